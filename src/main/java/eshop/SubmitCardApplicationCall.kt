/*
 * Copies the constructor values into a new AutoPaymentInitRequest and sends it through the async
 * API's initAutoPaymentReg, returning that answer.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.AutoPaymentInitRequest
import eshop.ws.models.AutoPaymentInitResponse

/**
 * Starts the registration of an auto payment (InitAutoPaymentReg) for a created coupon; the
 * answer carries the payment gateway's address.
 */
class SubmitCardApplicationCall(
    val serviceKey: String?,
    val eshop: EshopWs,
    val sessionId: String?,
    val autoPaymentAgreementId: String?,
    val orderId: String?,
    val language: String?,
    val userAgrees: Boolean,
    val eshopRedirectUrl: String?,
    val responseMethod: String?,
    val userIpAddress: String?
) {
    /**
     * Each call builds a fresh request, so the same instance can be invoked again; any exception
     * from the API call propagates to the caller.
     */
    suspend operator fun invoke(async: MskWebWsApiAsync): AutoPaymentInitResponse {
        val request: AutoPaymentInitRequest = AutoPaymentInitRequest()

        // A null serviceKey is replaced by the session id held by the EshopWs, not by the
        // sessionId parameter; an empty string is kept as given.
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        request.setSessionId(sessionId)
        request.setAutoPaymentAgreementId(autoPaymentAgreementId)
        request.setOrderID(orderId)
        request.setLanguage(language)
        request.setUserAgrees(userAgrees)
        request.setEshopRedirectUrl(eshopRedirectUrl)
        request.setResponseMethod(responseMethod)
        request.setUserIpAddress(userIpAddress)

        return async.initAutoPaymentReg(request)
    }
}
