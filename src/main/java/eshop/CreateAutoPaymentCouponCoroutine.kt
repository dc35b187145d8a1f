/*
 * Creates an auto-payment coupon by filling a CreateAutoPaymentCouponRequest and suspending on
 * createAutoPaymentCoupon until its response arrives. Unlike its neighbours it sends no user IP
 * address and takes the zones as a list.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import app.virtualcard.DateTimeUtils
import models.CreateAutoPaymentCouponRequest
import models.CreateAutoPaymentCouponResponse
import org.threeten.bp.LocalDateTime

suspend fun createAutoPaymentCouponCoroutine(
    api: MskWebWsApiAsync,
    serviceKey: String?,
    eshop: EshopWs,
    sessionId: String?,
    zones: List<String>,
    customerProfileNo: Short,
    tariffProfileNo: Short,
    cardIdentifier: String?,
    validFrom: LocalDateTime,
    validTo: LocalDateTime?,
    cardType: Int,
    customerCardId: String?
): CreateAutoPaymentCouponResponse {
    val requestObj = CreateAutoPaymentCouponRequest()
    // A null serviceKey falls back to eshop.getSessionId().
    requestObj.setServiceKey(serviceKey ?: eshop.getSessionId())
    requestObj.setSessionId(sessionId)
    requestObj.setZones(zones)
    // Both profile numbers widen from Short to Int without loss.
    requestObj.setCustomerProfileNo(customerProfileNo.toInt())
    requestObj.setTariffProfileNo(tariffProfileNo.toInt())
    requestObj.setCardIdentifier(cardIdentifier)
    requestObj.setValidFrom(DateTimeUtils.toPragueDateTime(validFrom))
    // validTo may be null and is passed straight to toPragueDateTime, like validFrom.
    requestObj.setValidTo(DateTimeUtils.toPragueDateTime(validTo))
    requestObj.setCardType(cardType)
    requestObj.setCustomerCardId(customerCardId)
    return api.createAutoPaymentCoupon(requestObj)
}
