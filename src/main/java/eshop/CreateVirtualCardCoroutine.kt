/*
 * Creates a virtual card by sending a CardVirtualOdisCardCreate request with the customer ID, card
 * name and user IP, suspending until the CardCreateResponse returns.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.CardCreateResponse
import eshop.ws.models.CardVirtualOdisCardCreate

suspend fun createVirtualCardCoroutine(
    api: MskWebWsApiAsync,
    serviceKey: String?,
    eshop: EshopWs,
    sessionId: String?,
    customerId: String?,
    cardName: String?,
    userIpAddress: String?
): CardCreateResponse {
    val requestObj = CardVirtualOdisCardCreate()
    // A null serviceKey is replaced by eshop.getSessionId().
    requestObj.setServiceKey(serviceKey ?: eshop.getSessionId())
    requestObj.setSessionId(sessionId)
    requestObj.setCustomerID(customerId)
    requestObj.setCardName(cardName)
    requestObj.setUserIpAddress(userIpAddress)
    return api.virtualOdisCardCreate(requestObj)
}
