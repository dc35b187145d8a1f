/*
 * Has the same shape as the auto-payment registration call. Here the gateway data goes to
 * processPaymentGatewayResult in a CartProcessPaymentGatewayResult request, and that call's
 * response is returned.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync

import eshop.ws.models.CartProcessPaymentGatewayResult
import eshop.ws.models.CartProcessPaymentGatewayResultResponse

class ProcessPaymentGatewayResultCall(
    val paymentGWData: String?,
    val serviceKey: String?,
    val eshop: EshopWs,
    val sessionId: String?,
    val userIpAddress: String?
) {
    suspend operator fun invoke(async: MskWebWsApiAsync): CartProcessPaymentGatewayResultResponse {
        val request: CartProcessPaymentGatewayResult = CartProcessPaymentGatewayResult()

        request.setPaymentGWData(paymentGWData)
        // A null serviceKey is replaced by eshop.sessionId as read when invoke runs.
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        request.setSessionId(sessionId)
        request.setUserIpAddress(userIpAddress)

        // Any exception from the async call propagates to the caller.
        return async.processPaymentGatewayResult(request)
    }
}
