package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import eshop.ws.models.GetServerTimeResponse

/**
 * Internal implementation of getServerTime API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class ServerTimeCall {
    
    /**
     * Execute the getServerTime API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): GetServerTimeResponse {
        // Takes no request, so no serviceKey, session or IP address is sent.
        return api.getServerTime()
    }
}
