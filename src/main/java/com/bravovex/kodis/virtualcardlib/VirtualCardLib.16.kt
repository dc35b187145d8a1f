package com.bravovex.kodis.virtualcardlib

import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopWs
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class VirtualCardLib {

    private lateinit var session: VirtualCardLibConfig
    private lateinit var database: VirtualCardLibDb
    private var api: EshopWs? = null
    private lateinit var appId: String

    private lateinit var syncMutex: Mutex
    private lateinit var cardMutex: Mutex
    private lateinit var inspectionLock: Mutex
    private lateinit var configLock: Mutex

    private lateinit var events: kotlinx.coroutines.flow.e_2<CardEvent>

    /**
     * Send ticket document to email.
     * @param ticket ticket entity to send document
     * @exception VirtualCardLibException
     */
    suspend fun sendTicketDocumentToEmailAsync(ticket: Ticket2) = withContext(Dispatchers.IO) {
        // Declared outside the try so the generic catch can still report a customer id, falling
        // back to the ticket's own id when the login lookup itself failed.
        var customer: Customer? = null
        try {
            customer = getLoggedInUser() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)

            // The api!! below relies on this check.
            if (api == null) {
                throw VirtualCardLibException(
                    VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                    statusText = null,
                    technicalStatusText = null,
                    eshopCustomerId = customer.eshopCustomerId ?: null,
                    eshopCustomerCardId = ticket.eshopCustomerCardId,
                    eshopTransactionId = ticket.eshopTransactionId
                )
            }

            val result = api!!.sendTicketDocumentToEmail(
                sessionId = customer.sessionId,
                email = null,
                transactionNumber = ticket.eshopTransactionId
            )

            // A null response is reported as SERVER_UNAVAILABLE. Any non-null response whose code
            // does not map to OK is thrown with the server's texts.
            result?.let {
                val status = VirtualCardStatus.helper.fromCode(result.id.toInt())
                if (status != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(
                        status = status,
                        statusText = result.text,
                        technicalStatusText = result.technicalText,
                        eshopCustomerId = customer.eshopCustomerId ?: null,
                        eshopCustomerCardId = ticket.eshopCustomerCardId,
                        eshopTransactionId = ticket.eshopTransactionId
                    )
                }

                // Only OK reaches here, so the call returns OK on success.
                status
            } ?: throw VirtualCardLibException(
                VirtualCardStatus.SERVER_UNAVAILABLE,
                statusText = null,
                technicalStatusText = null,
                eshopCustomerId = customer.eshopCustomerId ?: null,
                eshopCustomerCardId = ticket.eshopCustomerCardId,
                eshopTransactionId = ticket.eshopTransactionId
            )
        } catch (libEx: VirtualCardLibException) {
            // Library exceptions are rethrown unchanged so the catch below does not rewrap them as
            // UNKNOWN.
            throw libEx
        } catch (ex: Exception) {
            // Any other failure becomes UNKNOWN, with the original exception kept as the cause.
            throw VirtualCardLibException(
                VirtualCardStatus.UNKNOWN,
                ex,
                eshopCustomerId = customer?.eshopCustomerId ?: ticket.eshopCustomerId,
                eshopCustomerCardId = ticket.eshopCustomerCardId,
                eshopTransactionId = ticket.eshopTransactionId
            )
        }
    }

    /**
     * Runs the periodic sync jobs in a supervisor scope.
     * @return results of all started sync jobs
     */
    suspend fun syncPeriodicallyAsync() = withContext(Dispatchers.IO) {
        val deferredResults = ArrayList<Deferred<Any>>()
        // A failing job does not cancel its siblings here, but awaitAll still throws the first
        // failure to the caller.
        supervisorScope {
            deferredResults.add(async(Dispatchers.IO) { SyncPeriodicallyJob(this@VirtualCardLib).runAsync() })
            return@supervisorScope deferredResults.awaitAll()
        }
    }

}
