/*
 * Sends a notification token, with customer and card ids and an inactive flag, in a
 * ChangeNotificationToken request through the async API, and returns the resulting BaseResponse2.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync

import eshop.ws.models.BaseResponse2
import eshop.ws.models.ChangeNotificationToken

class ChangeNotificationTokenCall(

    val serviceKey: String?,
    val eshop: EshopWs,
    val sessionId: String?,
    val customerId: String?,
    val token: String?,
    val customerCardId: String?,
    val inactive: Boolean,
    val userIpAddress: String?

) {

    suspend operator fun invoke(async: MskWebWsApiAsync): BaseResponse2 {
        val request: ChangeNotificationToken = ChangeNotificationToken()

        // Falls back to eshop.sessionId when no serviceKey is supplied.
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        request.setSessionId(sessionId)
        request.setCustomerId(customerId)
        request.setToken(token)
        request.setCustomerCardId(customerCardId)
        // inactive is a non-null Boolean, so every request carries an explicit true or false.
        request.setInactive(inactive)
        request.setUserIpAddress(userIpAddress)

        return async.changeNotificationToken(request)
    }
}
