/*
 * Sends an order id with a transaction id, plus session and client IP, to notificationCouponBought
 * in a NotificationCouponBought request, and returns its response.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync

import eshop.ws.models.CartNotificationCouponBoughtResponse
import eshop.ws.models.NotificationCouponBought

class NotificationCouponBoughtCall(
    val serviceKey: String?,
    val eshop: EshopWs,
    val sessionId: String?,
    val orderId: String?,
    val voTransactionId: String?,
    val userIpAddress: String?
) {
    suspend operator fun invoke(async: MskWebWsApiAsync): CartNotificationCouponBoughtResponse {
        val request: NotificationCouponBought = NotificationCouponBought()

        // The service key defaults to eshop.sessionId when the serviceKey argument is null.
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        request.setSessionId(sessionId)
        request.setOrderId(orderId)
        request.setVoTransactionId(voTransactionId)
        request.setUserIpAddress(userIpAddress)

        // The CartNotificationCouponBoughtResponse is returned as received.
        return async.notificationCouponBought(request)
    }
}
