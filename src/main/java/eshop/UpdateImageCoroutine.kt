/*
 * Uploads customer photo data by filling a CustomersUpdateImage request with colour and
 * black-and-white photo strings, image type and file name, then suspends on updateImage for the
 * BaseResponse2.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.BaseResponse2
import eshop.ws.models.CustomersUpdateImage

suspend fun updateImageCoroutine(
    api: MskWebWsApiAsync,
    serviceKey: String?,
    eshop: EshopWs,
    sessionId: String?,
    customerId: String?,
    photoColor: String?,
    photoBW: String?,
    customerImageType: Int,
    fileName: String?,
    userIpAddress: String?
): BaseResponse2 {
    val requestObj = CustomersUpdateImage()
    // A null serviceKey falls back to eshop.getSessionId().
    requestObj.setServiceKey(serviceKey ?: eshop.getSessionId())
    requestObj.setSessionId(sessionId)
    requestObj.setCustomerId(customerId)
    requestObj.setPhotoColor(photoColor)
    // photoBW maps to setPhotoBw; neither photo string is checked here.
    requestObj.setPhotoBw(photoBW)
    requestObj.setCustomerImageType(customerImageType)
    requestObj.setFileName(fileName)
    requestObj.setUserIpAddress(userIpAddress)
    return api.updateImage(requestObj)
}
