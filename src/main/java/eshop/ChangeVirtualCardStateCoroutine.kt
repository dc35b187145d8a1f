/*
 * Builds a CardVirtualOdisCardSetStateRequest for one virtual card token and suspends on
 * virtualOdisCardSetState until its BaseResponse2 arrives.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import com.bravovex.kodis.virtualcardlib.ConnectionState
import eshop.ws.models.BaseResponse2
import eshop.ws.models.CardVirtualOdisCardSetStateRequest

suspend fun changeVirtualCardStateCoroutine(
    api: MskWebWsApiAsync,
    serviceKey: String?,
    eshop: EshopWs,
    sessionId: String?,
    tokenID: String?,
    cardState: ConnectionState,
    userIpAddress: String?
): BaseResponse2 {
    val requestObj = CardVirtualOdisCardSetStateRequest()
    // A null serviceKey falls back to eshop.getSessionId().
    requestObj.setServiceKey(serviceKey ?: eshop.getSessionId())
    requestObj.setSessionId(sessionId)
    requestObj.setTokenID(tokenID)
    // The request carries the value of cardState.getCode(), not the ConnectionState object itself.
    requestObj.setCardState(cardState.getCode())
    requestObj.setUserIpAddress(userIpAddress)
    return api.virtualOdisCardSetState(requestObj)
}
