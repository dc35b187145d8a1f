/*
 * Attaches an ISIC registration number to a customer by sending a CustomerAddIsic request and
 * suspending until its response arrives.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.CustomerAddIsic
import eshop.ws.models.CustomerAddIsicResponse

suspend fun customerAddIsicCoroutine(
    api: MskWebWsApiAsync,
    serviceKey: String?,
    eshop: EshopWs,
    sessionId: String?,
    customerId: String?,
    registeredNumberIsic: String?,
    mode: Int,
    userIpAddress: String?
): CustomerAddIsicResponse {
    val requestObj = CustomerAddIsic()
    // A null serviceKey falls back to eshop.getSessionId().
    requestObj.setServiceKey(serviceKey ?: eshop.getSessionId())
    requestObj.setSessionId(sessionId)
    requestObj.setCustomerId(customerId)
    requestObj.setRegisteredNumberIsic(registeredNumberIsic)
    // mode is forwarded as given; no range is checked here.
    requestObj.setMode(mode)
    requestObj.setUserIpAddress(userIpAddress)
    return api.customerAddIsic(requestObj)
}
