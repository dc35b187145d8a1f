package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.CustomerPhotoResponse
import eshop.ws.models.LastConfirmedPhotoRequest

/**
 * Internal implementation of getLastConfirmedPhoto API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class LastConfirmedPhotoCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val customerId: String?,
    private val userIpAddress: String?
) {
    
    /**
     * Execute the getLastConfirmedPhoto API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): CustomerPhotoResponse {
        val request = LastConfirmedPhotoRequest().apply {
            // When serviceKey is null, the key comes from eshopWs.getSessionId() at invoke time,
            // not at construction.
            this.serviceKey = this@LastConfirmedPhotoCall.serviceKey ?: eshopWs.getSessionId()
            this.sessionId = this@LastConfirmedPhotoCall.sessionId
            this.customerId = this@LastConfirmedPhotoCall.customerId
            this.userIpAddress = this@LastConfirmedPhotoCall.userIpAddress
        }
        
        // The request is rebuilt on every invoke, so the instance holds no state between calls.
        return api.getLastConfirmedPhoto(request)
    }
}
