/*
 * Builds an InitiateOrderPayment request from the values given at construction and sends it
 * through the async web service client passed to invoke. The object can be invoked again, and each
 * call builds a fresh request. The service's answer is returned as is.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.InitiateOrderPayment
import eshop.ws.models.InitiateOrderPaymentResponse

/**
 * Starts the payment of an order (InitiateOrderPayment); the answer carries the payment gateway's
 * address.
 */
class CardsListCall(
    val serviceKey: String?,
    val eshop: EshopWs,
    val sessionId: String?,
    val orderId: String?,
    val eshopRedirectUrl: String?,
    val responseMethod: String?,
    val language: String?,
    val userIpAddress: String?
) {
    suspend operator fun invoke(async: MskWebWsApiAsync): InitiateOrderPaymentResponse {
        val request: InitiateOrderPayment = InitiateOrderPayment()

        // A null serviceKey falls back to eshop.sessionId.
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        // This is the constructor's sessionId, not the eshop.sessionId used above as the key
        // fallback, and either one may be null.
        request.setSessionId(sessionId)
        request.setOrderId(orderId)
        request.setEshopRedirectUrl(eshopRedirectUrl)
        request.setResponseMethod(responseMethod)
        request.setLanguage(language)
        request.setUserIpAddress(userIpAddress)

        return async.initiateOrderPayment(request)
    }
}
