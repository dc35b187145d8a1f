package com.bravovex.kodis.virtualcardlib

import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import app.virtualcard.CardEvent
import app.virtualcard.DateTimeUtils
import app.virtualcard.VirtualCardLibException
import eshop.EshopWs
import eshop.PaymentMethodType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.j1
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** This class is entry point to VirtualCardLib. */
class VirtualCardLib {

    companion object {
        private var instance: VirtualCardLib? = null
    }

    private lateinit var session: ApiClient

    /** Database used for persistence of customer, virtual card, tickets, etc. */
    private var database: VirtualCardLibDb? = null

    private var api: EshopWs? = null

    private val appId: String

    private val syncMutex: Mutex

    private val cardMutex: Mutex

    private val keyLock: Mutex

    private val cardLock: Mutex

    private val inspectionLock: Mutex

    private val configLock: Mutex

    private val eventFlow: kotlinx.coroutines.flow.e<CardEvent>

    private val events: kotlinx.coroutines.flow.e<CardEvent>

    private val eventFlow2: kotlinx.coroutines.flow.e<CardEvent>

    /** Synchronizes tickets of the bound virtual card from the remote server into the local database.
     *
     * An error on a single ticket doesn't stop the synchronization of the others, the first such error is thrown at the end.
     *
     * @return    It returns only [VirtualCardStatus.OK] or an exception. */
    @Throws(VirtualCardLibException::class)
    suspend fun syncTicketsAsync(): VirtualCardStatus = withContext(j1.b()) {
        // The whole sync runs under keyLock, so concurrent calls cannot interleave inserts and
        // deletes on the same tickets.
        keyLock.withLock {
            var throwable: VirtualCardLibException? = null
            var result: VirtualCardStatus = VirtualCardStatus.OK
            var customer: Customer? = null
            var card: Card? = null

            try {
                customer = getLoggedInUser() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                card =
                    customer.getBoundVirtualCardAsync() ?: throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED, null, null, customer.eshopCustomerId)
                if (api == null) throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, customer.eshopCustomerId, card.eshopCustomerCardId)
                val coupons =
                    api!!.fetchCoupons(sessionId = customer.getSessionId(), customerCardId = card.eshopCustomerCardId, includeTickets = true)
                        ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customer.eshopCustomerId, card.eshopCustomerCardId)
                // The server reports its status in the response, and any code other than OK
                // becomes an exception carrying the server's texts.
                result = VirtualCardStatus.fromCode(coupons.getId())

                if (result != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(result, coupons.getText(), coupons.getTechnicalText(), customer.eshopCustomerId, card.eshopCustomerCardId)
                }

                val storeResult = database?.getCustomerPhotoDao() ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED, null, null, customer.eshopCustomerId, card.eshopCustomerCardId)

                //NOT TO STORE COUPONS EXPIRED BEFORE THIS LIMIT
                val businessDate = DateTimeUtils.atDefaultZone(ne.g.f0())?.G(3)
                // An empty list becomes null, so couponCount is 0. Coupons ending at or before
                // businessDate are never stored, and sorting by start date makes inserts happen in
                // order of validity start.
                val validCoupons = coupons.getCoupons().takeIf { it.isNotEmpty() }
                    ?.filter { it.getDateTimeTo() > businessDate }
                    ?.sortedBy { it.getDateTimeFrom() }
                val couponCount = validCoupons?.size ?: 0
                val storedTickets = card.getTicketsAsync()
                val storedTicketCount = storedTickets?.size ?: 0

                //TO STORE ALL NOT EXPIRED TICKETS OF THE CUSTOMER
                if (couponCount > 0) {
                    validCoupons!!.forEach {
                        try {
                            // Matching is by transaction identifier. A stored ticket is updated in
                            // place, and a new Ticket2 is built only when no stored ticket carries
                            // that identifier.
                            val existingTicket = if (storedTicketCount > 0) storedTickets!!.find { ticket -> ticket.eshopTransactionId == it.getTransactionIdentifier() } else null
                            val storeTicket = existingTicket ?: Ticket2()

                            storeTicket.eshopTransactionId = it.getTransactionIdentifier()
                            storeTicket.eshopCustomerCardId = card.eshopCustomerCardId
                            storeTicket.eshopCustomerId = card.eshopCustomerId
                            // When the coupon has no purchase time, the start of validity is used
                            // instead.
                            storeTicket.purchased = (it.getDateTime() ?: it.getDateTimeFrom()).R()
                            // A missing value here throws, which is recorded as
                            // PARSE_TICKET_ERROR. Only this coupon is skipped, and the loop goes
                            // on with the others.
                            storeTicket.customerProfileNo = it.getCp()!!.toShort()
                            storeTicket.customerProfileName = it.getCustomerProfileName()
                            storeTicket.tariffProfileNo = it.getTp()!!.toShort()
                            storeTicket.tariffProfileName = it.getTariffName()
                            // The unit is taken from the first character of the code, so an empty
                            // code throws and the coupon is skipped as PARSE_TICKET_ERROR.
                            storeTicket.tariffProfileTimeType = PeriodUnit.fromSymbol(it.getTariffProfileTimeTypeCode().get(0))
                            storeTicket.tariffProfileTimeTypeValue = it.getTariffProfileTimeValue().toShort()
                            storeTicket.zonesNo = it.getZones()
                            // Every synced ticket gets these fixed values: long-time product, zone
                            // enumeration, one passenger and zero amounts.
                            storeTicket.couponTypeNo = ProductType.LONG_TIME
                            storeTicket.journeyTypeNo = ZoneMode.ZONES_ENUMERATION
                            storeTicket.passengersCount = 1
                            storeTicket.validFrom = it.getDateTimeFrom().R()
                            storeTicket.validTo = it.getDateTimeTo().R()
                            storeTicket.amount = 0f
                            storeTicket.amountVat = 0f
                            storeTicket.amountVatFree = 0f
                            storeTicket.vat = 0f
                            storeTicket.paymentMethodType = PaymentMethodType.PAYMENT_GATEWAY
                            storeTicket.lastSync = ne.g.f0()

                            try {
                                // A failed insert is wrapped with the customer and card ids so the
                                // handler below keeps DB_INSERT_RECORD_ERROR rather than
                                // PARSE_TICKET_ERROR.
                                storeResult.insert(storeTicket)
                            } catch (ex: Exception) {
                                throw VirtualCardLibException(VirtualCardStatus.DB_INSERT_RECORD_ERROR, ex, customer.eshopCustomerId, card.eshopCustomerCardId)
                            }
                        } catch (ex: VirtualCardLibException) {
                            throwable = throwable ?: ex
                        } catch (ex: Exception) {
                            throwable = throwable ?: VirtualCardLibException(VirtualCardStatus.PARSE_TICKET_ERROR, ex)
                        }
                    }
                }

                //TO DELETE LOCAL TICKETS WHICH ARE NOT AMONG THE KEPT COUPONS
                if (storedTicketCount > 0) {
                    // Deletion is checked against the filtered list, so a stored ticket is removed
                    // both when the server no longer returns it and when its coupon ended before
                    // businessDate. If no coupon passes the filter, every stored ticket of the
                    // card is deleted.
                    storedTickets!!.forEach { customerTicket ->
                        try {
                            val eshopTicket = if (couponCount > 0) validCoupons!!.find { coupon -> coupon.getTransactionIdentifier() == customerTicket.eshopTransactionId } else null
                            if (eshopTicket == null) {
                                try {
                                    storeResult.delete(customerTicket)
                                } catch (ex: Exception) {
                                    throw VirtualCardLibException(VirtualCardStatus.DB_DELETE_RECORD_ERROR, ex, customer.eshopCustomerId, card.eshopCustomerCardId)
                                }
                            }
                        } catch (ex: VirtualCardLibException) {
                            throwable = throwable ?: ex
                        } catch (ex: Exception) {
                            throwable = throwable ?: VirtualCardLibException(VirtualCardStatus.PARSE_TICKET_ERROR, ex)
                        }
                    }
                }

                // Per-ticket errors are thrown only after both passes, so a failed insert still
                // lets stale tickets be deleted. Only the first error is reported and the rest are
                // dropped.
                if (throwable != null) throw throwable as VirtualCardLibException

                result
            }
            catch (ex: VirtualCardLibException) {
                // Rethrown unchanged so its status is not replaced by UNKNOWN.
                throw ex
            }
            catch (ex: Exception) {
                // customer and card are still null if the failure came before they were read.
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, customer?.eshopCustomerId, card?.eshopCustomerCardId)
            }
            finally {
                // follow-up work runs in background whatever the outcome, its errors are ignored
                val handler = CoroutineExceptionHandler { _, _ -> }
                launch { withContext(handler) { syncConfigurationAsync() } }
                launch { withContext(handler) { syncTariffProfilesAsync() } }
                launch { withContext(handler) { syncCustomerAsync() } }
            }
        }
    }
}
