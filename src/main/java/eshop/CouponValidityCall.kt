/*
 * Builds one coupon-validity request from the values given at construction and sends it through
 * the async client each time the instance is invoked. Every invoke creates a fresh request, and
 * both LocalDateTime bounds pass through DateTimeUtils before sending.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import app.virtualcard.DateTimeUtils
import models.GetCouponValidityRequest
import eshop.ws.models.CartGetCouponValidityResponse
import org.threeten.bp.LocalDateTime

/**
 * Internal implementation of getCouponValidity API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class CouponValidityCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val customerNo: Short,
    private val couponNo: Short,
    private val validFrom: LocalDateTime,
    private val validTo: LocalDateTime?,
    private val userIpAddress: String?,
    private val cardTypeNo: Int,
    private val customerId: String?
) {
    
    /**
     * Execute the getCouponValidity API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): CartGetCouponValidityResponse {
        val request = GetCouponValidityRequest().apply {
            // Because of the elvis operator, eshopWs.getSessionId() is called only when serviceKey
            // is null, and a non-null key is sent unchanged.
            this.serviceKey = this@CouponValidityCall.serviceKey ?: eshopWs.getSessionId()
            this.sessionId = this@CouponValidityCall.sessionId
            this.customerNo = this@CouponValidityCall.customerNo
            this.couponNo = this@CouponValidityCall.couponNo
            this.validFrom = DateTimeUtils.toPragueDateTime(this@CouponValidityCall.validFrom)
            // validTo is nullable while validFrom is not, so this conversion can receive null.
            this.validTo = DateTimeUtils.toPragueDateTime(this@CouponValidityCall.validTo)
            this.userIpAddress = this@CouponValidityCall.userIpAddress
            this.cardTypeNo = this@CouponValidityCall.cardTypeNo
            this.customerId = this@CouponValidityCall.customerId
        }
        
        // Nothing is caught here, so any failure from the client propagates to whoever invoked
        // this call.
        return api.getCouponValidity(request)
    }
}
