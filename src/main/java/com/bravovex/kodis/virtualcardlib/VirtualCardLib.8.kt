package com.bravovex.kodis.virtualcardlib

import android.content.Context
import app.virtualcard.CardEvent
import app.virtualcard.TariffProfile2
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopWs
import eshop.ProductType
import kotlinx.coroutines.j1_2
import kotlinx.coroutines.withContext
import ne.f_2
import ne.g_2

/**
 * Each async call needs a logged-in user and an api instance, and reports every failure as
 * VirtualCardLibException.
 */
class VirtualCardLib(private val context: Context? = null, private val appId: String) {

    companion object

    private var session: VirtualCardLibConfig? = null
    private var database: VirtualCardLibDb? = null
    private var api: EshopWs? = null

    private val firstLock: kotlinx.coroutines.sync.b_2
    private val secondLock: kotlinx.coroutines.sync.b_2
    private val thirdLock: kotlinx.coroutines.sync.b_2
    private val fourthLock: kotlinx.coroutines.sync.b_2

    private val eventFlow: kotlinx.coroutines.flow.e_2<CardEvent>
    private val secondEventFlow: kotlinx.coroutines.flow.e_2<CardEvent>


    /**
     *  Filter list, with tariff profile
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getTicketTariffProfilesAsync(
        productTariffProfileNo: Short,
        isCurrent: Boolean,
        startDate: f_2?
    ) : Array<TariffProfile> = withContext(j1_2.b()) {

        // Declared outside the try so the catch can attach the customer id when the user was
        // already loaded.
        var user: Customer? = null
        try {
            user = getLoggedInUser()
            // User is checked before api, so this error carries no customer id.
            if (user == null) throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
            if (api == null) throw VirtualCardLibException(
                VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, user.eshopCustomerId)

            val sessionId = user.sessionId
            val response = api!!.fetchTariffProfiles(
                    sessionId = sessionId,
                    // start of the given day, or the current time when no date is given
                    filterValidDateTime = startDate?.R(0, 0) ?: g_2.f0(),
                    filterTariffProfileNo = productTariffProfileNo,
                    filterTariffProfileProductTypeCode = ProductType.VIRTUAL_CARD.code,
                    filterOnlyActualItems = isCurrent
                )
            // A null response is reported as SERVER_UNAVAILABLE rather than UNKNOWN.
            if (response == null) throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, user.eshopCustomerId)

            // Any server status other than OK is thrown with the server's text and technical text.
            val innerStatusId = VirtualCardStatus.helper.fromCode(response.id.toInt())
            if (innerStatusId != VirtualCardStatus.OK) {
                throw VirtualCardLibException(innerStatusId, response.text,
                    response.technicalText , user.eshopCustomerId)
            }

            // An empty profile list gives an empty array, not an error.
            var tariffList = response.tariffProfiles.map { tariffProfile ->
                TariffProfile2(
                    tariffProfileNo = tariffProfile.tariffProfileNo.toInt(),
                    tariffProfileName = tariffProfile.tariffProfileName,
                    tariffProfileTimeTypeCode = tariffProfile.tariffProfileTimeTypeCode,
                    tariffProfileTimeValue = tariffProfile.tariffProfileTimeValue.toInt()
                )
            }.toTypedArray()

            return@withContext tariffList
        } catch (ex: VirtualCardLibException) {
            // Rethrown as is, and caught before Exception, so the specific status is not replaced
            // by UNKNOWN.
            throw ex
        } catch (ex: Exception) {
            // Any other failure becomes UNKNOWN; the customer id is null if it happened before the
            // user was loaded.
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, user?.eshopCustomerId)
        }
    }

    /**
     *  Check ticket validity
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getTicketValidityAsync(
        ticket: Ticket2
    ) : Ticket2 = withContext(j1_2.b()) {

        var user: Customer? = null
        try {
            user = getLoggedInUser()
            if (user == null) throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
            if (api == null) throw VirtualCardLibException(
                VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, user.eshopCustomerId)

            val sessionId = user.sessionId
            val response = api!!.fetchTicketValidity(
                sessionId = sessionId,
                validFromDateTime = ticket.validFrom,
                tariffProfileValidTimeTypeCode = null,
                customerProfileNo = ticket.customerProfileNo,
                tariffProfileNo = ticket.tariffProfileNo,
                normalizedZonesNo = ticket.normalizedZonesNo,
                productTypeCode = ProductType.VIRTUAL_CARD.code
            )
            if (response == null) throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, user.eshopCustomerId)

            val innerStatusId = VirtualCardStatus.helper.fromCode(response.id.toInt())
            if (innerStatusId != VirtualCardStatus.OK) {
                throw VirtualCardLibException(innerStatusId, response.text,
                    response.technicalText , user.eshopCustomerId)
            }

            // Mutates and returns the caller's ticket instance; only validFrom and validTo are
            // overwritten.
            return@withContext ticket.apply {
                validFrom = response.validFrom.R()
                validTo =   response.validTo.R()
            }
        } catch (ex: VirtualCardLibException) {
            // Rethrown as is so the specific status is not replaced by UNKNOWN.
            throw ex
        } catch (ex: Exception) {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, user?.eshopCustomerId)
        }
    }
}
