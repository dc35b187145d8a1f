/*
 * Requests the auto-payment configuration for a session, sending only the service key, session ID
 * and user IP, and suspends until the AutoPaymentConfigResponse arrives.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.AutoPaymentConfigRequest
import eshop.ws.models.AutoPaymentConfigResponse

suspend fun getAutoPaymentConfigCoroutine(
    api: MskWebWsApiAsync,
    serviceKey: String?,
    eshop: EshopWs,
    sessionId: String?,
    userIpAddress: String?
): AutoPaymentConfigResponse {
    val requestObj = AutoPaymentConfigRequest()
    // A null serviceKey falls back to eshop.getSessionId().
    requestObj.setServiceKey(serviceKey ?: eshop.getSessionId())
    requestObj.setSessionId(sessionId)
    requestObj.setUserIpAddress(userIpAddress)
    return api.getAutoPaymentConfig(requestObj)
}
