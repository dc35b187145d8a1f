package com.bravovex.kodis.virtualcardlib

import com.bravovex.kodis.virtualcardlib.VirtualCardLibConfig
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import dao.CardQuery
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.j1_2
import kotlinx.coroutines.sync.b_2
import kotlinx.coroutines.withContext
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException

class VirtualCardLib {

    private var api: EshopWs? = null
    private var database: VirtualCardLibDb? = null
    private var session: VirtualCardLibConfig? = null
    private lateinit var appId: String

    // Locked objects
    private lateinit var cardLock: b_2
    private lateinit var configLock: b_2
    private lateinit var inspectionLock: b_2
    private lateinit var sessionLock: b_2
    private lateinit var databaseLock: b_2

    private lateinit var events: e_2<CardEvent>

    // Returns OK, or throws the first error recorded while processing the customers
    suspend fun removeOldNotificationTokensAsync(): VirtualCardStatus {
        return withContext(j1_2.b()) {
            try {
                var pendingException: VirtualCardLibException? = null
                val customerDao: CardQuery = database?.customerDao
                    ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED)
                val oldTokenCustomers = try {
                    customerDao.getCustomersWithNotificationToken()
                } catch (ex: VirtualCardLibException) {
                    // Rethrown as is so its status isn't replaced by DB_SELECT_RECORD_ERROR.
                    throw ex
                } catch (ex: Exception) {
                    throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex)
                }
                // A null or empty result returns OK without any changes.
                if (!oldTokenCustomers.isNullOrEmpty()) {
                    for (customer in oldTokenCustomers) {
                        // A failure on one customer is recorded and the next customer is processed
                        try {
                            val card = customer.getBoundVirtualCardAsync()
                            changeNotificationToken(customer, card?.eshopCustomerCardId, true)
                            // Cleared only after changeNotificationToken returns. If it throws,
                            // the stored token is left unchanged.
                            customer.firebaseCloudMessagingToken = null
                            try {
                                customerDao.updateCustomer(customer)
                            } catch (ex: Exception) {
                                // Carries the customer and card ids so the failing record can be
                                // identified. The card id is null when no card is bound.
                                throw VirtualCardLibException(
                                    VirtualCardStatus.DB_UPDATE_RECORD_ERROR,
                                    ex,
                                    customer.eshopCustomerId,
                                    card?.eshopCustomerCardId
                                )
                            }
                        } catch (ex: VirtualCardLibException) {
                            // Only the first error is kept, so the reported status is from the
                            // earliest failing customer.
                            if (pendingException == null)
                                pendingException = ex
                        } catch (ex: Exception) {
                            if (pendingException == null)
                                pendingException = VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex)
                        }
                    }
                    // Thrown only after every customer has been tried, so one failure doesn't stop
                    // the rest. Later errors are dropped, and customers already updated stay
                    // updated.
                    pendingException?.let { throw it }
                }
                VirtualCardStatus.OK
            } catch (ex: VirtualCardLibException) {
                throw ex
            } catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex)
            }
        }
    }
}
