package com.bravovex.kodis.virtualcardlib

import android.util.Log
import app.virtualcard.CardEvent
import app.virtualcard.DateTimeUtils
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.CardType
import eshop.EshopWs
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import ne.DateTimeValue

class VirtualCardLib {

    private var session: VirtualCardLibConfig? = null
    private var database: VirtualCardLibDb? = null

    private var api: EshopWs? = null
    private val appId = ""

    companion object
    private val syncMutex = Mutex()
    private val cardMutex = Mutex()

    private val keyLock = Mutex()
    private val cardLock = Mutex()
    private val inspectionLock = Mutex()
    private val configLock = Mutex()

    private val events = MutableSharedFlow<CardEvent>()
    private val eventFlow = events

    /**
     * Runs on Dispatchers.IO and returns OK or throws VirtualCardLibException. Coroutines launched
     * here are children of this withContext scope, so the call returns only after all of them
     * complete.
     */
    suspend fun bindVirtualCardAsync(): VirtualCardStatus = withContext(Dispatchers.IO) {
        var customer: Customer? = null
        var card: Card? = null
        try {
            // Passed no context of its own; it is only called by hand from the catch blocks below,
            // so background sync errors never reach the caller.
            val exceptionHandler = BindVirtualCardExceptionHandler(CoroutineExceptionHandler)

            customer = getLoggedInUser() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)

            card = customer.boundVirtualCard
            // A card already bound skips the server call and only starts card sync.
            if (card != null)
            {
                //Синхронизация виртуальной карты
                launch {
                    try {
                        cardSyncCoroutine(this@VirtualCardLib)
                    } catch (exception: Exception) {
                        // Errors are caught inside each child and only logged. A child that threw
                        // would otherwise cancel its siblings and fail the whole call.
                        exceptionHandler.handleException(coroutineContext, exception)
                    }
                }
            }
            else
            {
                if (api == null)
                    throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, customer.eshopCustomerId)
                val tickets = database?.getTicketDao() ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED, null, null, customer.eshopCustomerId)

                val sessionId = customer.sessionId
                val customerId = customer.eshopCustomerId
                // Truncated to 50 characters, so a 60-character app plus device name keeps only
                // its first 50.
                val name = "${config!!.appName} ${DateTimeUtils.getDeviceName()}".take(50)

                val response = api!!.createCard(sessionId = sessionId, customerId = customerId, name = name)

                if (response == null)
                    throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customerId)

                // Any server code other than OK is thrown with the server's text and technical
                // text.
                val status = VirtualCardStatus.helper.fromCode(response.id.toInt())
                if (status != VirtualCardStatus.OK)
                    throw VirtualCardLibException(status, response.text, response.technicalText, customerId, card?.tokenID)

                try {

                    card = Card(
                        tokenID = response.card.tokenID,
                        eshopCustomerId = customerId,
                        logicalNo = response.card.logicalNo,
                        cardType = CardType.VIRTUAL_CARD,
                        uid = response.card.uid,
                        clearingCardId = response.card.clearingCardId,
                        eshopCustomerCardId = response.card.eshopCustomerCardId,
                        validFrom = response.card.validFrom.toLocalDateTime(),
                        name = response.card.name,
                        validTo = response.card.validTo.toLocalDateTime(),
                        lastSync = response.card.lastSync.toLocalDateTime(),
                        voState = response.card.voState,
                        isActive = true,
                        structureStaticDataKeyID = response.card.structureStaticDataKeyID.toByte(),
                        structureStaticDataSign = response.card.structureStaticDataSign,
                        created = DateTimeValue.now()
                    )

                    tickets.insert(card)
                }
                catch (exception: Exception)
                {
                    // On insert failure no sync coroutine is launched.
                    throw VirtualCardLibException(VirtualCardStatus.DB_INSERT_RECORD_ERROR, exception, customerId, response.card?.tokenID)
                }

                //Синхронизация транспортных приложений
                launch {
                    try {
                        applicationSyncCoroutine(this@VirtualCardLib)
                    } catch (exception: Exception) {
                        exceptionHandler.handleException(coroutineContext, exception)
                    }
                }
                //Постоянная синхронизация NFC-меток
                launch {
                    try {
                        cardSyncUidCoroutine(this@VirtualCardLib)
                    } catch (exception: Exception) {
                        exceptionHandler.handleException(coroutineContext, exception)
                    }
                }
                //Синхронизация виртуальной карты
                launch {
                    try {
                        cardSyncCoroutine(this@VirtualCardLib)
                    } catch (exception: Exception) {
                        exceptionHandler.handleException(coroutineContext, exception)
                    }
                }
            }

            // Skipped when there is no messaging token. A failure here is logged at debug level
            // and does not fail the binding.
            if (!customer.firebaseCloudMessagingToken.isNullOrEmpty()) {
                try {
                    // Change notification token
                    changeNotificationToken(customer, card.tokenID, false)
                }
                catch (exception: Exception)
                {
                    Log.d(VirtualCardLib::class.simpleName, "Error bindVirtualCardAsync()->changeNotificationTokenAsync()", exception)
                }
            }

            return@withContext VirtualCardStatus.OK

        } catch (exception: VirtualCardLibException)
        {
            // Rethrown unchanged so its status survives; only other exceptions become UNKNOWN.
            throw exception
        } catch (exception: Exception)
        {
            // Carries whichever customer id and token id were set before the failure; either may
            // be null.
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, exception, customer?.eshopCustomerId, card?.tokenID)
        }
    }

    private class BindVirtualCardExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is VirtualCardLibException)
            {
                Log.e(VirtualCardLib::class.java.simpleName, "Error VirtualCardLib bindVirtualCardAsync()", exception)
            }
            else
                Log.e(VirtualCardLib::class.java.simpleName, "Error VirtualCardLib bindVirtualCardAsync()", exception)
        }
    }
}
