/*
 * Fills a fresh ChangePassword request with the caller's values and suspends on the async client
 * until the BaseResponse2 returns.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.BaseResponse2
import eshop.ws.models.ChangePassword

suspend fun changePasswordCoroutine(
    api: MskWebWsApiAsync,
    serviceKey: String?,
    eshop: EshopWs,
    sessionId: String?,
    oldPassword: String?,
    password: String?,
    language: String?,
    userIpAddress: String?
): BaseResponse2 {
    val requestObj = ChangePassword()
    // A null serviceKey is replaced by whatever eshop.getSessionId() returns; a non-null one is
    // sent unchanged.
    requestObj.setServiceKey(serviceKey ?: eshop.getSessionId())
    requestObj.setSessionId(sessionId)
    requestObj.setOldPassword(oldPassword)
    requestObj.setPassword(password)
    requestObj.setLanguage(language)
    requestObj.setUserIpAddress(userIpAddress)
    return api.changePassword(requestObj)
}
