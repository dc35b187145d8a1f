/*
 * Sends a session id with the client IP to isSessionAlive in an IsSessionAliveRequest and returns
 * the UsersIsSessionAliveResponse.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync

import models.IsSessionAliveRequest
import eshop.ws.models.UsersIsSessionAliveResponse

class SessionAliveCall(
    val serviceKey: String?,
    val eshop: EshopWs,
    val sessionId: String?,
    val userIpAddress: String?
) {
    suspend operator fun invoke(async: MskWebWsApiAsync): UsersIsSessionAliveResponse {
        val request: IsSessionAliveRequest = IsSessionAliveRequest()

        // The session id being checked and the fallback key eshop.sessionId come from different
        // sources and may differ.
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        request.setSessionId(sessionId)
        request.setUserIpAddress(userIpAddress)

        return async.isSessionAlive(request)
    }
}
