/*
 * Builds a LoginRequest from a user name, password and client IP and sends it through
 * authenticateLogin, returning its LoginResponse2.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync

import eshop.ws.models.LoginRequest
import eshop.ws.models.LoginResponse2

class AuthenticateLoginCall(
    val serviceKey: String?,
    val eshop: EshopWs,
    val userName: String?,
    val password: String?,
    val userIpAddress: String?
) {
    suspend operator fun invoke(async: MskWebWsApiAsync): LoginResponse2 {
        val request: LoginRequest = LoginRequest()

        // Without an explicit serviceKey, the EshopWs session id is sent instead.
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        request.setUserName(userName)
        request.setPassword(password)
        request.setUserIpAddress(userIpAddress)

        return async.authenticateLogin(request)
    }
}
