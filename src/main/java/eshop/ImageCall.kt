package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import models.GetImageRequest
import eshop.ws.models.CustomerImageResponse

/**
 * Internal implementation of getImage API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class ImageCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val customerId: String?,
    private val imageType: Int,
    private val userIpAddress: String?
) {
    
    /**
     * Execute the getImage API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): CustomerImageResponse {
        val request = GetImageRequest().apply {
            // A null serviceKey falls back to eshopWs.getSessionId(), evaluated on each invoke.
            this.serviceKey = this@ImageCall.serviceKey ?: eshopWs.getSessionId()
            this.sessionId = this@ImageCall.sessionId
            this.customerId = this@ImageCall.customerId
            // imageType is forwarded as is, with no range check before sending.
            this.imageType = this@ImageCall.imageType
            this.userIpAddress = this@ImageCall.userIpAddress
        }
        
        // Errors from getImage are not caught here.
        return api.getImage(request)
    }
}
