package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import models.GetCouponsRequest
import eshop.ws.models.GetCouponsResponse

/**
 * Internal implementation of getCoupons API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class CouponsCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val customerId: String?,
    private val onlyActive: Boolean,
    private val userIpAddress: String?
) {
    
    /**
     * Execute the getCoupons API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): GetCouponsResponse {
        val request = GetCouponsRequest().apply {
            // Without a serviceKey, the session id from eshopWs is sent in its place, while the
            // separate sessionId field still holds the value passed in.
            this.serviceKey = this@CouponsCall.serviceKey ?: eshopWs.getSessionId()
            this.sessionId = this@CouponsCall.sessionId
            this.customerId = this@CouponsCall.customerId
            this.onlyActive = this@CouponsCall.onlyActive
            this.userIpAddress = this@CouponsCall.userIpAddress
        }
        
        // A fresh request is built on each invoke, so one instance can be invoked more than once.
        return api.getCoupons(request)
    }
}
