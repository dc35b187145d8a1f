package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.CustomerResponse
import eshop.ws.models.CustomersGetCustomersRequest

/**
 * Internal implementation of getCustomers API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class CustomersCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val userIpAddress: String?
) {
    
    /**
     * Execute the getCustomers API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): CustomerResponse {
        val request = CustomersGetCustomersRequest().apply {
            // Falls back to eshopWs.getSessionId() when no serviceKey was supplied.
            this.serviceKey = this@CustomersCall.serviceKey ?: eshopWs.getSessionId()
            this.sessionId = this@CustomersCall.sessionId
            // No other request fields are set, so they keep whatever defaults
            // CustomersGetCustomersRequest gives them.
            this.userIpAddress = this@CustomersCall.userIpAddress
        }
        
        return api.getCustomers(request)
    }
}
