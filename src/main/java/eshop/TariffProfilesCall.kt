/*
 * Assembles a tariff-profiles request from a start date, customer and card-type numbers and
 * optional auto-payment and family-tariff flags, then sends it through the async client on invoke.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import app.virtualcard.DateTimeUtils
import eshop.ws.models.TariffProfilesRequest
import eshop.ws.models.TariffProfilesResponse
import org.threeten.bp.LocalDateTime

/**
 * Internal implementation of getTariffProfiles API call.
 * This class encapsulates all the logic for a specific API endpoint.
 */
internal class TariffProfilesCall(
    private val serviceKey: String?,
    private val eshopWs: EshopWs,
    private val sessionId: String?,
    private val startDate: LocalDateTime,
    private val customerNo: Short,
    private val cardTypeNo: Int,
    private val isAutoPayment: Boolean?,
    private val isFamilyTariff: Boolean?,
    private val userIpAddress: String?
) {
    
    /**
     * Execute the getTariffProfiles API call.
     */
    suspend operator fun invoke(api: MskWebWsApiAsync): TariffProfilesResponse {
        val request = TariffProfilesRequest().apply {
            // serviceKey falls back to eshopWs.getSessionId() only when it is null.
            this.serviceKey = this@TariffProfilesCall.serviceKey ?: eshopWs.getSessionId()
            this.sessionId = this@TariffProfilesCall.sessionId
            this.startDate = DateTimeUtils.toPragueDateTime(this@TariffProfilesCall.startDate)
            // customerNo is held as a Short but the request takes an Int, and toInt() widens it
            // without loss, so 42 stays 42 and -1 stays -1.
            this.customerNo = this@TariffProfilesCall.customerNo.toInt()
            this.cardTypeNo = this@TariffProfilesCall.cardTypeNo
            // The nullable flags are copied as they are, so a null reaches the request unchanged.
            this.isAutoPayment = this@TariffProfilesCall.isAutoPayment
            this.isFamilyTariff = this@TariffProfilesCall.isFamilyTariff
            this.userIpAddress = this@TariffProfilesCall.userIpAddress
        }
        
        return api.getTariffProfiles(request)
    }
}
