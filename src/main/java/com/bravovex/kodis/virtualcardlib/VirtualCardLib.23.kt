package com.bravovex.kodis.virtualcardlib

import android.util.Log
import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import common.VirtualCardLibEvent
import app.virtualcard.VirtualCardLibException
import eshop.CardType
import eshop.EshopWs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.j1_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ne.g_2

class VirtualCardLib {
    private var config: VirtualCardLibConfig? = null
    private var database: VirtualCardLibDb? = null
    private var eshopWs: EshopWs? = null
    private val name: String
    private val firstMutex = Mutex()
    private val secondMutex = Mutex()
    private val thirdMutex = Mutex()
    private val fourthMutex = Mutex()
    private val fifthMutex = Mutex()
    private val syncMutex = Mutex()
    private val events: e_2<VirtualCardLibEvent>
    private val eventStream: e_2<VirtualCardLibEvent>

    @Throws(VirtualCardLibException::class)
    suspend fun syncVirtualCardAsync(): ErrorCode {
        return withContext(j1_2.b()) {
            // Syncs run one at a time, so two runs cannot update or delete the same card at once.
            syncMutex.withLock {
                var customer: Customer? = null
                var card: Card? = null
                try {
                    customer = getLoggedInUser()
                        ?: throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)

                    card = customer.getBoundVirtualCardAsync()
                        ?: throw VirtualCardLibException(
                            ErrorCode.NO_VIRTUAL_CARD_ASSIGNED, null, null,
                            customerId = customer.eshopCustomerId
                        )

                    // This is checked after the customer and card are resolved, so the error can
                    // carry both ids.
                    if (eshopWs == null) throw VirtualCardLibException(
                        ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null,
                        customerId = customer.eshopCustomerId,
                        cardId = card.cardId
                    )

                    val response = eshopWs!!.fetchCardTokens(
                        sessionId = customer.getSessionId(),
                        customerId = customer.eshopCustomerId
                    ) ?: throw VirtualCardLibException(
                        ErrorCode.SERVER_UNAVAILABLE, null, null,
                        customerId = customer.eshopCustomerId,
                        cardId = card.cardId
                    )

                    // Any code other than OK is thrown together with the server's text and
                    // technical text.
                    val responseCode = ErrorCode.fromInt(response.id.toInt())
                    if (responseCode != ErrorCode.OK)
                        throw VirtualCardLibException(
                            responseCode,
                            response.text, response.technicalText,
                            customerId = customer.eshopCustomerId,
                            cardId = card.cardId
                        )

                    val ticketDao = database?.getTicketDao()
                        ?: throw VirtualCardLibException(
                            ErrorCode.DB_NOT_OPENED, null, null,
                            customerId = customer.eshopCustomerId,
                            cardId = card.cardId
                        )

                    // Cards are matched by token id. If no server card matches, the card is
                    // dropped locally.
                    val eshopCard = response.cards.firstOrNull { it.tokenID == card.cardId }
                    if (eshopCard != null) {
                        card.cardId = eshopCard.tokenID
                        card.clearingCardId = customer.eshopCustomerId
                        card.cardType = CardType.VIRTUAL_CARD
                        card.token = eshopCard.token
                        card.logicalNo = eshopCard.logicalNo
                        card.uid = eshopCard.uid
                        card.description = eshopCard.description
                        card.created = eshopCard.created.toLocalDateTime()
                        card.name = eshopCard.name
                        card.validFrom = eshopCard.cardValidFrom.toLocalDateTime()
                        card.validTo = eshopCard.cardValidTo.toLocalDateTime()
                        card.cardStateId = eshopCard.voState.toInt()
                        card.lastSync = g_2.f0()
                        // toByte keeps only the low 8 bits, so a keyId of 300 is stored as 44.
                        card.structureStaticDataKeyId = eshopCard.keyId.toByte()
                        card.structureStaticDataSign = eshopCard.sign

                        try {
                            ticketDao.update(card)
                        } catch (e: Exception) {
                            throw VirtualCardLibException(
                                ErrorCode.DB_UPDATE_RECORD_ERROR, e,
                                customer.eshopCustomerId, card.cardId
                            )
                        }
                        // This is always OK at this point, because any other code was thrown
                        // earlier.
                        responseCode
                    } else {
                        // The server no longer knows the card: drop it locally.
                        if (!customer.eshopCustomerCardId.isNullOrEmpty()) {
                            try {
                                // A failure here is only logged, so the local card is still
                                // deleted even if the notification token cannot be cleared.
                                changeNotificationToken(customer, null, false)
                            } catch (e: Exception) {
                                Log.d(
                                    VirtualCardLib::class.simpleName,
                                    "Error syncVirtualCardAsync()->changeNotificationTokenAsync()",
                                    e
                                )
                            }
                        }

                        try {
                            ticketDao.delete(card)
                        } catch (e: Exception) {
                            throw VirtualCardLibException(
                                ErrorCode.DB_DELETE_RECORD_ERROR, e,
                                customer.eshopCustomerId, card.cardId
                            )
                        }

                        // Even after a successful local delete, the caller gets
                        // NO_VIRTUAL_CARD_ASSIGNED, because the server no longer lists this card.
                        throw VirtualCardLibException(
                            ErrorCode.NO_VIRTUAL_CARD_ASSIGNED, null, null,
                            customerId = customer.eshopCustomerId, cardId = card.cardId
                        )
                    }
                } catch (e: VirtualCardLibException) {
                    // Errors that already carry a code are rethrown unchanged, so the generic
                    // handler below does not relabel them as UNKNOWN.
                    throw e
                } catch (e: Exception) {
                    // Customer or card is still null if the failure happened before they were
                    // assigned, so the ids may be missing.
                    throw VirtualCardLibException(
                        ErrorCode.UNKNOWN, e,
                        customer?.eshopCustomerId, card?.cardId
                    )
                } finally {
                    // Refresh the library state in the background, whatever the outcome.
                    val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
                    // This child belongs to the withContext scope, so the call does not return
                    // until the refresh finishes. The refresh runs after both successful and
                    // failed syncs.
                    launch {
                        withContext(exceptionHandler) {
                            this@VirtualCardLib.refreshVirtualCardStateAsync()
                        }
                    }
                }
            }
        }
    }

    companion object
}
