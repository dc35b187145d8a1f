package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import app.virtualcard.DateTimeUtils
import eshop.ws.models.VisualInspectionKeysRequest
import eshop.ws.models.VisualInspectionKeysResponse
import org.threeten.bp.LocalDateTime

/**
 * Internal implementation of getVisualInspectionKeys API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class VisualInspectionKeysCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val visualInspectionKeyTypeNo: Byte,
    private val collectionId: Byte?,
    private val customerCardId: String?,
    private val begin: LocalDateTime,
    private val end: LocalDateTime,
    private val userIpAddress: String?
) {

    /**
     * Execute the getVisualInspectionKeys API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): VisualInspectionKeysResponse {
        val request = VisualInspectionKeysRequest()
        request.setServiceKey(serviceKey ?: eshopWs.getSessionId())
        request.setSessionId(sessionId)
        request.setVisualInspectionKeyTypeNo(visualInspectionKeyTypeNo.toInt())
        // A null collection stays null rather than becoming 0.
        request.setCollectionId(collectionId?.toInt())
        request.setCustomerCardId(customerCardId)
        request.setBegin(DateTimeUtils.toPragueDateTime(begin))
        request.setEnd(DateTimeUtils.toPragueDateTime(end))
        request.setUserIpAddress(userIpAddress)

        return api.getVisualInspectionKeys(request)
    }
}
