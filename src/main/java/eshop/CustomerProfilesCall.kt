/*
 * Packs a session, the two profile filter flags and the caller's IP address into a
 * customer-profiles request, then forwards it to the async client when invoked.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.CartGetCustomerProfilesRequest
import eshop.ws.models.CartGetCustomerProfilesResponse

/**
 * Internal implementation of getCustomerProfiles API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class CustomerProfilesCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val filterForDiscount: Boolean,
    private val filterForRequest: Boolean,
    private val userIpAddress: String?
) {
    
    /**
     * Execute the getCustomerProfiles API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): CartGetCustomerProfilesResponse {
        val request = CartGetCustomerProfilesRequest().apply {
            // getSessionId() on eshopWs is consulted only when no serviceKey was supplied.
            this.serviceKey = this@CustomerProfilesCall.serviceKey ?: eshopWs.getSessionId()
            this.sessionId = this@CustomerProfilesCall.sessionId
            this.filterForDiscount = this@CustomerProfilesCall.filterForDiscount
            this.filterForRequest = this@CustomerProfilesCall.filterForRequest
            this.userIpAddress = this@CustomerProfilesCall.userIpAddress
        }
        
        // The call suspends until the client replies, and errors are not caught here, so they
        // reach the caller.
        return api.getCustomerProfiles(request)
    }
}
