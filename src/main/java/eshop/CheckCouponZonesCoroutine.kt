/*
 * Turns coupon parameters into a CheckCouponZones request and suspends on checkCouponZones for the
 * response. Only the service key, the start date and the two profile numbers are changed on the
 * way.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import app.virtualcard.DateTimeUtils
import eshop.ws.models.CheckCouponZones
import eshop.ws.models.CheckCouponZonesResponse
import org.threeten.bp.LocalDateTime

suspend fun checkCouponZonesCoroutine(
    api: MskWebWsApiAsync,
    serviceKey: String?,
    eshop: EshopWs,
    sessionId: String?,
    validFrom: LocalDateTime,
    customerProfileNo: Short,
    tariffProfileNo: Short,
    zones: String?,
    cardType: Int,
    customerCardId: String?,
    cardIdentifier: String?,
    userIpAddress: String?
): CheckCouponZonesResponse {
    val requestObj = CheckCouponZones()
    requestObj.setServiceKey(serviceKey ?: eshop.getSessionId())
    requestObj.setSessionId(sessionId)
    // validFrom is converted by DateTimeUtils.toPragueDateTime before it is stored.
    requestObj.setValidFrom(DateTimeUtils.toPragueDateTime(validFrom))
    // Short to Int widening is lossless, so a value such as -5 or 32767 reaches the request
    // unchanged.
    requestObj.setCustomerProfileNo(customerProfileNo.toInt())
    requestObj.setTariffProfileNo(tariffProfileNo.toInt())
    requestObj.zones(zones)
    requestObj.setCardType(cardType)
    requestObj.setCustomerCardId(customerCardId)
    requestObj.setCardIdentifier(cardIdentifier)
    requestObj.setUserIpAddress(userIpAddress)
    return api.checkCouponZones(requestObj)
}
