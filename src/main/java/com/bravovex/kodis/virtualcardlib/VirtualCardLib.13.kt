package com.bravovex.kodis.virtualcardlib

import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopWs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.j1_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException
import java.util.Date
import java.util.UUID

/**
 * The constructor is private, so instances are created only from inside this class.
 */
class VirtualCardLib private constructor() {

    private val appId = UUID.randomUUID().toString()
    private var session: VirtualCardLibConfig? = null
    private var api: EshopWs? = null

    private val syncMutex = Mutex()
    private val cardMutex = Mutex()
    private val inspectionLock = Mutex()
    private val configLock = Mutex()

    private val events = MutableSharedFlow<CardEvent>(extraBufferCapacity = 64)

    private var state: VirtualCardState? = null

    private var database: VirtualCardLibDb? = null

    /**
     * The deadline is compared with the current time in epoch milliseconds. A null deadline never
     * expires, and a deadline equal to now does not count as expired yet. Example: deadline 1000
     * and now 1001 gives true.
     */
    private fun getIsExpiredActivation(customer: Customer) = if (customer.virtualCardActivationDeadline == null) {
        false
    } else {
        customer.virtualCardActivationDeadline < Date().time
    }

    /**
     * An activated customer is never pending. An unactivated one stays pending only until the
     * deadline passes.
     */
    private fun getIsActivationPending(customer: Customer) = !customer.isVirtualCardActivated && !getIsExpiredActivation(customer)

    /**
     * Returns only OK. Any other server status is thrown as VirtualCardLibException, and any other
     * exception is wrapped as UNKNOWN.
     */
    suspend fun processAutoPaymentGatewayResultAsync(autoPaymentGatewayResult: String): VirtualCardStatus =
        withContext(j1_2.b()) {
            // Declared outside try so the catch can attach the customer id. It stays null if the
            // login lookup itself fails.
            var customer: Customer? = null
            try {

                customer = getLoggedInUser() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                // Checked after the login lookup, so a missing user is reported before a missing
                // api.
                if (api == null) {
                    throw VirtualCardLibException(
                        VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                        null,
                        null,
                        customer.eshopCustomerId
                    )
                }

                // A null reply from the service is reported as SERVER_UNAVAILABLE.
                val result = api!!.registerAutoPayment(
                    autoPaymentGatewayResult,
                    null,
                    customer.sessionId,
                    null
                ) ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customer.eshopCustomerId)

                // Refresh in the background; its failures must not affect the payment result
                val handler = CoroutineExceptionHandler { _, _ -> }
                launch {
                    withContext(handler) {
                        syncAsync()
                    }
                }

                // The server's text and technicalText are passed on with every non-OK status.
                val st = VirtualCardStatus.fromCode(result.id)
                if (st != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(st, result.text, result.technicalText, customer.eshopCustomerId)
                }

                return@withContext st
            } catch (ex: VirtualCardLibException) {
                // Rethrown as is so its status is not replaced by UNKNOWN.
                throw ex
            } catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, customer?.eshopCustomerId)
            }
        }

    /**
     * Same contract as processAutoPaymentGatewayResultAsync, but it calls
     * processPaymentGatewayResult.
     */
    suspend fun processPaymentGatewayResultAsync(phoneNumberOrCardNumber: String): VirtualCardStatus =
        withContext(j1_2.b()) {
            var customer: Customer? = null
            try {

                customer = getLoggedInUser() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                if (api == null) {
                    throw VirtualCardLibException(
                        VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                        null,
                        null,
                        customer.eshopCustomerId
                    )
                }

                val result = api!!.processPaymentGatewayResult(
                    phoneNumberOrCardNumber,
                    null,
                    customer.sessionId,
                    null
                ) ?: throw VirtualCardLibException(
                    VirtualCardStatus.SERVER_UNAVAILABLE,
                    null,
                    null,
                    customer.eshopCustomerId
                )

                // Refresh in the background; its failures must not affect the payment result
                val handler = CoroutineExceptionHandler { _, _ -> }
                launch {
                    withContext(handler) {
                        syncAsync()
                    }
                }

                val st = VirtualCardStatus.fromCode(result.id)
                if (st != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(st, result.text, result.technicalText, customer.eshopCustomerId)
                }

                return@withContext st
            } catch (ex: VirtualCardLibException) {
                throw ex
            } catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, customer?.eshopCustomerId)
            }
        }

}
