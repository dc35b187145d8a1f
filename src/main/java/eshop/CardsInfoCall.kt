package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.CardTokensRequest
import eshop.ws.models.CardTokensResult

/**
 * Internal implementation of getCardsInfo API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class CardsInfoCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val customerId: String?,
    private val userIpAddress: String?
) {
    
    /**
     * Execute the getCardsInfo API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): CardTokensResult {
        val request = CardTokensRequest().apply {
            // A null serviceKey falls back to eshopWs.getSessionId(), which is read on each invoke
            // rather than at construction.
            this.serviceKey = this@CardsInfoCall.serviceKey ?: eshopWs.getSessionId()
            this.sessionId = this@CardsInfoCall.sessionId
            this.customerId = this@CardsInfoCall.customerId
            this.userIpAddress = this@CardsInfoCall.userIpAddress
        }
        
        // Any failure from getTokens reaches the caller, since nothing here catches or retries.
        return api.getTokens(request)
    }
}
