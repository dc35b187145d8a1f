/*
 * Sends a CustomersWriteUsRequest with the text, an optional default text type and the user IP,
 * suspending on writeUs until the BaseResponse2 arrives.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.BaseResponse2
import eshop.ws.models.CustomersWriteUsRequest

suspend fun writeUsCoroutine(
    api: MskWebWsApiAsync,
    serviceKey: String?,
    eshop: EshopWs,
    sessionId: String?,
    defaultTextType: Int?,
    text: String?,
    userIpAddress: String?
): BaseResponse2 {
    val requestObj = CustomersWriteUsRequest()
    requestObj.setServiceKey(serviceKey ?: eshop.getSessionId())
    requestObj.setSessionId(sessionId)
    // defaultTextType is nullable and is forwarded as is, null included.
    requestObj.setDefaultTextType(defaultTextType)
    requestObj.setText(text)
    requestObj.setUserIpAddress(userIpAddress)
    return api.writeUs(requestObj)
}
