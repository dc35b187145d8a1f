/*
 * Forwards payment gateway data to processAutoPaymentReg in an AutoPaymentProcessRequest, together
 * with the service key, session id and client IP, and returns the AutoPaymentRegResponse.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync

import eshop.ws.models.AutoPaymentProcessRequest
import eshop.ws.models.AutoPaymentRegResponse

class ProcessAutoPaymentRegCall(
    val paymentGWData: String?,
    val serviceKey: String?,
    val eshop: EshopWs,
    val sessionId: String?,
    val userIpAddress: String?
) {
    suspend operator fun invoke(async: MskWebWsApiAsync): AutoPaymentRegResponse {
        val request: AutoPaymentProcessRequest = AutoPaymentProcessRequest()

        // paymentGWData is passed through as an opaque string; nothing here parses or checks it.
        request.setPaymentGWData(paymentGWData)
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        request.setSessionId(sessionId)
        request.setUserIpAddress(userIpAddress)

        return async.processAutoPaymentReg(request)
    }
}
