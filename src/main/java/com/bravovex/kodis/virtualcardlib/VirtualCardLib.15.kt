package com.bravovex.kodis.virtualcardlib

import android.util.Log
import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopRequestType
import eshop.EshopWs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException

class VirtualCardLib {

    private var session: VirtualCardLibConfig? = null
    private var database: VirtualCardLibDb? = null
    private var api: EshopWs? = null
    private lateinit var appId: String
    private lateinit var syncMutex: kotlinx.coroutines.sync.b_2
    private lateinit var cardMutex: kotlinx.coroutines.sync.b_2
    private lateinit var cardLock: kotlinx.coroutines.sync.b_2
    private lateinit var inspectionLock: kotlinx.coroutines.sync.b_2
    private lateinit var configLock: kotlinx.coroutines.sync.b_2
    private lateinit var events: kotlinx.coroutines.flow.e_2<CardEvent>

    @Throws(VirtualCardLibException::class)
    @Suppress("unused")
    suspend fun removeVirtualCardAsync(): ErrorCode = withContext(Dispatchers.IO) {
        // Declared outside the try so the catch blocks can still report these ids.
        var customer: Customer? = null
        var card: Card? = null
        try {
            customer = getLoggedInUser()
            if (customer == null) {
                throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)
            }
            card = customer.getBoundVirtualCardAsync()
                ?: throw VirtualCardLibException(
                    ErrorCode.NO_VIRTUAL_CARD_ASSIGNED,
                    customerId = customer.eshopCustomerId
                )
            // The database is checked before the server call, so a closed database never leaves
            // the card unregistered on the server while it is still stored locally.
            val ticketDao = database?.getTicketDao()
                ?: throw VirtualCardLibException(
                    ErrorCode.DB_NOT_OPENED,
                    customerId = customer.eshopCustomerId,
                    cardId = card.eshopCustomerCardId
                )
            if (api == null) {
                throw VirtualCardLibException(
                    ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                    customerId = customer.eshopCustomerId,
                    cardId = card.eshopCustomerCardId
                )
            }
            // The server is told first. If it rejects the request, the local card is kept.
            val response = api!!.sendMessage(
                sessionId = customer.getSessionId(),
                cardId = card.eshopCustomerCardId,
                connectionState = ConnectionState.UNREGISTERED
            )
            // No response at all is reported as SERVER_UNAVAILABLE. A response with an error id is
            // handled below.
            if (response == null) {
                throw VirtualCardLibException(
                    ErrorCode.SERVER_UNAVAILABLE,
                    customerId = customer.eshopCustomerId,
                    cardId = card.eshopCustomerCardId
                )
            }
            val errorCode = ErrorCode.fromCode(response.id)
            // a card the server no longer knows is removed locally as well
            if (errorCode != ErrorCode.OK && errorCode != ErrorCode.ESHOP_WS_CARD_NOT_FOUND) {
                throw VirtualCardLibException(
                    errorCode,
                    response.text, response.technicalText
                )
            }
            // reset firebase cloud messaging (FCM - google push notifications) token
            if (!customer.firebaseCloudMessagingToken.isNullOrEmpty()) {
                // The token is reset only after the server accepted the removal. A failure is
                // logged and the removal continues.
                try {
                    changeNotificationToken(
                        customer, null, false
                    )
                } catch (e: Exception) {
                    Log.d(VirtualCardLib::class.simpleName, "Error removeVirtualCardAsync()->changeNotificationTokenAsync()", e)
                    // do not treat failure to unregister FCM token as an error
                }
            }
            // This is reached only after the server accepted the removal or no longer knows the
            // card. A failure here is reported even though the server side is already done.
            try {
                ticketDao.delete(card)
            } catch (e: Exception) {
                throw VirtualCardLibException(
                    ErrorCode.DB_DELETE_RECORD_ERROR, e,
                    customerId = customer.eshopCustomerId,
                    cardId = card.eshopCustomerCardId
                )
            }
            return@withContext ErrorCode.OK
        } catch (e: VirtualCardLibException) {
            // Library exceptions are rethrown unchanged so that their specific codes are not
            // wrapped as UNKNOWN by the catch below.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes UNKNOWN, carrying whichever of the customer and card ids
            // were resolved before the failure.
            throw VirtualCardLibException(
                ErrorCode.UNKNOWN, e,
                customerId = customer?.eshopCustomerId,
                cardId = card?.eshopCustomerCardId
            )
        }
    }

    /**
     * Sends the request to delete the logged-in customer.
     * The user must be logged in.
     */
    @Throws(VirtualCardLibException::class)
    @Suppress("unused")
    fun sendRemoveUserRequest(): ErrorCode {
        // Blocks the calling thread until the request completes.
        return runBlocking {
            sendRemoveUserRequestAsync()
        }
    }

    @Throws(VirtualCardLibException::class)
    @Suppress("unused")
    suspend fun sendRemoveUserRequestAsync(): ErrorCode = withContext(Dispatchers.IO) {
        var customer: Customer? = null
        try {
            customer = getLoggedInUser()
            if (customer == null) {
                throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)
            }
            if (api == null) {
                throw VirtualCardLibException(
                    ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                    customerId = customer.eshopCustomerId
                )
            }
            val response = api!!.sendRequest(
                sessionId = customer.getSessionId(),
                requestType = EshopRequestType.DELETE_CUSTOMER_REQUEST.code
            )
            if (response == null) {
                throw VirtualCardLibException(
                    ErrorCode.SERVER_UNAVAILABLE,
                    customerId = customer.eshopCustomerId
                )
            }
            val errorCode = ErrorCode.fromCode(response.id)
            // Unlike card removal, a not-found code is not tolerated here.
            if (errorCode != ErrorCode.OK) {
                throw VirtualCardLibException(
                    errorCode,
                    response.text, response.technicalText,
                    customerId = customer.eshopCustomerId
                )
            }
            // Always OK here, because any other code was thrown above.
            return@withContext errorCode
        } catch (e: VirtualCardLibException) {
            throw e
        } catch (e: Exception) {
            throw VirtualCardLibException(
                ErrorCode.UNKNOWN, e,
                customerId = customer?.eshopCustomerId
            )
        }
    }
}
