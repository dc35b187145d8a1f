package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import app.virtualcard.DateTimeUtils
import eshop.ws.models.CartZonesRequest
import eshop.ws.models.ZonesResponse
import org.threeten.bp.LocalDateTime

/**
 * Internal implementation of getZones API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class ZonesCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val startDate: LocalDateTime?,
    private val customerProfileNo: Short,
    private val tariffProfileNo: Short,
    private val cardType: Int,
    private val userIpAddress: String?
) {

    /**
     * Execute the getZones API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): ZonesResponse {
        val request = CartZonesRequest()
        // A null serviceKey falls back to eshopWs.getSessionId(), as in the other calls.
        request.setServiceKey(serviceKey ?: eshopWs.getSessionId())
        request.setSessionId(sessionId)
        request.setStartDate(DateTimeUtils.toPragueDateTime(startDate))
        request.setCustomerProfileNo(customerProfileNo.toInt())
        request.setTariffProfileNo(tariffProfileNo.toInt())
        request.setCardType(cardType)
        request.setUserIpAddress(userIpAddress)

        return api.getZones(request)
    }
}
