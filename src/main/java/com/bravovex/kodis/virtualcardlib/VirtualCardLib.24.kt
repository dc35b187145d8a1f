package com.bravovex.kodis.virtualcardlib

import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopWs
import eshop.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class VirtualCardLib private constructor() {

    private var session: VirtualCardLibConfig? = null
    private var database: VirtualCardLibDb? = null

    private var api: EshopWs? = null

    private lateinit var appId: String

    private lateinit var syncMutex: Mutex
    private lateinit var cardMutex: Mutex
    private lateinit var cardLock: Mutex
    private lateinit var inspectionLock: Mutex
    private lateinit var configLock: Mutex
    private lateinit var events: e_2<CardEvent>

    /**
     * Blocks the calling thread until the suspending version finishes.
     */
    fun changeUserPassword( oldUserPassword: String, newUserPassword: String) : VirtualCardStatus {
        return runBlocking { changeUserPasswordAsync(oldUserPassword, newUserPassword) }
    }

    suspend fun submitRequest(mode: SecurityMode): VirtualCardStatus {
        return withContext(Dispatchers.IO) {
            // SETUP skips key generation; every other mode first generates keys for missing and
            // expired cards.
            when (mode) {
                SecurityMode.SETUP -> true
                else -> this@VirtualCardLib.generateKeysForMissingAndExpiredCardsAsync()
            }
            val card = this@VirtualCardLib.getLoggedInUserCardAsync()
            // A null secret is reported as CARD_KEY_APP_SECRET_ERROR, carrying the card.
            val secret = this@VirtualCardLib.cardOpenPoll(card!!) ?: throw VirtualCardLibException(
                    VirtualCardStatus.CARD_KEY_APP_SECRET_ERROR,
                    null,
                    null,
                    null,
                    card
                )

            this@VirtualCardLib.listTransactions()

            val inspection = Inspection.general(this@VirtualCardLib)
            // A mode with no entry in the inspection statuses throws UNDEFINED_SECURITY_MODE.
            if (inspection.statuses[mode] != VirtualCardStatus.OK) {
                inspection.statuses[mode]
                    ?: throw VirtualCardLibException(
                        VirtualCardStatus.UNDEFINED_SECURITY_MODE,
                        null,
                        null,
                        null,
                        card
                    )
            }

            this@VirtualCardLib.storeBiometricUserIdAsync()
            this@VirtualCardLib.auth(inspection, secret, mode)
        }
    }


    suspend fun changeUserPasswordAsync(oldPassword: String, newPassword: String): VirtualCardStatus {
        return withContext(Dispatchers.IO) {
            // Declared outside the try so the catch can attach the eshop customer id, which stays
            // null if getLoggedInUser failed.
            var customer : Customer? = null
            try {
                customer = getLoggedInUser() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                val eshop =
                    api
                        ?: throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, customer.eshopCustomerId)
                // Server messages are always requested in Czech.
                val language = Language.CZECH.code
                val response = eshop.changeCustomerPassword(sessionId = customer.sessionId, oldPassword = oldPassword, newPassword = newPassword, language = language)
                    ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customer.eshopCustomerId)

                // Any status other than OK is thrown with the server's text and technical text.
                val status = VirtualCardStatus.helper.fromCode(response.id.toInt())
                if (status != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(status, response.text, response.technicalText, customer.eshopCustomerId)
                }
                status
            } catch (e: VirtualCardLibException) {
                throw e
            } catch (e: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e, customer?.eshopCustomerId)
            }
        }
    }
}
