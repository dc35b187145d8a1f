package com.bravovex.kodis.virtualcardlib

import android.util.Log
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import com.bravovex.kodis.virtualcardlib.db.VisualInspectionKey
import eshop.EshopWs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import ne.g_2

class VirtualCardLib {
    private var session: VirtualCardLibSession? = null
    private var database: VirtualCardLibDb? = null
    private var api: EshopWs? = null
    private var activeUser: SettingsStorage ? =null
    private val appId: String? = null
    private val syncMutex = Mutex()
    private val cardMutex = Mutex()
    private val keyLock = Mutex()
    private val cardMutex2 = Mutex()
    private val cardLock = Mutex()
    private val inspectionLock = Mutex()
    private val configLock = Mutex()
    private val events = MutableSharedFlow<CardEvent>()

    /**
     * Gets a visual inspection key for a secured contact-less card from the local storage and derives it
     * for the 15-minute slot of the given moment.
     * @param securityMode Security mode of the key. In the diversified mode the card's eShopCustomerCardId is used to find the key.
     * @param customer A customer who needs the visual inspection key. Can be null; it is only used to describe errors.
     * @param card Specifies a secure contact-less card. Can be null.
     * @param dateTime The moment for which the key is derived.
     * @return A derived visual inspection key
     * @throws VirtualCardLibException Can be caused by such errors as: the database is not opened, no key was found,
     * or the keys could not be read. Check inner exception thrown to inspect its actual meaning.
     */
    private suspend fun getVisualInspectionKeyAsync(
        securityMode: SecurityMode, customer: Customer?, card: Card?, dateTime: g_2): VisualInspectionKey?
    {
        return withContext(Dispatchers.IO) {
            val keyStorage = database?.getTariffDao() ?: throw VirtualCardLibException(
                VirtualCardStatus.DB_NOT_OPENED,
                eshopCustomerId = customer?.eshopCustomerId,
                eshopCustomerCardId = card?.eshopCustomerCardId
            )
            // Start searching for an appropriate visual inspection key in the local storage.
            val inspectionKeys = try {
                // A universal key does not have an eShopCustomerCardId, so the card ID is only passed in the diversified mode.
                val cardId = if (securityMode == SecurityMode.SECURE_DIVERSIFIED) card?.eshopCustomerCardId else null
                keyStorage.queryKeys(securityMode, cardId, dateTime)
            }
            catch (ex: Exception) {
                throw VirtualCardLibException(
                    VirtualCardStatus.DB_SELECT_RECORD_ERROR,
                    ex,
                    eshopCustomerId = customer?.eshopCustomerId,
                    eshopCustomerCardId = card?.eshopCustomerCardId
                )
            }
            // Only a null or empty result raises VISUAL_INSPECTION_KEY_NOT_FOUND, so this branch
            // never returns null despite the nullable return type.
            return@withContext if (inspectionKeys.isNullOrEmpty()) throw VirtualCardLibException(
                VirtualCardStatus.VISUAL_INSPECTION_KEY_NOT_FOUND,
                eshopCustomerId = customer?.eshopCustomerId,
                eshopCustomerCardId = card?.eshopCustomerCardId
            ) else {
                // Only the first key returned by queryKeys is used, and it is changed in place
                // before being returned.
                val key = inspectionKeys[0]
                // Index of the 15-minute slot the key is derived for
                val derivationIndex = (dateTime.W() * 4 + dateTime.X() / 15)
                // Remember that this key is derived
                key.validFrom = key.validFrom.q0(derivationIndex * 15L)
                // This must run after validFrom has been shifted, because validTo is computed from
                // the new validFrom.
                key.validTo = key.validFrom.q0(15L)
                key.derived = true
                // toByte() keeps only the low 8 bits of the index, so indexes 256 apart yield the
                // same derivation byte.
                key.secret = VisualInspectionKey.deriveSecret(key.secret, derivationIndex.toByte())
                key
            }
        }
    }

    /**
     * Logs out all logged-in users: clears their logged-in flags and notification tokens.
     * @param onlyExpired Specifies to log-out only customers which login session expired (i.e. their `Customer.SessionValidTo` value
     * is less than the current moment).
     */
    private suspend fun logoutUsersAsync(onlyExpired: Boolean): VirtualCardStatus {
        return withContext(Dispatchers.IO) {
            val custDao = database?.customerDao ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED)
            val custs = try {
                custDao.getAllCustomers()
            }
            catch (ex: VirtualCardLibException) {
                throw ex
            }
            catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex)
            }
            // An empty list fails even when onlyExpired is set; a non-empty list where nobody
            // matches still returns OK.
            if (custs.isNullOrEmpty()) throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN) else {
                for (cust in custs) {
                    // A customer without sessionValidTo always counts as expired, and only an
                    // explicit false from E() skips the customer.
                    if (!onlyExpired || cust.sessionValidTo == null || cust.sessionValidTo?.E(g_2.f0()) !== false) {
                        // Regardless of actual logout-results performed next in this method, purge the IsLoggedIn flag
                        cust.isLoggedIn=false
                        // Unsubscribe from push-notifications if the customer has a notification token
                        if (!cust.firebaseCloudMessagingToken.isNullOrEmpty()) {
                            try {
                                // This throw is caught below, so a missing api keeps the token but
                                // still lets the customer be saved.
                                if (api == null)
                                    throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                                        eshopCustomerId = cust.eshopCustomerId)
                                val card = cust.getBoundVirtualCard()
                                changeNotificationToken(cust, card?.eshopCustomerCardId, true)

                                // Forget the notification token once the change has been sent
                                cust.firebaseCloudMessagingToken=null
                            }
                            catch (ex: Exception) {
                                // Just log. There is no clear recovery path here.
                                Log.d(VirtualCardLib::class.simpleName,
                                    """Error logoutUserAsync()->changeNotificationTokenAsync()""", ex)
                            }
                        }
                        // Runs even if unsubscribing failed, so the cleared isLoggedIn flag is
                        // always persisted; a failure here stops the loop, and customers already
                        // saved stay logged out.
                        try { custDao.updateCustomer(cust) }
                        catch (ex: Exception) {
                            throw VirtualCardLibException(VirtualCardStatus.DB_UPDATE_RECORD_ERROR,
                                ex,
                                eshopCustomerId = cust.eshopCustomerId) }
                    }
                }
                VirtualCardStatus.OK
            }
        }
    }

    companion object {
        private var r:VirtualCardLib? = null
    }
}
