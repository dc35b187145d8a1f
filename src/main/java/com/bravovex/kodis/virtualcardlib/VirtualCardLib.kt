package com.bravovex.kodis.virtualcardlib

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.room.Room
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.virtualcard.CustomerPhoto
import app.virtualcard.CustomerProfile2
import app.virtualcard.DateTimeUtils
import app.virtualcard.ItemDescriptor
import app.virtualcard.TariffProfile2
import app.virtualcard.VirtualCardLibException
import app.virtualcard.VirtualCardStatusData
import app.virtualcard.VisualInspectionElements
import app.virtualcard.Zone
import app.virtualcard.ZoneGroup
import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import com.bravovex.kodis.virtualcardlib.db.VisualInspectionKey
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import eshop.CardType
import eshop.CouponType
import eshop.CustomerPhotoType
import eshop.DiscountAction
import eshop.EshopRequestType
import eshop.EshopWs
import eshop.Language
import eshop.PaymentMethod
import eshop.PhotoState
import eshop.PhotoType
import eshop.ProductType
import eshop.ProfileType
import eshop.ws.models.AutoPaymentInitResponse
import eshop.ws.models.BaseResponse2
import eshop.ws.models.CustomerAddIsicResponse
import eshop.ws.models.CustomersCustomerInputResponse
import eshop.ws.models.GetServerTimeResponse
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.experimental.xor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import dao.AgeCheck
import dao.CustomerDao

/** This class is entry point to VirtualCardLib. */
class VirtualCardLib internal constructor(
    private var session: VirtualCardLibConfig? = null,
    internal var database: VirtualCardLibDb? = null,
    internal var api: EshopWs? = null,
    private var activeUser: SettingsStorage? = null,
    private var settings: WorkManager? = null,
    private val appId: String = "syncPeriodically",
    internal val syncMutex: Mutex = Mutex(),
    internal val cardMutex: Mutex = Mutex(),
    private val cardLock: Mutex = Mutex(),
    internal val inspectionLock: Mutex = Mutex(),
    private val configLock: Mutex = Mutex(),
    private val profileLock: Mutex = Mutex(),
    private val keyLock: Mutex = Mutex()
) {
    private val events = MutableSharedFlow<VisualInspectionElements>()

    /**
     * Runs syncTicketsAsync as an async child on the IO dispatcher inside a supervisorScope and
     * waits for it. Because the scope is a supervisor, a failing child does not cancel the scope,
     * and the exception rethrown by await is caught below. Any Exception from the ticket sync
     * therefore stays inside this block, which is how bindVirtualCardAsync keeps a failed sync
     * from failing the binding.
     */
    private suspend fun bindVirtualCardAsyncBlock1(context: CoroutineExceptionHandler) = supervisorScope {
        val task = async(
            Dispatchers.IO + context
        ) { syncTicketsAsync() }
        try {
            task.await()
        } catch (e: Exception) {
            // a failed task does not stop the binding
        }
    }

    /**
     * Same swallow-all pattern as the first block, here downloading the PUBLIC visual inspection
     * keys through submitRequest. bindVirtualCardAsync launches it only after a new card row has
     * been inserted.
     */
    private suspend fun bindVirtualCardAsyncBlock2(context: CoroutineExceptionHandler) = supervisorScope {
        val task1 = async(
            Dispatchers.IO + context
        ) { submitRequest(SecurityMode.PUBLIC) }
        try {
            task1.await()
        } catch (e: Exception) {
            // a failed task does not stop the binding
        }
    }

    /**
     * Same pattern for the SECURE_DIVERSIFIED keys. getVisualInspectionKeyAsync looks these keys
     * up by the bound card's e-shop card id, so this block is started only once the new card is
     * stored.
     */
    private suspend fun bindVirtualCardAsyncBlock3(context: CoroutineExceptionHandler) = supervisorScope {
        val task2 = async(
            Dispatchers.IO + context
        ) { submitRequest(SecurityMode.SECURE_DIVERSIFIED) }
        try {
            task2.await()
        } catch (e: Exception) {
            // a failed task does not stop the binding
        }
    }

    /**
     * Refreshes the stored server-time offset by calling getServerTimeAsync(false) in the same
     * pattern; a failed server-time request is already logged inside that method and never reaches
     * the caller.
     */
    internal suspend fun bindVirtualCardAsyncBlock4(context: CoroutineExceptionHandler) = supervisorScope {
        val task3 = async(
            Dispatchers.IO + context
        ) { getServerTimeAsync(false) }
        try {
            task3.await()
        } catch (e: Exception) {
            // a failed task does not stop the binding
        }
    }
    
    /**
     * Cold polling flow for PUBLIC elements: each collector runs its own endless loop, which stops
     * when the collector is cancelled during delay or emit. The loop emits fresh elements, waits
     * five seconds and repeats. It ends with an exception only for NO_VIRTUAL_CARD_ASSIGNED or for
     * exceptions that are not VirtualCardLibException.
     */
    val visualInspectionElementPublicFlowable = flow<VisualInspectionElements> {
        while (true) {
            try {
                // Each emission recomputes the elements, so the 30-second change of the colours
                // shows up within one polling interval. When no key covers the moment,
                // getVisualInspectionElementsAsync starts a key download before failing, so a
                // later iteration can succeed without any action by the collector.
                emit(getVisualInspectionElementsAsync(SecurityMode.PUBLIC))
            } catch (e: VirtualCardLibException) {
                // Only a missing virtual card ends the polling; other errors are ignored
                if (e.status == VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED ) {
                    throw e
                }
            }

            // Poll again after 5 seconds
            delay(5000)
        }
    }

    /**
     * Same polling loop for SECURE_DIVERSIFIED elements. This mode needs a bound virtual card, so
     * unbinding the card ends the flow with NO_VIRTUAL_CARD_ASSIGNED.
     */
    val visualInspectionElementSecureDiversifiedFlowable = flow<VisualInspectionElements> {
        while (true) {
            try {
                emit(getVisualInspectionElementsAsync(SecurityMode.SECURE_DIVERSIFIED))
            } catch (e: VirtualCardLibException) {
                // Only a missing virtual card ends the polling; other errors are ignored
                if (e.status == VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED ) {
                    throw e
                }
            }

            // Poll again after 5 seconds
            delay(5000)
        }
    }

    /**
     * Same polling loop for SECURE_FOR_DIVERSIFICATION elements. This mode does not request the
     * card in getVisualInspectionElementsAsync, so the rethrow branch is reached only if the key
     * lookup itself reports NO_VIRTUAL_CARD_ASSIGNED.
     */
    val visualInspectionElementSecureForDiversificationFlowable = flow<VisualInspectionElements> {
        while (true) {
            try {
                emit(getVisualInspectionElementsAsync(SecurityMode.SECURE_FOR_DIVERSIFICATION))
            } catch (e: VirtualCardLibException) {
                // Only a missing virtual card ends the polling; other errors are ignored
                if (e.status == VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED ) {
                    throw e
                }
            }

            // Poll again after 5 seconds
            delay(5000)
        }
    }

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
        securityMode: SecurityMode, customer: Customer?, card: Card?, dateTime: LocalDateTime): VisualInspectionKey?
    {
        // The key work runs on the IO dispatcher because the DAO query is blocking. The customer
        // and card are used only to add their ids to any exception.
        return withContext(Dispatchers.IO) {
            val keyStorage = database?.getVisualInspectionKeyDao() ?: throw VirtualCardLibException(
                VirtualCardStatus.DB_NOT_OPENED,
                eshopCustomerId = customer?.eshopCustomerId,
                eshopCustomerCardId = card?.eshopCustomerCardId
            )
            // Start searching for an appropriate visual inspection key in the local storage.
            val inspectionKeys = try {
                // A universal key does not have an eShopCustomerCardId, so the card ID is only passed in the diversified mode.
                val cardId = if (securityMode == SecurityMode.SECURE_DIVERSIFIED) card?.eshopCustomerCardId else null
                // Any failure of the query, including a VirtualCardLibException thrown inside the
                // DAO, is reported as DB_SELECT_RECORD_ERROR with the original exception as cause.
                keyStorage.findActiveAt(securityMode, cardId, dateTime)
            }
            catch (ex: Exception) {
                throw VirtualCardLibException(
                    VirtualCardStatus.DB_SELECT_RECORD_ERROR,
                    ex,
                    eshopCustomerId = customer?.eshopCustomerId,
                    eshopCustomerCardId = card?.eshopCustomerCardId
                )
            }
            // A null or empty result means no stored key is active at the moment.
            // getVisualInspectionElementsAsync reacts to this specific status by requesting new
            // keys, so the status must stay VISUAL_INSPECTION_KEY_NOT_FOUND.
            return@withContext if (inspectionKeys.isNullOrEmpty()) throw VirtualCardLibException(
                VirtualCardStatus.VISUAL_INSPECTION_KEY_NOT_FOUND,
                eshopCustomerId = customer?.eshopCustomerId,
                eshopCustomerCardId = card?.eshopCustomerCardId
            ) else {
                // Only the first active key is used, so the DAO's ordering decides which key wins
                // when several overlap the same moment.
                val key = inspectionKeys[0]
                // Index of the 15-minute slot the key is derived for
                val derivationIndex = (dateTime.hour * 4 + dateTime.minute / 15)
                // Remember that this key is derived
                key.validFrom = key.validFrom.plusMinutes(derivationIndex * 15L)
                // validFrom has already been shifted by the slot offset, so the derived window
                // covers exactly the 15 minutes of that slot. For example, at 13:47 the index is
                // 13*4 + 47/15 = 55, and a key valid from midnight becomes valid from 13:45 to
                // 14:00.
                key.validTo = key.validFrom.plusMinutes(15L)
                key.derived = true
                // The index ranges from 0 to 95, so toByte never wraps. The secret, window and
                // derived flag are changed on the returned entity in memory only; this method does
                // not write the entity back to storage.
                key.secret = VisualInspectionKey.companion.deriveKeySecret(key.secret, derivationIndex.toByte())
                // The method either returns this key or throws, so callers may safely unwrap the
                // nullable result.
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
        // Runs on the IO dispatcher because every customer row is read and written back through
        // the blocking DAO.
        return withContext(Dispatchers.IO) {
            val custDao = database?.customerDao ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED)
            // Read failures other than a VirtualCardLibException become DB_SELECT_RECORD_ERROR
            // with the original as cause.
            val custs = try {
                custDao.getAllCustomers()
            }
            catch (ex: VirtualCardLibException) {
                throw ex
            }
            catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex)
            }
            // An empty customer table is reported as USER_NOT_LOGGED_IN instead of OK.
            // getUserAsync and loginUserAsync ignore exactly this status, while logoutUserAsync
            // passes it on to its caller.
            if (custs.isNullOrEmpty()) throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN) else {
                for (cust in custs) {
                    // With onlyExpired false every stored customer is processed. With onlyExpired
                    // true, a customer is processed when sessionValidTo is null or earlier than
                    // now: a session valid to 09:00 checked at 09:05 is logged out, one valid to
                    // 10:00 is kept. isLoggedIn is not checked, so rows that are already logged
                    // out are processed and written again.
                    if (!onlyExpired || cust.sessionValidTo == null || cust.sessionValidTo?.isBefore(LocalDateTime.now()) !== false) {
                        // Regardless of actual logout-results performed next in this method, purge the IsLoggedIn flag
                        cust.isLoggedIn=false
                        // Unsubscribe from push-notifications if the customer has a notification token
                        if (!cust.firebaseCloudMessagingToken.isNullOrEmpty()) {
                            try {
                                if (api == null)
                                    // The check is inside the try, so a missing client only skips
                                    // the token step for this customer. The catch below logs it,
                                    // and the logout of this and later customers continues.
                                    throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                                        eshopCustomerId = cust.eshopCustomerId)
                                val card = cust.getBoundVirtualCard()
                                // The token is reported for the bound card's id, or for a null
                                // card id when no card is bound. The token is cleared only when
                                // this call returns normally; after a failure it stays on the
                                // stored record.
                                changeNotificationTokenAsync(cust, card?.eshopCustomerCardId, true)

                                // Forget the notification token once the change has been sent
                                cust.firebaseCloudMessagingToken=null
                            }
                            catch (ex: Exception) {
                                // Just log. There is no clear recovery path here.
                                Log.d(VirtualCardLib::class.simpleName,
                                    """Error logoutUserAsync()->changeNotificationTokenAsync()""", ex)
                            }
                        }
                        // Persists the cleared logged-in flag and, when it was withdrawn, the
                        // cleared token. A failed update throws at once, so the remaining
                        // customers in the list are left unprocessed and keep their flags.
                        try { custDao.updateCustomer(cust) }
                        catch (ex: Exception) {
                            throw VirtualCardLibException(VirtualCardStatus.DB_UPDATE_RECORD_ERROR,
                                ex,
                                eshopCustomerId = cust.eshopCustomerId) }
                    }
                }
                // Reached only when every processed customer was written successfully; failures of
                // the token step alone do not change this result.
                VirtualCardStatus.OK
            }
        }
    }

    /**
     * Asks the server whether the stored session of the logged-in customer is alive. On OK, the
     * server's session id and end of session replace the stored ones and OK is returned. A null
     * response gives SERVER_UNAVAILABLE, any other status is thrown with the server's texts, and
     * unexpected exceptions become UNKNOWN with the customer id when known.
     */
    @Throws(VirtualCardLibException::class)
    internal suspend fun renewUserSessionAsync(): VirtualCardStatus =
        withContext(Dispatchers.IO) {
            var u: Customer? = null
            try {

                // getUserAsync first logs out customers whose session has expired, so an already
                // expired session makes this null. In that case the method throws
                // USER_NOT_LOGGED_IN and does not try to renew the session.
                u = this@VirtualCardLib.getUserAsync()

                if (u == null) {
                    throw VirtualCardLibException(
                        VirtualCardStatus.USER_NOT_LOGGED_IN,
                    )
                }

                if (this@VirtualCardLib.api == null) {
                    throw VirtualCardLibException(
                        VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                        eshopCustomerId = u.eshopCustomerId,
                    )
                }

                this@VirtualCardLib.api!!.isSessionAlive(sessionId = u.getSessionId())
                    .let { session ->
                        if (session != null) {
                            val id = VirtualCardStatus.fromCode(session.id.toInt())
                            if (id == VirtualCardStatus.OK) {

                                val d = this@VirtualCardLib.database?.customerDao
                                    ?: throw VirtualCardLibException(
                                        VirtualCardStatus.DB_NOT_OPENED,
                                        eshopCustomerId = u.eshopCustomerId,
                                    )

                                // Session id and expiry are both set before updateCustomer, so a
                                // single write stores them together. getUserAsync later compares
                                // sessionValidTo with the device clock to decide on logout.
                                u.setSessionId(session.sessionId)
                                u.sessionValidTo = session.endOfSession.toLocalDateTime()

                                try {
                                    d.updateCustomer(u)

                                } catch (e: Exception) {
                                    throw VirtualCardLibException(
                                        VirtualCardStatus.DB_UPDATE_RECORD_ERROR,
                                        cause = e,
                                        eshopCustomerId = u.eshopCustomerId,
                                    )
                                }
                                return@withContext id
                            }
                            throw VirtualCardLibException(
                                id,
                                session.text,
                                session.technicalText,
                                u.eshopCustomerId,
                            )

                        }
                        // Reached only for a null response, because every branch for a non-null
                        // response either returns or throws first.
                        throw VirtualCardLibException(
                            VirtualCardStatus.SERVER_UNAVAILABLE,
                            eshopCustomerId = u.eshopCustomerId,
                        )
                    }

            } catch (vl: VirtualCardLibException) {
                throw vl
            } catch (e1: Exception) {
                throw VirtualCardLibException(
                    VirtualCardStatus.UNKNOWN,
                    cause = e1,
                    eshopCustomerId = u?.eshopCustomerId
                )
            }
        }


    /**
     * Runs updateVisualInspectionKeysCoroutine on the IO dispatcher with the given keys, customer
     * and session id, and returns its status unchanged; exceptions are not caught here.
     */
    @Throws(VirtualCardLibException::class)
    internal suspend fun storeVisualInspectionKeys(
        u: Customer,
        sessionId: String?,
        keys: ArrayList<VisualInspectionKey>?
    ): VirtualCardStatus = withContext(Dispatchers.IO) {
        return@withContext updateVisualInspectionKeysCoroutine(keys, u, sessionId)
    }

    /**
     * Downloads the keys of one security mode whose validity falls between b and e and converts
     * them to local entities without storing them. Returns null, not an empty list, when the
     * server sends no keys. Throws SERVER_UNAVAILABLE on a null response and the server's status
     * when it is not OK.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun downloadVisualInspectionKeysAsync(
        u: Customer,
        securityMode: SecurityMode,
        keyType: Byte? = null,
        cid: String?,
        b: LocalDateTime,
        e: LocalDateTime
    ): ArrayList<VisualInspectionKey>? = withContext(Dispatchers.IO) {

        val api = this@VirtualCardLib.api
            ?: throw VirtualCardLibException(
                VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                eshopCustomerId = u.eshopCustomerId, eshopCustomerCardId = cid
            )
        //cid is only for secure diversified
        val c = if (securityMode == SecurityMode.SECURE_DIVERSIFIED) cid else null
        try {
            val sessionId = u.getSessionId()
            // an empty time range is widened by one second
            val vb = if (b == e) e.plusSeconds(1L) else e
            // When b equals e, the end is moved one second later, so 10:00:00 to 10:00:00 is sent
            // as 10:00:00 to 10:00:01. Otherwise e is sent unchanged, and a card id is sent only
            // in diversified mode.
            val session = api.fetchVisualInspectionKeys(
                sessionId = sessionId,
                secMode = securityMode.code,
                keyId = keyType,
                collectionId = c,
                begin = b,
                end = vb
            )
                ?: throw VirtualCardLibException(
                    VirtualCardStatus.SERVER_UNAVAILABLE, eshopCustomerCardId = cid,
                    eshopCustomerId = u.eshopCustomerId
                )

            val id = VirtualCardStatus.fromCode(session.id.toInt());

            if (id != VirtualCardStatus.OK) {
                throw VirtualCardLibException(id, session.text, session.technicalText,
                    eshopCustomerId = u.eshopCustomerId, eshopCustomerCardId = cid
                )
            }

            var keys: ArrayList<VisualInspectionKey>? = null
            val k = session.visualInspectionKeys
            if (k != null && k.isNotEmpty()) {
                keys = ArrayList(k.size)
                // Each server key keeps the requested security mode and the card id c, which is
                // null outside diversified mode. The collection id is narrowed to a byte, so only
                // its low 8 bits are kept.
                k.forEach { key ->
                    keys.add(
                        VisualInspectionKey(
                            key.visualInspectionKeyID,
                            securityMode,
                            key.visualInspectionKeyCollectionID.toByte(),
                            c,
                            false,
                            key.visualInspectionKeyValidFrom.toLocalDateTime(),
                            key.visualInspectionKeyValidTo.toLocalDateTime(),
                            key.visualInspectionKeySecret
                        )
                    )
                }
            }
            return@withContext keys
        } catch (vl: VirtualCardLibException) {
            throw vl
        } catch (e1: Exception) {
            throw VirtualCardLibException(
                VirtualCardStatus.UNKNOWN,
                cause = e1,
                eshopCustomerId = u.eshopCustomerId, eshopCustomerCardId = cid
            )
        }
    }


	/**
	 * It returns list of customer profiles of one selected customer basing on session.
	 * It throws [VirtualCardLibException] that is needed to be handled.
	 */
	@Throws(VirtualCardLibException::class)
	suspend fun getCustomerProfilesAsync(): Array<CustomerProfile2> {
		// Fetches the customer's profiles with cards and without details, and maps each to
		// CustomerProfile2: number narrowed to Int, name, employee flag and discount.
		// eshopCustomerId is declared outside the try, so the UNKNOWN wrapper can still name the
		// customer once the lookup has succeeded.
		return withContext(Dispatchers.IO) {
			var eshopCustomerId: String? = null
			try {
				val customer =
					getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
				eshopCustomerId = customer.eshopCustomerId
				val api =
					api ?: throw VirtualCardLibException(
						status = VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
						errorText = null,
						technicalText = null,
						eshopCustomerId = customer.eshopCustomerId,
					)
				val response = api.fetchCustomerProfiles(
					sessionId = customer.getSessionId(), withCards = true, withDetails = false
				) ?: throw VirtualCardLibException(
					status = VirtualCardStatus.SERVER_UNAVAILABLE,
					errorText = null,
					technicalText = null,
					eshopCustomerId = customer.eshopCustomerId,
				)
				// A status other than OK is thrown together with the server's error text and
				// technical text; nothing is mapped in that case.
				VirtualCardStatus.fromCode(response.id).also {
					if (it != VirtualCardStatus.OK) {
						throw VirtualCardLibException(
							status = it,
							errorText = response.text,
							technicalText = response.technicalText,
							eshopCustomerId = customer.eshopCustomerId,
						)
					}
				}
				response.customerProfiles.map {
					CustomerProfile2(
						it.customerProfileNo.toInt(),
						it.customerProfileName,
						it.customerProfileEmployee,
						it.customerProfileDiscount,
					)
				}.toTypedArray()
			} catch (e: VirtualCardLibException) {
				throw e
			} catch (e: Exception) {
				throw VirtualCardLibException(
					status = VirtualCardStatus.UNKNOWN,
					cause = e,
					eshopCustomerId = eshopCustomerId,
				)
			}
		}
	}

	/**
	 * It generates QR code of the given size.
	 * It throws [VirtualCardLibException] that is needed to be handled.
	 */
	@Throws(VirtualCardLibException::class)
	internal suspend fun getQrCodeAsync(sizePx: Int): Bitmap {
		// Builds a 107-byte structure and renders it as a QR code. The structure draws on the
		// configuration, the customer, the bound card and the current SECURE_DIVERSIFIED visual
		// inspection elements. It is Base64-encoded between two copies of config.structureDataId.
		// Field errors become PARSE_DATA_STRUCTURE_ERROR and rendering errors
		// GENERATE_QR_CODE_ERROR; other failures become UNKNOWN carrying whatever ids were known.
		return withContext(Dispatchers.IO) {
			var eshopCustomerId: String? = null
			var eshopCustomerCardId: String? = null
			try {
				val customer =
					getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
				eshopCustomerId = customer.eshopCustomerId
				val card = customer.getBoundVirtualCardAsync() ?: throw VirtualCardLibException(
					status = VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED,
					errorText = null,
					technicalText = null,
					eshopCustomerId = customer.eshopCustomerId
				)
				eshopCustomerCardId = card.eshopCustomerCardId
				// Layout by offset: 0 fixed byte, 1–4 network id, 5–8 provider id, 9 key id, 10–25
				// owner, 26–41 card id, 42–51 logical number, 52–99 signature, 100–102 key bytes
				// and 103–106 last sync. Bytes that are not written stay zero.
				val structureData = ByteArray(107)
				// Computed before the structure try, so its own failures, such as
				// NO_VIRTUAL_CARD_ASSIGNED or VISUAL_INSPECTION_KEY_NOT_FOUND, reach the caller
				// unchanged rather than as PARSE_DATA_STRUCTURE_ERROR.
				val evt = getVisualInspectionElementsAsync(SecurityMode.SECURE_DIVERSIFIED)
				try {
					// 1 byte - fixed value 1
					structureData[0] = 1
					// 4 bytes - center ID
					ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.BIG_ENDIAN)
						.putInt(config!!.publisherNetworkId).also {
							// Big-endian order puts the most significant byte first: an id of
							// 0x01020304 is written as 01 02 03 04 at offsets 1 to 4.
							System.arraycopy(it.array(), 0, structureData, 1, Int.SIZE_BYTES)
						}
					// 4 bytes - provider ID
					ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.BIG_ENDIAN)
						.putInt(config!!.publisherProviderId).also {
							System.arraycopy(it.array(), 0, structureData, 5, Int.SIZE_BYTES)
						}
					// 1 byte - publisher static data key ID
					structureData[9] = card.structureStaticDataKeyId
					// 16 bytes - owner ID
					DateTimeUtils.guidToBytes(customer.eshopCustomerId).also {
						// guidToBytes must yield at least 16 bytes, otherwise arraycopy throws and
						// the call ends with PARSE_DATA_STRUCTURE_ERROR.
						System.arraycopy(it, 0, structureData, 10, 16)
					}
					// 16 bytes - card ID
					DateTimeUtils.guidToBytes(card.clearingCardId!!).also {
						System.arraycopy(it, 0, structureData, 26, 16)
					}
					// 10 bytes - card num
					card.logicalNo!!.toByteArray(StandardCharsets.US_ASCII).also {
						// arraycopy needs at least 10 bytes. A longer ASCII number is cut to its
						// first 10 characters, while a shorter one throws and ends as
						// PARSE_DATA_STRUCTURE_ERROR.
						System.arraycopy(it, 0, structureData, 42, 10)
					}
					// 48 bytes - struct static data sign
					card.structureStaticDataSign!!.also {
						// The stored signature must hold at least 48 bytes; only the first 48 are
						// copied, and a shorter or null signature ends as
						// PARSE_DATA_STRUCTURE_ERROR.
						System.arraycopy(it, 0, structureData, 52, 48)
					}
					// 1 byte - key version / number
					structureData[100] = evt.keyVersion
					// 1 byte - key type
					structureData[101] = evt.keyType
					// 1 byte - key serial number
					structureData[102] = evt.keyIndex
					// optional field - last sync
					val firstJanuary2020Date = LocalDateTime.of(2020, 1, 1, 0, 0, 0)
					// A card last synced before the reference moment leaves bytes 103 to 106 zero,
					// which the optional field allows.
					if (card.lastSync >= firstJanuary2020Date) {
						val secondsFrom2020 =
							DateTimeUtils.toPragueDateTime(card.lastSync)!!.toEpochSecond() - DateTimeUtils.toPragueDateTime(
								firstJanuary2020Date
							)!!.toEpochSecond()
						// Both moments are converted to Prague time before subtracting, so the
						// difference counts real elapsed seconds. A last sync one hour after the
						// reference gives 3600, written as 00 00 0E 10. A difference above
						// Int.MAX_VALUE, about 68 years, leaves the field zero.
						if (secondsFrom2020 <= Int.MAX_VALUE.toLong()) {
							ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.BIG_ENDIAN)
								.putInt(secondsFrom2020.toInt()).also {
									System.arraycopy(it.array(), 0, structureData, 103, Int.SIZE_BYTES)
								}
						}
					}
				} catch (e: Exception) {
					throw VirtualCardLibException(
						status = VirtualCardStatus.PARSE_DATA_STRUCTURE_ERROR,
						cause = e,
						eshopCustomerId = customer.eshopCustomerId,
						eshopCustomerCardId = card.eshopCustomerCardId,
					)
				}

				try {
					// Base64.DEFAULT wraps lines and appends a newline, so the 144 characters that
					// encode the 107 bytes are split over lines inside the QR text. No encode
					// hints are passed, so the library's default error correction and margin
					// apply.
					val qrCodeBitmapMatrix =
						MultiFormatWriter().encode(
							config!!.structureDataId + Base64.encodeToString(structureData, Base64.DEFAULT) + config!!.structureDataId,
							BarcodeFormat.QR_CODE,
							sizePx,
							sizePx,
							null
						)
					// Pixels are filled row by row at index y*width + x, black for set modules and
					// white otherwise, then copied into an ARGB_8888 bitmap the size of the
					// matrix.
					val pixels = IntArray(qrCodeBitmapMatrix.width * qrCodeBitmapMatrix.height)
					for (y in 0 until qrCodeBitmapMatrix.height) {
						val offset = y * qrCodeBitmapMatrix.width
						for (x in 0 until qrCodeBitmapMatrix.width) {
							pixels[offset + x] = if (qrCodeBitmapMatrix[x, y]) Color.BLACK else Color.WHITE
						}
					}
					Bitmap.createBitmap(
						qrCodeBitmapMatrix.width,
						qrCodeBitmapMatrix.height,
						Bitmap.Config.ARGB_8888,
					).also {
						it.setPixels(pixels, 0, qrCodeBitmapMatrix.width, 0, 0, qrCodeBitmapMatrix.width, qrCodeBitmapMatrix.height)
					}
				} catch (e: Exception) {
					throw VirtualCardLibException(
						status = VirtualCardStatus.GENERATE_QR_CODE_ERROR,
						cause = e,
						eshopCustomerId = customer.eshopCustomerId,
						eshopCustomerCardId = card.eshopCustomerCardId,
					)
				}
			} catch (e: VirtualCardLibException) {
				throw e
			} catch (e: Exception) {
				throw VirtualCardLibException(
					status = VirtualCardStatus.UNKNOWN,
					cause = e,
					eshopCustomerId = eshopCustomerId,
					eshopCustomerCardId = eshopCustomerCardId,
				)
			}
		}
	}

  /**
   * Returns the best estimate of server time. A fresh server answer is used when localOnly is
   * false and the call succeeds. Otherwise the device clock shifted by the stored offset is used,
   * and failing that the plain device clock. Only a missing client throws; every other failure is
   * logged and falls through to the next source.
   */
  @Throws(VirtualCardLibException::class)
  suspend fun getServerTimeAsync(localOnly: Boolean): LocalDateTime = withContext(Dispatchers.IO) {
    var serverDateTime: LocalDateTime? = null
    if (api == null)
      throw VirtualCardLibException(
        VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null,
        eshopCustomerId = try {
          // The customer id is looked up only to enrich the error. If the lookup fails it yields
          // null, so the lookup's own error never replaces NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS.
          getUserAsync()?.eshopCustomerId
        } catch (e: Exception) {
          null
        }
      )
    if (!localOnly)
      try {
        // The request runs under profileLock, which syncUserAsync also holds. A Mutex is not
        // reentrant, so code that already holds profileLock must not call this with localOnly
        // false.
        val response: GetServerTimeResponse?
        profileLock.withLock {
          val t1 = LocalDateTime.now()
          response = api!!.fetchAccountInfo()
          val delay = Duration.between(t1, LocalDateTime.now())
          // Only an OK answer is stored. The server time is paired with the local moment halfway
          // through the round trip: a request sent at 10:00:00.000 with a 400 ms round trip gets
          // the local reference 10:00:00.200.
          if (response != null && VirtualCardStatus.fromCode(response.id.toInt()) == VirtualCardStatus.OK) {
            serverDateTime = response.timestamp.toLocalDateTime()
            // the local time of the answer is taken as halfway through the round trip
            activeUser!!.setServerDateTime(serverDateTime, t1.plusNanos(delay.toNanos()/2))
          }
        }
      } catch (e: Exception) {
        Log.d(VirtualCardLib::class.simpleName, "Error getServerTimeAsync(#1)", e)
      }
    if (serverDateTime == null)
      try {
        activeUser!!.getServerDateTime().run {
          // The stored pair gives the offset of server time minus local time. A stored server time
          // of 10:00:05 against local 10:00:00 is +5 s, so a device time of 11:00:00 yields
          // 11:00:05. A null stored value skips this step.
          if (value != null) {
            serverDateTime = LocalDateTime.now().plusNanos(Duration
              .between(dateTime, value).toNanos())
          }
        }
      } catch (e: Exception) {
        Log.d(VirtualCardLib::class.simpleName, "Error getServerTimeAsync(#2)", e)
      }
    // The last resort is the device clock, so the method returns a time whenever a client exists.
    serverDateTime ?: LocalDateTime.now()
  }

  /**
   * Asks the server for the price of the ticket on the bound virtual card and writes the answer
   * into the same Ticket2 instance, which is also returned. Price, zones and included zones are
   * always overwritten. Profile number, warning id and warning text change only when the server
   * sends them; otherwise the ticket keeps its earlier values.
   */
  @Throws(VirtualCardLibException::class)
  suspend fun getTicketPriceAsync(ticket: Ticket2) = withContext(Dispatchers.IO) {
    var customer: Customer? = null
    var card: Card? = null
    try {
      customer = getUserAsync()
        ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
      card = customer.getBoundVirtualCardAsync()
          ?: throw VirtualCardLibException(
            VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED, null, null,
            eshopCustomerId = customer.eshopCustomerId)
      if (api == null)
        throw VirtualCardLibException(
          VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null,
          eshopCustomerId = customer.eshopCustomerId,
          eshopCustomerCardId = card.eshopCustomerCardId)
      val response = api!!.requestPayment(
        sessionId = customer.getSessionId(),
        dateTimeFrom = ticket.validFrom,
        tariffProfileNo = ticket.customerProfileNo,
        weightedZonesNo = ticket.tariffProfileNo,
        excludedZonesNo = ticket.normalizedZonesNo,
        cardType = CardType.VIRTUAL_CARD.code,
        cardNo = card.eshopCustomerCardId)
      if (response == null)
        throw VirtualCardLibException(
          VirtualCardStatus.SERVER_UNAVAILABLE, null, null,
          eshopCustomerId = customer.eshopCustomerId,
          eshopCustomerCardId = card.eshopCustomerCardId)
      val s = VirtualCardStatus.fromCode(response.id.toInt())
      if (s != VirtualCardStatus.OK)
        throw VirtualCardLibException(
          s, response.text, response.technicalText,
          eshopCustomerId = customer.eshopCustomerId,
          eshopCustomerCardId = card.eshopCustomerCardId)
      else {
        // The price is converted through Double to Float, so it keeps only float precision.
        ticket.amount = response.price.toDouble().toFloat()
        ticket.zonesNo = response.zones
        ticket.includedZonesNo = response.includedZones
        response.customerProfileNo?.let {
          // The server's profile number is narrowed to Short when stored on the ticket.
          ticket.customerProfileNo = it.toShort()
        }
        response.warningId?.let {
          ticket.optionalNumber = it
        }
        response.warningText?.let {
          ticket.optionalText = it
        }
        ticket
      }
    } catch (e: VirtualCardLibException) {
      throw e
    } catch (e: Exception) {
      throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e,
        eshopCustomerId = customer?.eshopCustomerId,
        eshopCustomerCardId = card?.eshopCustomerCardId)
    }
  }

    /**
     *  Filter list, with tariff profile
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getTicketTariffProfilesAsync(
        productTariffProfileNo: Short,
        isCurrent: Boolean,
        startDate: LocalDate?
    ) : Array<TariffProfile2> = withContext(Dispatchers.IO) {

        // Requests the tariff profiles of the virtual card product type, optionally limited to one
        // profile number and to currently offered items. Each result maps to TariffProfile2 with
        // its number and time value narrowed to Int and its time type code passed through.
        var user: Customer? = null
        try {
            user = getUserAsync()
            if (user == null) throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
            if (api == null) throw VirtualCardLibException(
                VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, user.eshopCustomerId)

            val sessionId = user.getSessionId()
            val response = api!!.fetchTariffProfiles(
                    sessionId = sessionId,
                    // start of the given day, or the current time when no date is given
                    filterValidDateTime = startDate?.atTime(0, 0) ?: LocalDateTime.now(),
                    filterTariffProfileNo = productTariffProfileNo,
                    filterTariffProfileProductTypeCode = ProductType.VIRTUAL_CARD.code,
                    filterOnlyActualItems = isCurrent
                )
            if (response == null) throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, user.eshopCustomerId)

            val innerStatusId = VirtualCardStatus.helper.fromCode(response.id.toInt())
            if (innerStatusId != VirtualCardStatus.OK) {
                throw VirtualCardLibException(innerStatusId, response.text,
                    response.technicalText , user.eshopCustomerId)
            }

            var tariffList = response.tariffProfiles.map { tariffProfile ->
                TariffProfile2(
                    tariffProfile.tariffProfileNo.toInt(),
                    tariffProfile.tariffProfileName,
                    tariffProfile.tariffProfileTimeTypeCode,
                    tariffProfile.tariffProfileTimeValue.toInt()
                )
            }.toTypedArray()

            return@withContext tariffList
        } catch (ex: VirtualCardLibException) {
            throw ex
        } catch (ex: Exception) {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, user?.eshopCustomerId)
        }
    }

    /**
     *  Check ticket validity
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getTicketValidityAsync(
        ticket: Ticket2
    ) : Ticket2 = withContext(Dispatchers.IO) {

        // Asks the server for the validity window of the ticket, given its start, profiles and
        // zones, and overwrites validFrom and validTo of the same instance, which is returned. No
        // tariff time type code is sent, and other ticket fields are not touched.
        var user: Customer? = null
        try {
            user = getUserAsync()
            if (user == null) throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
            if (api == null) throw VirtualCardLibException(
                VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, user.eshopCustomerId)

            val sessionId = user.getSessionId()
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

            return@withContext ticket.apply {
                validFrom = response.validFrom.toLocalDateTime()
                validTo =   response.validTo.toLocalDateTime()
            }
        } catch (ex: VirtualCardLibException) {
            throw ex
        } catch (ex: Exception) {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, user?.eshopCustomerId)
        }
    }

    /**
     * Returns list of ticket zones available for ticket
     * @param fromZone source zone
     * @param toZone destination zone
     * @param cardToken optional card token sent with the request
     * @return zones available for ticket
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getTicketZonesAsync(fromZone: Short, toZone: Short, cardToken: LocalDate?): Array<ZoneGroup> =
        withContext(Dispatchers.IO) {
            // cardToken is used only as a date. Midnight of it is sent as dateTimeOffset, and null
            // sends no offset. The zone range and the virtual card type go with the customer's
            // session.
            var eshopId: String? = null
            try {
                val user = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                eshopId = user.eshopCustomerId
                if (api == null)
                    throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, eshopCustomerId = eshopId)
                val response = api!!
                        .fetchZones(
                            sessionId = user.getSessionId(),
                            dateTimeOffset = cardToken?.atTime(0, 0),
                            from = fromZone,
                            to = toZone,
                            cardId = CardType.VIRTUAL_CARD.value
                        )
                        ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, eshopCustomerId = eshopId)
                val status = VirtualCardStatus.fromCode(response.id.toInt())
                if (status != VirtualCardStatus.OK)
                    throw VirtualCardLibException(status, response.text, response.technicalText, eshopId)
                // Groups keep the server's order, and each zone number is widened to Int together
                // with its name.
                return@withContext response.zoneGroupCollections
                        .map { gr ->
                            ZoneGroup(
                                name = gr.name,
                                zones = gr.zones.map {
                                    Zone(
                                        it.zoneNo.toInt(),
                                        it.zoneName
                                    )
                                }.toTypedArray()
                            )
                        }
                        .toTypedArray()
            } catch (ex: VirtualCardLibException) {
                throw ex
            } catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, eshopId)
            }
        }

    /**
     * Returns customer's tickets
     * @return customer's tickets
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getTicketsAsync(): Array<Ticket2>? = withContext(Dispatchers.IO) {
        // Reads the bound card's tickets from the local database only; syncTicketsAsync is the
        // method here that refreshes them from the server. Every failure is rethrown as
        // DB_SELECT_RECORD_ERROR with the original as cause, including USER_NOT_LOGGED_IN and
        // NO_VIRTUAL_CARD_ASSIGNED raised inside.
        var eshopId: String? = null
        var vcardEshopId: String? = null
        try {
            val user = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
            eshopId = user.eshopCustomerId
            val vcard = user.getBoundVirtualCardAsync() ?: throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED, eshopCustomerId = eshopId)
            vcardEshopId = vcard.eshopCustomerCardId
            val dao = database
                    ?.getTicketDao()
                    ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED, eshopCustomerId = eshopId, eshopCustomerCardId = vcardEshopId)
            // When the DAO returns null, the method returns null as well rather than an empty
            // array.
            return@withContext dao
                    .getTicketsByCardId(vcard.eshopCustomerCardId)
                    ?.toTypedArray()
        } catch (ex : Exception) {
            throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex, eshopId, vcardEshopId)
        }
    }

    /**
     * Returns currently logged in user
     * @return customer
     */
    @Throws(VirtualCardLibException::class)
    fun getUser(): Customer? {
        // Blocks the calling thread until getUserAsync finishes, including any logout of expired
        // sessions and the server calls that logout can make.
        return runBlocking {
            getUserAsync()
        }
    }

    /**
     * Returns currently logged in user, or null when no user is logged in
     * @return customer
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getUserAsync(): Customer? = withContext(Dispatchers.IO) {
        // Every lookup first logs out customers whose session has expired. That writes to the
        // database and may call the server to withdraw notification tokens. The USER_NOT_LOGGED_IN
        // status, which means an empty table, is not an error here.
        try {
            logoutUsersAsync(true)
        } catch (ex : VirtualCardLibException) {
            if (ex.status != VirtualCardStatus.USER_NOT_LOGGED_IN)
                throw ex
        } catch (ex : Exception) {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex)
        }
        return@withContext try {
            val customerDao = database?.getCustomerDao() ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED)
            // Logged-in customers are filtered in memory from the full customer table, after the
            // expired ones were logged out above.
            val users = customerDao.getAllCustomers().filter { it.isLoggedIn }
            if (users.isNullOrEmpty())
                return@withContext null
            // Exactly one logged-in customer is expected, and more than one is an error that carries
            // the first customer's eshop id.
            if( users.count() != 1 )
                throw VirtualCardLibException(VirtualCardStatus.TOO_MANY_LOGGED_IN_USERS, eshopCustomerId = users.first().eshopCustomerId)
            return@withContext users.single()
        } catch (ex : VirtualCardLibException) {
            throw ex
        } catch (ex : Exception) {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex)
        }
    }


    /**
     * Read-only view of the configuration. configure stores a copy; init passes the configuration
     * to the constructor. It is null for an instance created by getInstance until configure runs.
     */
    val config: VirtualCardLibConfig?
        get() = session

    /**
     * Builds an explicit intent for the library's activity, addressed by class name within the
     * package of the given context. The intent carries the design provider id (0 without a
     * configuration) and the configuration itself. When a profile change request is given, its
     * enum name is added as well.
     */
    fun createActivityIntent(
        mainActivity: Activity,
        profileChangeRequest: ProfileChangeRequest? = null
    ): Intent {
        val intent = Intent().setClassName(mainActivity, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity")
        intent.putExtra(
            "ProviderCode",
            session?.designProviderId ?: 0
        );
        intent.putExtra("VirtualCardLibConfig", session)
        if (profileChangeRequest != null) {
            intent.putExtra("EditCustomerType", profileChangeRequest.name)
        }
        return intent
    }

    /**
     * Retrieves asynchronously virtual card bound to a logged in user.
     * @return the instance of the virtual card, if user is logged in and there is a virtual card bound.
     * @throws VirtualCardLibException in case of an error.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getVirtualCardAsync(): Card? = withContext(Dispatchers.IO) {
        // Returns null both when nobody is logged in and when the customer has no bound card; only
        // failures of the lookups throw.
        var user: Customer? = null
        return@withContext try {
            user = getUserAsync()
            user?.getBoundVirtualCardAsync()
        } catch (ex: VirtualCardLibException) {
            throw ex
        } catch (ex: Exception) {
            throw VirtualCardLibException(
                VirtualCardStatus.UNKNOWN,
                ex,
                user?.eshopCustomerId
            )
        }
    }

    /**
     * Computes the elements shown for visual inspection at the current server time. The key for
     * the current 15-minute slot and a 30-second counter are mixed into four bytes, which become
     * two colours, and a hash of them gives two extra bytes. A missing logged-in user is
     * tolerated, except in SECURE_DIVERSIFIED mode, which needs the bound card.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getVisualInspectionElementsAsync(securityMode: SecurityMode): VisualInspectionElements =
        withContext(Dispatchers.IO) {
            var user: Customer? = null
            var card: Card? = null
            return@withContext try {
                // A failed user lookup counts as no logged in user
                user = try {
                    getUserAsync()
                } catch (ex: Exception) {
                    null
                }
                if (securityMode == SecurityMode.SECURE_DIVERSIFIED) {
                    // getVirtualCardAsync runs getUserAsync again, and unlike the lookup above,
                    // its failures are not swallowed.
                    card = getVirtualCardAsync()
                    if (card == null) {
                        throw VirtualCardLibException(
                            VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED,
                            null,
                            null,
                            user?.eshopCustomerId
                        )
                    }
                }
                // Local only: the stored server offset or the device clock is used, so a poll
                // never waits on a network round trip for the time.
                val timeAuthority = getServerTimeAsync(true)
                val visualInspectionKey = try {
                    getVisualInspectionKeyAsync(securityMode, user, card, timeAuthority)!!
                } catch (ex: VirtualCardLibException) {
                    // Request the missing key before rethrowing
                    if (ex.status == VirtualCardStatus.VISUAL_INSPECTION_KEY_NOT_FOUND) {
                        // Starts a key download for the mode, but this call still fails with the
                        // original error; the polling flows retry five seconds later, when keys
                        // may be stored. If the download itself throws, that exception propagates
                        // instead of the original one.
                        submitRequest(securityMode)
                    }
                    throw ex
                }
                // The init vector and the key secret each need at least four bytes, indexed 0 to 3
                // below; shorter arrays end as UNKNOWN.
                val initVector = config!!.visualInspectionElementLcInitVector!!

                // Fixed 12-byte template. Bytes 6, 7, 9 and 10 are overwritten with the computed
                // components before hashing, and the other bytes stay constant.
                val inner = byteArrayOf(
                    0x0C, 0x77, 0x03, 0x06,
                    0xFF.toByte(), 0x00, 0x00, 0x00,
                    0xFF.toByte(), 0x00, 0x00, 0x00
                )

                // Each component mixes the bytes of the 30-second time slot with the key secret
                // and multiplies the result by the configured factor; the hash of the filled
                // template gives the two extra bytes.
                val date = DateTimeUtils.toPragueDateTime(timeAuthority)!!
                val timstamp = (date.toInstant().toEpochMilli() / 30_000).toInt()
                // Split into four bytes, lowest first. For example, an epoch time of
                // 1,700,000,010,000 ms gives the counter 56,666,667 = 0x0360AA2B, so v0 to v3 are
                // 2B, AA, 60 and 03. The counter changes every 30 seconds, so all four components
                // can change twice a minute.
                val v0 = (timstamp and 0xFF).toByte()
                val v1 = ((timstamp shr 8) and 0xFF).toByte()
                val v2 = ((timstamp shr 16) and 0xFF).toByte()
                val v3 = ((timstamp shr 24) and 0xFF).toByte()
                // Kotlin multiplies the two signed bytes as Ints, so the product can be negative.
                // Masking with 0xFF keeps the low 8 bits, which are the same as for unsigned
                // operands: an xor result of 0x2B with factor 3 gives 129 = 0x81.
                val color0 = (v0.xor(v1).xor(v2).xor(visualInspectionKey.secret[0]) * initVector[0]) and 0xFF
                val color1 = (v0.xor(v2).xor(v3).xor(visualInspectionKey.secret[1]) * initVector[1]) and 0xFF
                val color2 = (v0.xor(v1).xor(v2).xor(v3).xor(visualInspectionKey.secret[2]) * initVector[2]) and 0xFF
                val beep = (v0.xor(v1).xor(v3).xor(visualInspectionKey.secret[3]) * initVector[3]) and 0xFF
                inner[6] = color0.toByte()
                inner[7] = color1.toByte()
                inner[9] = color2.toByte()
                inner[10] = beep.toByte()
                // SHA-512 of the filled template; only its first two bytes are passed on, so any
                // change to the template or to the component positions changes them.
                val zsw = MessageDigest.getInstance("SHA-512").digest(inner)
                // The first colour is opaque with red 0, green color0 and blue color1. The second
                // is opaque with red color2, green beep and blue 0. The key type reported is the
                // requested mode's code.
                VisualInspectionElements(
                    visualInspectionKey.collectionId,
                    Color.argb(255, 0, color0, color1),
                    zsw[0],
                    Color.argb(255, color2, beep, 0),
                    zsw[1],
                    keyType = securityMode.code
                )
            } catch (ex: VirtualCardLibException) {
                throw ex
            } catch (ex: Exception) {
                throw VirtualCardLibException(
                    VirtualCardStatus.UNKNOWN,
                    ex,
                    user?.eshopCustomerId,
                    card?.eshopCustomerCardId
                )
            }
        }

    /**
     * Returns one of the three polling flows. They are cold, so each collector starts its own loop
     * and its own key-download attempts.
     */
    fun getVisualInspectionKeyFlow(visualInspectionKeyType: SecurityMode): Flow<VisualInspectionElements> =
        when (visualInspectionKeyType) {
            SecurityMode.PUBLIC -> visualInspectionElementPublicFlowable
            SecurityMode.SECURE_DIVERSIFIED -> visualInspectionElementSecureDiversifiedFlowable
            SecurityMode.SECURE_FOR_DIVERSIFICATION -> visualInspectionElementSecureForDiversificationFlowable
        }


    /**
     * Runs under the instance monitor, not under any of the coroutine mutexes. A null or negative
     * stored count restarts at 0, Long.MAX_VALUE wraps to 1, and anything else grows by one, so 5
     * becomes 6. The new count is stored with the current time, which configure reads to detect an
     * overdue periodic sync. Storage errors, including a stored value that is not a Long, are only
     * logged.
     */
    fun incrementSyncRunCount() {
        synchronized(this) {
            try {
                var syncCount: Long? = activeUser!!.getSyncRunCount().value as Long?
                syncCount = if (syncCount != null && syncCount >= 0) {
                    if (syncCount == Long.MAX_VALUE) {
                        1
                    } else {
                        syncCount + 1
                    }
                } else {
                    0
                }
                activeUser!!.setSyncRunCount(syncCount, LocalDateTime.now())
            } catch (error: Exception) {
                Log.d(VirtualCardLib::class.simpleName, "Error settings.setSyncPeriodicallyRunCount()", error)
            }
        }
    }

    /**
     * Applies a configuration. It validates and copies it, creates the database, web-service
     * client, settings store and WorkManager handle on first use, pushes the configured keys, URLs
     * and timeouts into the client and reconciles the periodic sync work. Runs under the instance
     * monitor. Errors from validate propagate as thrown; later failures are wrapped as UNKNOWN.
     */
    fun configure(virtualCardLibConfig: VirtualCardLibConfig) {
        synchronized(this) {
            virtualCardLibConfig.validate()
            try {
                // A copy is kept, so later changes to the caller's object do not reach the
                // library; the periodic worker also receives this copy.
                this.session = virtualCardLibConfig.copy()
                if (this.database == null) {
                    // Created only once. A second configure keeps the existing database even when
                    // a different context is passed.
                    this.database = Room.databaseBuilder(virtualCardLibConfig.context!!.applicationContext, VirtualCardLibDb::class.java, "VirtualCardLib").addMigrations(*VirtualCardLibDb.migrations).build()
                }
                if (this.api == null) {
                    this.api = EshopWs()
                }
                // Unlike the objects created above, the client settings are re-applied on every
                // configure, so a new configuration takes effect in the existing client.
                this.api!!.setSessionId(virtualCardLibConfig.eshopWsServiceKey)
                this.api!!.onSessionError(virtualCardLibConfig.eshopWsFinishUserRegistrationUrl)
                this.api!!.onSessionStarted(virtualCardLibConfig.eshopWsFinishUserParentRegistrationUrl)
                this.api!!.onSessionEnded(virtualCardLibConfig.eshopWsFinishUserPasswordResetUrl)
                this.api!!.setAuthToken(virtualCardLibConfig.eshopWsFinishUserPasswordResetUrl)
                this.api!!.configure(virtualCardLibConfig.eshopWsUrl, virtualCardLibConfig.eshopWsConnectionTimeoutMilliseconds, virtualCardLibConfig.eshopWsConnectionReadTimeoutMilliseconds, virtualCardLibConfig.eshopWsConnectionWriteTimeoutMilliseconds)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Set only on API 28 or higher; on older systems the flag keeps whatever value
                    // it had.
                    KeyStoreCrypto.isStrongBoxBacked = virtualCardLibConfig.context!!.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
                }
                if (this.activeUser == null) {
                    this.activeUser = SettingsStorage(virtualCardLibConfig.context!!.applicationContext)
                }
                if (this.settings == null) {
                    this.settings = WorkManager.getInstance(virtualCardLibConfig.context!!.applicationContext)
                }
                // The periodic sync is rescheduled when its interval changed, or when the
                // existing work is missing, stopped or overdue.
                var changed = false
                var cancelSync = false
                try {
                    // Compares the configured interval with the interval stored at the last
                    // reconcile; a missing stored value counts as a change. Read failures are
                    // logged and count as no change.
                    val oldSeconds = this.session!!.syncPeriodicallyAfterSeconds
                    val newSeconds = activeUser!!.getSyncAfterSeconds().value as Long?
                    changed = newSeconds == null || oldSeconds != newSeconds
                } catch (error: Exception) {
                    Log.d(VirtualCardLib::class.simpleName, "Error settings.getSyncPeriodicallyAfterSeconds()", error)
                }
                // With an unchanged positive interval, the existing unique work is examined. No
                // entry means reschedule. A single BLOCKED or ENQUEUED entry is checked for being
                // overdue, and a RUNNING one is left alone. A finished, failed or cancelled entry
                // means reschedule. Several entries leave the work as it is.
                if (!changed && this.session!!.syncPeriodicallyAfterSeconds > 0L) {
                    // get() blocks the calling thread on WorkManager's future while the instance
                    // monitor is held.
                    val existingWorkReq = this.settings!!.getWorkInfosForUniqueWork(this.appId).get()
                    if (existingWorkReq == null || existingWorkReq.size == 0) {
                        changed = true
                    } else if (existingWorkReq.size == 1) {
                        val workReq = existingWorkReq[0]
                        if (workReq.state == WorkInfo.State.BLOCKED || workReq.state == WorkInfo.State.ENQUEUED || workReq.state == WorkInfo.State.RUNNING) {
                            if (workReq.state != WorkInfo.State.RUNNING) {
                                try {
                                    val run = activeUser!!.getSyncRunCount()
                                    // A negative stored count is reset to 0 without rescheduling
                                    // the work.
                                    if ((run.value as Long) < 0) {
                                        activeUser!!.setSyncRunCount(0, LocalDateTime.now())
                                    } else if (run.dateTime.plusSeconds(this.session!!.syncPeriodicallyAfterSeconds) < LocalDateTime.now()) {
                                        // Overdue means the last count update plus one interval
                                        // lies in the past. For example, with a 3600 s interval, a
                                        // last run at 09:00 checked at 10:30 is overdue, so the
                                        // work is replaced and started without delay.
                                        changed = true
                                        cancelSync = true
                                    }
                                } catch (error: Exception) {
                                    Log.d(VirtualCardLib::class.simpleName, "Error settings.getSyncPeriodicallyRunCount()", error)
                                }
                            }
                        } else {
                            changed = true
                        }
                    }
                }
                // An interval of 0 always cancels the work and schedules nothing. A change with a
                // positive interval cancels the work and schedules it again.
                if (changed || this.session!!.syncPeriodicallyAfterSeconds == 0L) {
                    this.settings!!.cancelUniqueWork(this.appId)
                    if (this.session!!.syncPeriodicallyAfterSeconds > 0L) {
                        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                        // The worker receives the configuration serialized as Base64 text.
                        val baos = ByteArrayOutputStream()
                        // The whole configuration is Java-serialized, so it must be Serializable.
                        // The Base64 text (flag 0, the default encoding) goes into the worker's
                        // input data under the key VirtualCardLibConfig.
                        ObjectOutputStream(baos).use { oos -> oos.writeObject(this.session!!) }
                        val msg = Base64.encodeToString(baos.toByteArray(), 0)
                        baos.close()
                        // WorkManager raises periodic intervals below its 15-minute minimum to
                        // that minimum. The first run waits one full interval, or starts at once
                        // for an overdue run, and every run requires a connected network.
                        val work = PeriodicWorkRequest.Builder(SyncWorker::class.java, this.session!!.syncPeriodicallyAfterSeconds, TimeUnit.SECONDS).setInputData(workDataOf("VirtualCardLibConfig" to msg)).setInitialDelay(if (cancelSync) 0 else this.session!!.syncPeriodicallyAfterSeconds, TimeUnit.SECONDS).setConstraints(constraints).addTag(this.appId).build()
                        // REPLACE is used for an overdue run and KEEP otherwise. The unique name
                        // is appId in both cases, so at most one such periodic chain is scheduled.
                        this.settings!!.enqueueUniquePeriodicWork(this.appId, if (cancelSync) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP, work)
                    }
                    try {
                        // Storing the applied interval gives the next configure its point of
                        // comparison.
                        activeUser!!.setSyncAfterSeconds(this.session!!.syncPeriodicallyAfterSeconds, LocalDateTime.now())
                    } catch (error: Exception) {
                        Log.d(VirtualCardLib::class.simpleName, "Error settings.setSyncPeriodicallyAfterSeconds()", error)
                    }
                }
            } catch (error: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, error)
            }
        }
    }

    /**
     * Blocking wrapper. True only when exactly one customer is logged in and, if a login is given,
     * that customer's login equals it. Several logged-in customers make it throw
     * TOO_MANY_LOGGED_IN_USERS rather than return false.
     */
    fun isUserLoggedIn(userLogin: String?): Boolean = runBlocking { isUserLoggedInAsync(userLogin) }

    suspend fun isUserLoggedInAsync(userLogin: String?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val user = getUserAsync()
                // A null login matches any logged-in user, so the result then only says whether
                // someone is logged in.
                user != null && (userLogin == null || user.login == userLogin)
            } catch (error: VirtualCardLibException) {
                throw error
            } catch (error: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, error, userLogin)
            }
        }
    }

    /**
     * Blocking wrapper; the third argument is passed on as the notification token.
     */
    @Throws(VirtualCardLibException::class)
    fun loginUser(userLogin: String, userPassword: String, userCode: String?): VirtualCardStatus =
        runBlocking { loginUserAsync(userLogin, userPassword, userCode) }


    /**
     * Logs the user in, stores the customer record and updates the notification token.
     * @return [VirtualCardStatus]
     * @throws [VirtualCardLibException]
     */
    @Throws(VirtualCardLibException::class)
    suspend fun loginUserAsync(login: String, password: String, firebaseToken: String?): VirtualCardStatus {
        return withContext(Dispatchers.IO) {
            if (api == null) {
                throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, login)
            }
            try {
                // Credentials are checked on the server first, so a failed login leaves the
                // currently stored login state untouched.
                val loginResult = api!!.loginUser(
                    login = login, password = password
                ) ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, login)

                val loginResultStatus = VirtualCardStatus.fromCode(loginResult.id.toInt())

                if (loginResultStatus != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(
                        loginResultStatus, loginResult.text, loginResult.technicalText, login
                    )
                }

                val dao = database?.getCustomerDao()
                    ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED, null, null, login)

                try {
                    // All local customers are logged out before the new one is marked logged in.
                    // That way getUserAsync later finds exactly one logged-in customer instead of
                    // failing with TOO_MANY_LOGGED_IN_USERS. This also withdraws the previous
                    // customers' notification tokens on the server, and an empty table is
                    // accepted.
                    logoutUsersAsync(false)
                } catch (e: VirtualCardLibException) {
                    if (e.status != VirtualCardStatus.USER_NOT_LOGGED_IN) throw e
                } catch (e: Exception) {
                    throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e, login)
                }

                val kontoInfoCustomerId = loginResult.customerId

                // An existing record for the server's customer id is reused. Its logged-in flag,
                // session, token, expiry and edit time are updated, and its other stored fields
                // are kept. Without one, a new record is inserted.
                var customerFromDb = dao.findCustomer(kontoInfoCustomerId)
                if (customerFromDb != null) {
                    customerFromDb.isLoggedIn = true
                    customerFromDb.setSessionId(loginResult.sessionId)
                    customerFromDb.firebaseCloudMessagingToken = firebaseToken
                    customerFromDb.sessionValidTo = loginResult.endOfSession.toLocalDateTime()
                    customerFromDb.edited = LocalDateTime.now()
                    try {
                        dao.updateCustomer(customerFromDb)
                    } catch (e: Exception) {
                        throw VirtualCardLibException(VirtualCardStatus.DB_UPDATE_RECORD_ERROR, e, kontoInfoCustomerId)
                    }

                } else {
                    customerFromDb = try {
                        val dtNow = LocalDateTime.now()
                        val dtTo = loginResult.endOfSession.toLocalDateTime()
                        val newCustomer = Customer(
                            eshopCustomerId = kontoInfoCustomerId,
                            login = login,
                            edited = dtNow,
                            firebaseCloudMessagingToken = firebaseToken,
                            isLoggedIn = true,
                            sessionValidTo = dtTo
                        )
                        newCustomer.setSessionId(loginResult.sessionId)
                        dao.insertCustomer(newCustomer)
                        newCustomer
                    } catch (e: Exception) {
                        throw VirtualCardLibException(VirtualCardStatus.DB_INSERT_RECORD_ERROR, e, kontoInfoCustomerId)
                    }
                }

                // A failure of the token step is only logged, so the login still succeeds.
                if (!customerFromDb.firebaseCloudMessagingToken.isNullOrEmpty()) {
                    try {
                        val cardToUpdate = customerFromDb.getBoundVirtualCard()
                        changeNotificationTokenAsync(customerFromDb, cardToUpdate?.eshopCustomerCardId, false)
                    } catch (e: Exception) {
                        Log.d(
                            VirtualCardLib::class.simpleName,
                            "Error loginUserAsync()->changeNotificationTokenAsync()",
                            e
                        )
                    }
                }
                // The login returns the status of checkResult, which syncs the user and then the
                // card and tickets. A failing user sync therefore fails this call, although the
                // session is already stored and the customer counts as logged in.
                checkResult()
            } catch (e: VirtualCardLibException) {
                throw e
            } catch (e: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e, login)
            }
        }
    }


    /**
     * Logout user
     * @return [VirtualCardStatus]
     * @throws [VirtualCardLibException]
     */
    @Throws(VirtualCardLibException::class)
    fun logoutUser(): VirtualCardStatus {
        // Blocking wrapper that logs out every stored customer.
        return runBlocking {
            logoutUserAsync()
        }
    }

    /**
     * Logout user on the IO dispatcher.
     * @return [VirtualCardStatus]
     */
    suspend fun logoutUserAsync(): VirtualCardStatus {
        return withContext(Dispatchers.IO) {
            // Logs out all customers, not only the current one, and throws USER_NOT_LOGGED_IN when
            // the customer table is empty.
            logoutUsersAsync(false)
        }
    }

    /**
     * Sends the payment gateway's result text for an automatic payment to the server with the
     * session, refreshes tickets, and then maps the server status.
     */
    suspend fun processAutoPaymentGatewayResultAsync(autoPaymentGatewayResult: String): VirtualCardStatus =
        withContext(Dispatchers.IO) {
            var customer: Customer? = null
            try {

                customer = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                if (api == null) {
                    throw VirtualCardLibException(
                        VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                        null,
                        null,
                        customer.eshopCustomerId
                    )
                }

                val result = api!!.registerAutoPayment(
                    autoPaymentGatewayResult,
                    null,
                    customer.getSessionId(),
                    null
                ) ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customer.eshopCustomerId)

                // Refresh in the background; its failures must not affect the payment result
                val handler = CoroutineExceptionHandler { _, _ -> }
                // The ticket sync is a child of this withContext, so a successful call returns
                // only after the sync ends, and runCatching keeps the sync's errors from changing
                // the result. Because the sync is launched before the status check, a non-OK
                // status fails the scope and cancels the sync.
                launch {
                    runCatching {
                        syncTicketsAsync()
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

    /**
     * Same flow as the automatic variant, passing the phone or card number to
     * processPaymentGatewayResult and refreshing tickets as a child job.
     */
    suspend fun processPaymentGatewayResultAsync(phoneNumberOrCardNumber: String): VirtualCardStatus =
        withContext(Dispatchers.IO) {
            var customer: Customer? = null
            try {

                customer = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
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
                    customer.getSessionId(),
                    null
                ) ?: throw VirtualCardLibException(
                    VirtualCardStatus.SERVER_UNAVAILABLE,
                    null,
                    null,
                    customer.eshopCustomerId
                )

                // Refresh in the background; its failures must not affect the payment result
                val handler = CoroutineExceptionHandler { _, _ -> }
                // The refresh is a child job, as in the automatic variant: it completes before a
                // successful return and is cancelled when the status check below throws.
                launch {
                    runCatching {
                        syncTicketsAsync()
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


    // Returns OK, or throws the first error recorded while processing the customers
    suspend fun removeOldNotificationTokensAsync(): VirtualCardStatus {
        // Withdraws the notification token of every stored customer that has one, whether or not
        // that customer is logged in, then clears the token locally. Returns OK, or throws the
        // first error recorded while processing the customers.
        return withContext(Dispatchers.IO) {
            try {
                var pendingException: VirtualCardLibException? = null
                val customerDao: CustomerDao = database?.customerDao
                    ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED)
                val oldTokenCustomers = try {
                    customerDao.getCustomersWithNotificationToken()
                } catch (ex: VirtualCardLibException) {
                    throw ex
                } catch (ex: Exception) {
                    throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex)
                }
                if (!oldTokenCustomers.isNullOrEmpty()) {
                    // For example, with three customers, if the second customer's server call
                    // fails, that customer keeps its token, the third is still processed, and the
                    // second customer's error is thrown at the end.
                    for (customer in oldTokenCustomers) {
                        // A failure on one customer is recorded and the next customer is processed
                        try {
                            val card = customer.getBoundVirtualCardAsync()
                            changeNotificationTokenAsync(customer, card?.eshopCustomerCardId, true)
                            // The token is cleared only after the server call succeeded, and the
                            // update persists it. A failed update is recorded as
                            // DB_UPDATE_RECORD_ERROR for this customer.
                            customer.firebaseCloudMessagingToken = null
                            try {
                                customerDao.updateCustomer(customer)
                            } catch (ex: Exception) {
                                throw VirtualCardLibException(
                                    VirtualCardStatus.DB_UPDATE_RECORD_ERROR,
                                    ex,
                                    customer.eshopCustomerId,
                                    card?.eshopCustomerCardId
                                )
                            }
                        } catch (ex: VirtualCardLibException) {
                            if (pendingException == null)
                                pendingException = ex
                        } catch (ex: Exception) {
                            if (pendingException == null)
                                pendingException = VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex)
                        }
                    }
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

    @Throws(VirtualCardLibException::class)
    @Suppress("unused")
    suspend fun removeVirtualCardAsync(): VirtualCardStatus = withContext(Dispatchers.IO) {
        // Unregisters the bound card on the server, withdraws the notification token, and finally
        // deletes the local card row.
        var customer: Customer? = null
        var card: Card? = null
        try {
            customer = getUserAsync()
            if (customer == null) {
                throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
            }
            card = customer.getBoundVirtualCardAsync()
                ?: throw VirtualCardLibException(
                    VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED,
                    eshopCustomerId = customer.eshopCustomerId
                )
            val ticketDao = database?.getCardDao()
                ?: throw VirtualCardLibException(
                    VirtualCardStatus.DB_NOT_OPENED,
                    eshopCustomerId = customer.eshopCustomerId,
                    eshopCustomerCardId = card.eshopCustomerCardId
                )
            if (api == null) {
                throw VirtualCardLibException(
                    VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                    eshopCustomerId = customer.eshopCustomerId,
                    eshopCustomerCardId = card.eshopCustomerCardId
                )
            }
            val response = api!!.sendMessage(
                sessionId = customer.getSessionId(),
                cardId = card.eshopCustomerCardId,
                connectionState = ConnectionState.UNREGISTERED
            )
            if (response == null) {
                throw VirtualCardLibException(
                    VirtualCardStatus.SERVER_UNAVAILABLE,
                    eshopCustomerId = customer.eshopCustomerId,
                    eshopCustomerCardId = card.eshopCustomerCardId
                )
            }
            // ESHOP_WS_CARD_NOT_FOUND is accepted like OK, so a card the server no longer knows is
            // still removed locally.
            val errorCode = VirtualCardStatus.fromCode(response.id)
            // a card the server no longer knows is removed locally as well
            if (errorCode != VirtualCardStatus.OK && errorCode != VirtualCardStatus.ESHOP_WS_CARD_NOT_FOUND) {
                throw VirtualCardLibException(
                    errorCode,
                    response.text, response.technicalText
                )
            }
            // reset firebase cloud messaging (FCM - google push notifications) token
            if (!customer.firebaseCloudMessagingToken.isNullOrEmpty()) {
                try {
                    // The token change is sent with a null card id, because the card is being
                    // removed.
                    changeNotificationTokenAsync(
                        customer, null, false
                    )
                } catch (e: Exception) {
                    Log.d(VirtualCardLib::class.simpleName, "Error removeVirtualCardAsync()->changeNotificationTokenAsync()", e)
                    // do not treat failure to unregister FCM token as an error
                }
            }
            try {
                // The delete comes last, so any server error above leaves the local card in place.
                // A failure here is reported as DB_DELETE_RECORD_ERROR with both ids.
                ticketDao.delete(card)
            } catch (e: Exception) {
                throw VirtualCardLibException(
                    VirtualCardStatus.DB_DELETE_RECORD_ERROR, e,
                    eshopCustomerId = customer.eshopCustomerId,
                    eshopCustomerCardId = card.eshopCustomerCardId
                )
            }
            return@withContext VirtualCardStatus.OK
        } catch (e: VirtualCardLibException) {
            throw e
        } catch (e: Exception) {
            throw VirtualCardLibException(
                VirtualCardStatus.UNKNOWN, e,
                eshopCustomerId = customer?.eshopCustomerId,
                eshopCustomerCardId = card?.eshopCustomerCardId
            )
        }
    }

    /**
     * Sends the request to delete the logged-in customer.
     * The user must be logged in.
     */
    @Throws(VirtualCardLibException::class)
    @Suppress("unused")
    fun sendRemoveUserRequest(): VirtualCardStatus {
        return runBlocking {
            sendRemoveUserRequestAsync()
        }
    }

    @Throws(VirtualCardLibException::class)
    @Suppress("unused")
    suspend fun sendRemoveUserRequestAsync(): VirtualCardStatus = withContext(Dispatchers.IO) {
        var customer: Customer? = null
        try {
            customer = getUserAsync()
            if (customer == null) {
                throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
            }
            if (api == null) {
                throw VirtualCardLibException(
                    VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                    eshopCustomerId = customer.eshopCustomerId
                )
            }
            val response = api!!.sendRequest(
                sessionId = customer.getSessionId(),
                requestType = EshopRequestType.DELETE_CUSTOMER_REQUEST.code
            )
            if (response == null) {
                throw VirtualCardLibException(
                    VirtualCardStatus.SERVER_UNAVAILABLE,
                    eshopCustomerId = customer.eshopCustomerId
                )
            }
            val errorCode = VirtualCardStatus.fromCode(response.id)
            if (errorCode != VirtualCardStatus.OK) {
                throw VirtualCardLibException(
                    errorCode,
                    response.text, response.technicalText,
                    eshopCustomerId = customer.eshopCustomerId
                )
            }
            return@withContext errorCode
        } catch (e: VirtualCardLibException) {
            throw e
        } catch (e: Exception) {
            throw VirtualCardLibException(
                VirtualCardStatus.UNKNOWN, e,
                eshopCustomerId = customer?.eshopCustomerId
            )
        }
    }

    /**
     * Send ticket document to email.
     * @param ticket ticket entity to send document
     * @exception VirtualCardLibException
     */
    suspend fun sendTicketDocumentToEmailAsync(ticket: Ticket2) = withContext(Dispatchers.IO) {
        // Asks the server to email the document of the ticket's transaction; no address is sent
        // with the request. Returns OK on success. Errors carry the ticket's transaction and card
        // ids, and for unexpected failures the customer id falls back to the ticket's own when the
        // user lookup did not succeed.
        var customer: Customer? = null
        try {
            customer = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)

            if (api == null) {
                throw VirtualCardLibException(
                    VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                    errorText = null,
                    technicalText = null,
                    eshopCustomerId = customer.eshopCustomerId ?: null,
                    eshopCustomerCardId = ticket.eshopCustomerCardId,
                    eshopTransactionId = ticket.eshopTransactionId
                )
            }

            val result = api!!.sendTicketDocumentToEmail(
                sessionId = customer.getSessionId(),
                email = null,
                transactionNumber = ticket.eshopTransactionId
            )

            result?.let {
                val status = VirtualCardStatus.helper.fromCode(result.id.toInt())
                if (status != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(
                        status = status,
                        errorText = result.text,
                        technicalText = result.technicalText,
                        eshopCustomerId = customer.eshopCustomerId ?: null,
                        eshopCustomerCardId = ticket.eshopCustomerCardId,
                        eshopTransactionId = ticket.eshopTransactionId
                    )
                }

                status
            } ?: throw VirtualCardLibException(
                VirtualCardStatus.SERVER_UNAVAILABLE,
                errorText = null,
                technicalText = null,
                eshopCustomerId = customer.eshopCustomerId ?: null,
                eshopCustomerCardId = ticket.eshopCustomerCardId,
                eshopTransactionId = ticket.eshopTransactionId
            )
        } catch (libEx: VirtualCardLibException) {
            throw libEx
        } catch (ex: Exception) {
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
        // supervisorScope returns only after every child started in it has completed, and a
        // failing child does not cancel the others. The deferred list and the scope are handed to
        // SyncPeriodicallyJob, whose result is returned.
        val deferredResults = ArrayList<Deferred<Any>>()
        supervisorScope {
            return@supervisorScope SyncPeriodicallyJob(this@VirtualCardLib, this, deferredResults)
        }
    }


    /**
     * If a virtual card is already bound, only its tickets are synchronized. Otherwise a card is
     * created on the server, stored locally as bound, and key and ticket syncs are started. In
     * both cases the notification token, if any, is then registered for the card.
     */
    suspend fun bindVirtualCardAsync(): VirtualCardStatus = withContext(Dispatchers.IO) {
        var customer: Customer? = null
        var card: Card? = null
        try {
            // Used to log failures of the background blocks; it is keyed with the
            // CoroutineExceptionHandler key.
            val exceptionHandler = BindVirtualCardExceptionHandler(CoroutineExceptionHandler)

            customer = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)

            card = customer.getBoundVirtualCardAsync()
            if (card != null)
            {
                //Синхронизация виртуальной карты
                launch {
                    // Each launched block is a child of this withContext, so the method returns
                    // only after all of them have finished. Their failures are logged by the
                    // handler and never fail the binding.
                    try {
                        bindVirtualCardAsyncBlock1(exceptionHandler)
                    } catch (exception: Exception) {
                        exceptionHandler.handleException(coroutineContext, exception)
                    }
                }
            }
            else
            {
                if (api == null)
                    throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, customer.eshopCustomerId)
                val tickets = database?.getCardDao() ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED, null, null, customer.eshopCustomerId)

                val sessionId = customer.getSessionId()
                val customerId = customer.eshopCustomerId
                // The card name joins the app name and the device name and is cut to 50
                // characters, so a 60-character combination keeps its first 50.
                val name = "${config!!.appName} ${DateTimeUtils.getDeviceName()}".take(50)

                val response = api!!.createCard(sessionId = sessionId, customerId = customerId, name = name)

                if (response == null)
                    throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customerId)

                val status = VirtualCardStatus.helper.fromCode(response.id.toInt())
                if (status != VirtualCardStatus.OK)
                    throw VirtualCardLibException(status, response.text, response.technicalText, customerId, card?.eshopCustomerCardId)

                try {

                    // The local card is built from the server's answer and marked bound.
                    // getBoundVirtualCardAsync then finds it for the syncs launched next.
                    card = Card(
                        token = response.card.token,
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
                        cardStateId = response.card.voState,
                        isBound = true,
                        structureStaticDataKeyId = response.card.structureStaticDataKeyID.toByte(),
                        structureStaticDataSign = response.card.structureStaticDataSign,
                        created = LocalDateTime.now()
                    )

                    // A failed insert throws DB_INSERT_RECORD_ERROR before any sync is launched,
                    // while the card already exists on the server.
                    tickets.insert(card)
                }
                catch (exception: Exception)
                {
                    throw VirtualCardLibException(VirtualCardStatus.DB_INSERT_RECORD_ERROR, exception, customerId, response.card?.eshopCustomerCardId)
                }

                //Синхронизация транспортных приложений
                launch {
                    try {
                        // The key syncs for both modes and the ticket sync run in parallel on the
                        // IO dispatcher, each isolated by its own supervisorScope.
                        bindVirtualCardAsyncBlock2(exceptionHandler)
                    } catch (exception: Exception) {
                        exceptionHandler.handleException(coroutineContext, exception)
                    }
                }
                //Постоянная синхронизация NFC-меток
                launch {
                    try {
                        bindVirtualCardAsyncBlock3(exceptionHandler)
                    } catch (exception: Exception) {
                        exceptionHandler.handleException(coroutineContext, exception)
                    }
                }
                //Синхронизация виртуальной карты
                launch {
                    try {
                        bindVirtualCardAsyncBlock1(exceptionHandler)
                    } catch (exception: Exception) {
                        exceptionHandler.handleException(coroutineContext, exception)
                    }
                }
            }

            if (!customer.firebaseCloudMessagingToken.isNullOrEmpty()) {
                try {
                    // Change notification token
                    changeNotificationTokenAsync(customer, card.eshopCustomerCardId, false)
                }
                catch (exception: Exception)
                {
                    Log.d(VirtualCardLib::class.simpleName, "Error bindVirtualCardAsync()->changeNotificationTokenAsync()", exception)
                }
            }

            return@withContext VirtualCardStatus.OK

        } catch (exception: VirtualCardLibException)
        {
            throw exception
        } catch (exception: Exception)
        {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, exception, customer?.eshopCustomerId, card?.eshopCustomerCardId)
        }
    }

    /**
     * Context element that logs every exception it receives at error level under a fixed message
     * and does not rethrow it.
     */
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

    /** Synchronizes tickets of the bound virtual card from the remote server into the local database.
     *
     * An error on a single ticket doesn't stop the synchronization of the others, the first such error is thrown at the end.
     *
     * @return    It returns only [VirtualCardStatus.OK] or an exception. */
    @Throws(VirtualCardLibException::class)
    suspend fun syncTicketsAsync(): VirtualCardStatus = withContext(Dispatchers.IO) {
        // keyLock serializes ticket syncs. The lock is not reentrant, so code running inside it
        // must not call syncTicketsAsync directly.
        keyLock.withLock {
            var throwable: VirtualCardLibException? = null
            var result: VirtualCardStatus = VirtualCardStatus.OK
            var customer: Customer? = null
            var card: Card? = null

            try {
                customer = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                card =
                    customer.getBoundVirtualCardAsync() ?: throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED, null, null, customer.eshopCustomerId)
                if (api == null) throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, customer.eshopCustomerId, card.eshopCustomerCardId)
                // Requests the coupons of the bound card, including tickets; a null response
                // becomes SERVER_UNAVAILABLE with both ids.
                val coupons =
                    api!!.fetchCoupons(sessionId = customer.getSessionId(), customerCardId = card.eshopCustomerCardId, includeTickets = true)
                        ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customer.eshopCustomerId, card.eshopCustomerCardId)
                result = VirtualCardStatus.fromCode(coupons.getId())

                if (result != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(result, coupons.getText(), coupons.getTechnicalText(), customer.eshopCustomerId, card.eshopCustomerCardId)
                }

                val storeResult = database?.getTicketDao() ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED, null, null, customer.eshopCustomerId, card.eshopCustomerCardId)

                //NOT TO STORE COUPONS EXPIRED BEFORE THIS LIMIT
                val businessDate = DateTimeUtils.atDefaultZone(LocalDateTime.now())?.minusDays(3)
                // Only coupons ending after now minus three days (default zone) are kept, ordered
                // by start. A coupon that ended two days ago is kept; one that ended four days ago
                // is dropped, and its local ticket is deleted below.
                val validCoupons = coupons.getCoupons().takeIf { it.isNotEmpty() }
                    ?.filter { it.getDateTimeTo() > businessDate }
                    ?.sortedBy { it.getDateTimeFrom() }
                val couponCount = validCoupons?.size ?: 0
                // Stored tickets are read once, before any insert, so tickets added in this run
                // are never candidates for deletion.
                val storedTickets = card.getTicketsAsync()
                val storedTicketCount = storedTickets?.size ?: 0

                //TO STORE ALL NOT EXPIRED TICKETS OF THE CUSTOMER
                if (couponCount > 0) {
                    validCoupons!!.forEach {
                        try {
                            // Coupons are matched to stored tickets by transaction id. A match is
                            // updated in place, and any other coupon starts as a new Ticket2.
                            val existingTicket = if (storedTicketCount > 0) storedTickets!!.find { ticket -> ticket.eshopTransactionId == it.getTransactionIdentifier() } else null
                            val storeTicket = existingTicket ?: Ticket2()

                            storeTicket.eshopTransactionId = it.getTransactionIdentifier()
                            storeTicket.eshopCustomerCardId = card.eshopCustomerCardId
                            storeTicket.eshopCustomerId = card.eshopCustomerId
                            // The purchase time falls back to the validity start when the coupon
                            // has no time of its own.
                            storeTicket.purchased = (it.getDateTime() ?: it.getDateTimeFrom()).toLocalDateTime()
                            // A missing profile number throws here. The error is recorded as
                            // PARSE_TICKET_ERROR, and the next coupon is still processed.
                            storeTicket.customerProfileNo = it.getCp()!!.toShort()
                            storeTicket.customerProfileName = it.getCustomerProfileName()
                            storeTicket.tariffProfileNo = it.getTp()!!.toShort()
                            storeTicket.tariffProfileName = it.getTariffName()
                            // The first character of the time type code selects the period unit;
                            // an empty code throws and is recorded the same way.
                            storeTicket.tariffProfileTimeType = PeriodUnit.companion.fromSymbol(it.getTariffProfileTimeTypeCode().get(0))
                            storeTicket.tariffProfileTimeTypeValue = it.getTariffProfileTimeValue().toShort()
                            storeTicket.zonesNo = it.getZones()
                            // Fixed values follow: every synced coupon is stored as a long-time
                            // product with enumerated zones, one passenger, zero amounts and the
                            // payment gateway as method.
                            storeTicket.couponTypeNo = com.bravovex.kodis.virtualcardlib.ProductType.LONG_TIME
                            storeTicket.journeyTypeNo = ZoneMode.ZONES_ENUMERATION
                            storeTicket.passengersCount = 1
                            storeTicket.validFrom = it.getDateTimeFrom().toLocalDateTime()
                            storeTicket.validTo = it.getDateTimeTo().toLocalDateTime()
                            storeTicket.amount = 0f
                            storeTicket.amountVat = 0f
                            storeTicket.amountVatFree = 0f
                            storeTicket.vat = 0f
                            storeTicket.paymentMethodType = PaymentMethod.PAYMENT_GATEWAY
                            storeTicket.lastSync = LocalDateTime.now()

                            try {
                                // insertTicket is used for both new and matched tickets.
                                storeResult.insertTicket(storeTicket)
                            } catch (ex: Exception) {
                                throw VirtualCardLibException(VirtualCardStatus.DB_INSERT_RECORD_ERROR, ex, customer.eshopCustomerId, card.eshopCustomerCardId)
                            }
                        } catch (ex: VirtualCardLibException) {
                            // Only the first error is kept; later coupons are still processed, and
                            // the error is thrown after the delete pass.
                            throwable = throwable ?: ex
                        } catch (ex: Exception) {
                            throwable = throwable ?: VirtualCardLibException(VirtualCardStatus.PARSE_TICKET_ERROR, ex)
                        }
                    }
                }

                //TO DELETE LOCAL TICKETS WHICH ARE NOT AMONG THE KEPT COUPONS
                if (storedTicketCount > 0) {
                    storedTickets!!.forEach { customerTicket ->
                        try {
                            // A stored ticket whose transaction id is not among the kept coupons
                            // is deleted, including one whose coupon ended more than three days
                            // ago.
                            val eshopTicket = if (couponCount > 0) validCoupons!!.find { coupon -> coupon.getTransactionIdentifier() == customerTicket.eshopTransactionId } else null
                            if (eshopTicket == null) {
                                try {
                                    storeResult.deleteTicket(customerTicket)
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

                // After both passes, the first recorded error is thrown; otherwise result, which
                // is OK at this point, is returned.
                if (throwable != null) throw throwable as VirtualCardLibException

                result
            }
            catch (ex: VirtualCardLibException) {
                throw ex
            }
            catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, customer?.eshopCustomerId, card?.eshopCustomerCardId)
            }
            finally {
                // follow-up work runs in background whatever the outcome, its errors are ignored
                val handler = CoroutineExceptionHandler { _, _ -> }
                // The three follow-ups are launched as children of the withContext scope whatever
                // the sync's outcome, and runCatching keeps their failures silent. keyLock is
                // released once this block ends, while withContext still waits for the children.
                launch { runCatching { SyncPeriodicallyRefreshCoroutine(this@VirtualCardLib) } }
                launch { runCatching { SyncPeriodicallyPublicCoroutine(this@VirtualCardLib) } }
                launch { runCatching { SyncPeriodicallySecureCoroutine(this@VirtualCardLib) } }
            }
        }
    }

    @Throws(VirtualCardLibException::class)
    suspend fun buyAutoPaymentTicketAsync(
        ticket: Ticket2,
        validTo: LocalDateTime?,
        returnUrl: String?,
        paymentMethod: PaymentMethod,
        pgType: PaymentGatewayType,
        pgLang: String,
        sellerNo: String,
        isAutoRenewal: Boolean?
    ): VirtualCardStatusData = withContext(Dispatchers.IO) {
        // Orders the ticket for the bound card with an end of validity and starts an automatic
        // payment at the gateway. The returned data carries the gateway redirect URL in
        // cardNumber, with statusCode 0 and an empty message. Only PAYMENT_GATEWAY with the
        // standard gateway type is accepted, and both are checked before the server is contacted.
        var customerId: String?=null
        var cardId: String?=null
        try{
            val customer=this@VirtualCardLib.getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
            customerId = customer.eshopCustomerId

            val card = customer.getBoundVirtualCardAsync() ?: throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED, eshopCustomerId = customerId)
            cardId = card.eshopCustomerCardId

            if (paymentMethod != PaymentMethod.PAYMENT_GATEWAY)
                throw VirtualCardLibException(VirtualCardStatus.UNSUPPORTED_PAYMENT_METHOD, eshopCustomerId = customerId, eshopCustomerCardId = cardId)

            if (pgType != PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT)
                throw VirtualCardLibException(VirtualCardStatus.UNSUPPORTED_PAYMENT_GATEWAY_PAY_OPERATION, eshopCustomerId = customerId, eshopCustomerCardId = cardId)

            if (api == null)
                throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, eshopCustomerId = customerId, eshopCustomerCardId = cardId)

            // The order must succeed before the payment is created; its couponUid links the
            // payment to the order.
            val orderResponse = api!!.submitOrder(
                sessionId = customer.getSessionId(),
                cardNo = arrayListOf(card.eshopCustomerCardId),
                customerProfileNo = ticket.customerProfileNo,
                tariffProfileNo = ticket.tariffProfileNo,
                zoneCombinationNo = ticket.getNormalizedZonesNo(),
                validFrom = ticket.validFrom,
                validTo = validTo,
                source = this@VirtualCardLib.config!!.eshopWsRequestSource!!
            ) ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, eshopCustomerId = customerId, eshopCustomerCardId = cardId)

            val errorCode = VirtualCardStatus.fromCode(orderResponse.id)
            if (errorCode != VirtualCardStatus.OK)
                throw VirtualCardLibException(errorCode, orderResponse.text, orderResponse.technicalText, eshopCustomerId = customerId, eshopCustomerCardId = cardId)

            val payResponse: AutoPaymentInitResponse = when(paymentMethod)
            {
                PaymentMethod.PAYMENT_GATEWAY ->
                {
                    when (pgType) {
                        // autoRenewal is sent as true, and the notification language is fixed to
                        // Czech.
                        PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT -> api!!.createPayment(
                            sessionId = customer.getSessionId(),
                            couponData = sellerNo,
                            couponUid = orderResponse.couponUid,
                            lang = pgLang,
                            autoRenewal = true,
                            successUrl = returnUrl,
                            notifLang = Language.CZECH.code
                        )

                        else -> throw VirtualCardLibException(
                            VirtualCardStatus.UNSUPPORTED_PAYMENT_GATEWAY_PAY_OPERATION,
                            eshopCustomerId = customerId,
                            eshopCustomerCardId = cardId
                        )
                    }
                }

                else -> throw VirtualCardLibException(VirtualCardStatus.UNSUPPORTED_PAYMENT_METHOD, eshopCustomerId = customerId, eshopCustomerCardId = cardId)
            } ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, eshopCustomerId = customerId, eshopCustomerCardId = cardId)

            val errorCode2 = VirtualCardStatus.fromCode(payResponse.id)
            if (errorCode2 != VirtualCardStatus.OK)
                throw VirtualCardLibException(errorCode2, payResponse.text, payResponse.technicalText, eshopCustomerId = customerId, eshopCustomerCardId = cardId)

            return@withContext VirtualCardStatusData().apply {
                cardNumber = payResponse.gatewayRedirectUrl
                statusCode = 0
                message = ""
            }
        }
        catch (e: VirtualCardLibException) {
            throw e
        }
        catch (e: Exception) {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN,cause = e, eshopCustomerId = customerId, eshopCustomerCardId = cardId)
        }
    }

    @Throws(VirtualCardLibException::class)
    fun syncUser(): VirtualCardStatus
    {
        // Blocking wrapper over checkResult, which syncs the user and then the card and tickets.
        return runBlocking {
            checkResult()
        }
    }

    /**
     * Checks the logged-in customer and its card, adds the ticket to an order and starts
     * the payment at the payment gateway.
     */
    suspend fun buyTicketAsync(
        ticket: Ticket2,
        paymentMethod: PaymentMethod,
        gatewayType: PaymentGatewayType,
        redirectUrlAfterSuccess: String,
        redirectUrlAfterError: String,
        usePushNotifications: Boolean?
    ): VirtualCardStatusData {
        // Orders a recharge coupon for the bound card at the ticket's stored amount and initiates
        // a one-off gateway payment; the redirect URL comes back in cardNumber. Only the standard
        // gateway payment is supported, and this is checked before any server call.
        return withContext(Dispatchers.IO) {
            var customer: Customer? = null
            var card: Card? = null
            try {
                customer = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                card = customer.getBoundVirtualCardAsync() ?: throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED, null, null, eshopCustomerId = customer.eshopCustomerId)
                if (paymentMethod != PaymentMethod.PAYMENT_GATEWAY)
                    throw VirtualCardLibException(VirtualCardStatus.UNSUPPORTED_PAYMENT_METHOD, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                if (gatewayType != PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT)
                    throw VirtualCardLibException(VirtualCardStatus.UNSUPPORTED_PAYMENT_GATEWAY_PAY_OPERATION, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                if (api == null) throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                // ticket.amount is sent as the price exactly as it stands; getTicketPriceAsync is
                // the method here that fills it from the server. VAT fields are sent as zero.
                val orderResponse = api!!.submitOrder(
                    sessionId = customer.getSessionId(),
                    cardCustomerLogin = customer.login,
                    customerCards = arrayListOf(card.eshopCustomerCardId),
                    clearingCardId = card.clearingCardId,
                    note = null,
                    promoCode = null,
                    couponType = CouponType.COUPON_RECHARGE.getCode(),
                    ticketValidFrom = ticket.validFrom,
                    customerProfileNo = ticket.customerProfileNo,
                    tariffProfileNo = ticket.tariffProfileNo,
                    zonesNo = ticket.getNormalizedZonesNo(),
                    ticketPrice = ticket.amount,
                    ticketValidTo = null,
                    originStop = null,
                    destinationStop = null,
                    priceWithoutVat = 0.0,
                    vatRate = 0.0,
                    vatAmount = 0.0,
                    virtualCardRequestSource = config!!.eshopWsRequestSource!!
                ) ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                val status = VirtualCardStatus.helper.fromCode(orderResponse.id)
                if (status != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(status, orderResponse.text, orderResponse.technicalText, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                }
                val paymentResponse = when (paymentMethod) {
                    PaymentMethod.PAYMENT_GATEWAY -> when (gatewayType) {
                        // The id of the order just created identifies the payment transaction, and
                        // the payment page is in Czech.
                        PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT -> api!!.initiatePayment(
                            sessionId = customer.getSessionId(),
                            redirectUrlOnSuccess = redirectUrlAfterSuccess,
                            paymentTransactionId = orderResponse.orderId,
                            redirectUrlOnFail = redirectUrlAfterError,
                            language = Language.CZECH.getCode()
                        )
                        else -> throw VirtualCardLibException(VirtualCardStatus.UNSUPPORTED_PAYMENT_GATEWAY_PAY_OPERATION, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                    }
                    else -> throw VirtualCardLibException(VirtualCardStatus.UNSUPPORTED_PAYMENT_METHOD, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                } ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                val status2 = VirtualCardStatus.helper.fromCode(paymentResponse.id)
                if (status2 == VirtualCardStatus.OK) {
                    return@withContext VirtualCardStatusData().apply {
                        this.cardNumber = paymentResponse.gatewayRedirectUrl
                        this.statusCode = 0
                        this.message = ""
                    }
                } else {
                    throw VirtualCardLibException(
                        status2,
                        paymentResponse.text,
                        paymentResponse.technicalText,
                        eshopCustomerId = customer.eshopCustomerId,
                        eshopCustomerCardId = card.eshopCustomerCardId
                    )
                }
            } catch (ex: VirtualCardLibException) {
                throw ex
            } catch (ex: Exception) {
                throw VirtualCardLibException(
                    VirtualCardStatus.UNKNOWN,
                    ex,
                    eshopCustomerId = customer?.eshopCustomerId,
                    eshopCustomerCardId = card?.eshopCustomerCardId
                )
            }
        }
    }

    /**
     * Loads the logged-in customer from the e-shop web service, updates the stored customer
     * and synchronizes the customer's confirmed and pending photos.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun syncUserAsync(): VirtualCardStatus = withContext(Dispatchers.IO) {
        // profileLock serializes this sync with server-time refreshes in getServerTimeAsync.
        profileLock.withLock {
            var customer: Customer? = null
            try {
                customer = getUserAsync()
                if (customer == null) {
                    throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                }
                val customerDao = database?.customerDao
                    ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED, null, null, customer.eshopCustomerId)
                val customerPhotoDao = database?.customerPhotoDao
                    ?: throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED, null, null, customer.eshopCustomerId)
                if (api == null) {
                    throw VirtualCardLibException(
                        VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                        null,
                        null,
                        customer.eshopCustomerId
                    )
                }
                val response = api!!.getCustomers(token = customer.getSessionId())
                    ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customer.eshopCustomerId)
                val errorCode = VirtualCardStatus.fromCode(response.id)
                // An invalid session logs out all local customers before the error is thrown, so
                // the next getUserAsync returns null.
                if (errorCode == VirtualCardStatus.ESHOP_WS_SESSION_IS_NOT_VALID) {
                    logoutUsersAsync(false)
                }
                if (errorCode != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(
                        errorCode,
                        response.text,
                        response.technicalText,
                        customer.eshopCustomerId
                    )
                }

                // Only the first customer returned by the server is taken into account.
                val customers = response.customers.iterator()
                // Only the first returned customer is considered, and only if its id equals the
                // stored one. Otherwise nothing is updated and the OK status is still returned.
                if (customers.hasNext()) {
                    val customerWs = customers.next()
                    if (customerWs.customerId.equals(customer.eshopCustomerId)) {
                        customer.created = customerWs.dateCreated.toLocalDateTime()
                        customer.email = customerWs.email
                        customer.middleName = customerWs.middleName
                        customer.lastName = customerWs.lastName
                        customer.mobile = customerWs.mobile
                        customer.registeredIsicNumber = customerWs.registeredNumberIsic
                        customer.title = customerWs.title
                        customer.firstName = customerWs.firstName
                        customer.dateOfBirth = customerWs.dateOfBirth?.toLocalDate()
                        customer.companyName = customerWs.companyName
                        // A null flag from the server counts as false, and the same holds for
                        // isVerified below.
                        customer.isCompany = customerWs.isCompany == true
                        customer.companyIdentificationNumber = customerWs.companyIco
                        customer.companyTaxpayerIdentificationNumber = customerWs.companyDic
                        customer.firstRowText = customerWs.firstRowText
                        customer.secondRowText = customerWs.secondRowText
                        customer.cardApprovalStatus = PhotoState.fromId(customerWs.requestStatusPhoto)
                        customer.isVerified = customerWs.isCustomerVerified == true

                        // A customer with a valid discount gets no profile; without a profile from the
                        // server the adult profile is used, valid for the card's period if there is a card.
                        customer.customerProfileValidity1 = if (customerWs.customerProfileNo != null &&
                            customerWs.customerProfileValidFrom != null &&
                            customerWs.customerProfileValidTo != null
                        ) {
                            AgeCheck().apply {
                                profileNo = customerWs.customerProfileNo
                                profileName = customerWs.customerProfileName
                                validFrom = customerWs.customerProfileValidFrom?.toLocalDateTime()
                                validTo = customerWs.customerProfileValidTo?.toLocalDateTime()
                            }
                        } else if (customerWs.customerProfile2No != null &&
                            customerWs.customerProfile2ValidFrom != null &&
                            customerWs.customerProfile2ValidTo != null
                        ) {
                            // A complete second profile means no first profile is stored; the
                            // second one is set just below.
                            null
                        } else {
                            // No profile from the server: the default adult profile takes the
                            // bound card's validity. Without a card it runs from today's midnight
                            // to 23:59:59 on the same calendar day ten years later.
                            val card = customer.getBoundVirtualCardAsync()
                            val profileValidFrom: LocalDateTime?
                            val profileValidTo: LocalDateTime?
                            if (card != null) {
                                profileValidFrom = card.validFrom
                                profileValidTo = card.validTo
                            } else {
                                val today = LocalDateTime.of(LocalDate.now(), LocalTime.of(0, 0))
                                profileValidFrom = today
                                profileValidTo = today.plusYears(10L).plusDays(1L).minusSeconds(1L)
                            }
                            AgeCheck().apply {
                                profileNo = ProfileType.ADULT.id
                                profileName = "dosp\u011bl\u00fd 15+"
                                validFrom = profileValidFrom
                                validTo = profileValidTo
                            }
                        }

                        customer.customerProfileValidity2 = if (customerWs.customerProfile2No != null &&
                            customerWs.customerProfile2ValidFrom != null &&
                            customerWs.customerProfile2ValidTo != null
                        ) {
                            AgeCheck().apply {
                                profileNo = customerWs.customerProfile2No
                                profileName = customerWs.customerProfile2Name
                                validFrom = customerWs.customerProfile2ValidFrom?.toLocalDateTime()
                                validTo = customerWs.customerProfile2ValidTo?.toLocalDateTime()
                            }
                        } else {
                            null
                        }
                        customer.profileApprovalStatus = PhotoState.fromId(customerWs.requestStatusPersonalData)
                        customer.documentApprovalStatus = PhotoState.fromId(customerWs.requestStatusStudentDiscount)
                        customer.lastSync = LocalDateTime.now()
                        // The customer row is saved before the photos are handled, so a later
                        // photo error keeps these updates.
                        try {
                            customerDao.updateCustomer(customer)
                        } catch (e: Exception) {
                            throw VirtualCardLibException(VirtualCardStatus.DB_UPDATE_RECORD_ERROR, e, customer.eshopCustomerId)
                        }

                        // The local approved and pending photos are read before the server calls
                        // and may be replaced or deleted below.
                        var approvedPhoto = customer.getLastApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO)
                        var pendingPhoto = customer.getLastNotApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO)
                        val lastConfirmedPhotoResponse = api!!.getLastConfirmedPhoto(
                            token = customer.getSessionId(),
                            customerId = customerWs.customerId
                        ) ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customer.eshopCustomerId)

                        // true when a confirmed photo was stored, false when the server has none
                        val photoApproved: Boolean? = when (val photoErrorCode = VirtualCardStatus.fromCode(lastConfirmedPhotoResponse.id)) {
                            // An OK answer with an empty colour photo counts as having no
                            // confirmed photo.
                            VirtualCardStatus.OK -> {
                                if (TextUtils.isEmpty(lastConfirmedPhotoResponse.photoColor)) {
                                    false
                                } else {
                                    // The decoded colour bytes are stored together with their size
                                    // and SHA-1 hash, and the existing local approved photo entity
                                    // is reused when present. photoColorBase64 receives the
                                    // decoded bytes, not Base64 text.
                                    val data = Base64.decode(lastConfirmedPhotoResponse.photoColor, 0)
                                    val digest = MessageDigest.getInstance("SHA-1")
                                    digest.update(data)
                                    if (approvedPhoto == null) {
                                        approvedPhoto = com.bravovex.kodis.virtualcardlib.db.CustomerPhoto()
                                    }
                                    approvedPhoto.imageSize = data.size
                                    approvedPhoto.customerPhotoType = CustomerPhotoType.PHOTO
                                    approvedPhoto.eshopCustomerId = customerWs.customerId
                                    approvedPhoto.imageHash = digest.digest()
                                    approvedPhoto.reason = null
                                    approvedPhoto.photoState = PhotoState.APPROVED
                                    approvedPhoto.photoColorBase64 = data
                                    approvedPhoto.photoBwBase64 = if (lastConfirmedPhotoResponse.photoBw != null) {
                                        Base64.decode(lastConfirmedPhotoResponse.photoBw, 0)
                                    } else {
                                        null
                                    }
                                    approvedPhoto.lastSync = LocalDateTime.now()
                                    try {
                                        customerPhotoDao.insert(approvedPhoto)
                                    } catch (e: Exception) {
                                        throw VirtualCardLibException(VirtualCardStatus.DB_INSERT_RECORD_ERROR, e, customer.eshopCustomerId)
                                    }
                                    true
                                }
                            }
                            VirtualCardStatus.ESHOP_WS_CONFIRMED_CARD_NOT_FOUND -> false
                            else -> throw VirtualCardLibException(
                                photoErrorCode,
                                lastConfirmedPhotoResponse.text,
                                lastConfirmedPhotoResponse.technicalText,
                                customer.eshopCustomerId
                            )
                        }

                        // A confirmed photo replaces any pending photo locally.
                        if (photoApproved == true && pendingPhoto != null) {
                            try {
                                customerPhotoDao.delete(pendingPhoto)
                            } catch (e: Exception) {
                                throw VirtualCardLibException(VirtualCardStatus.DB_DELETE_RECORD_ERROR, e, customer.eshopCustomerId)
                            }
                        }

                        // Without a confirmed photo, the local approved photo is removed and the
                        // server's current image is checked as the pending one.
                        if (photoApproved == false) {
                            if (approvedPhoto != null) {
                                try {
                                    customerPhotoDao.delete(approvedPhoto)
                                } catch (e: Exception) {
                                    throw VirtualCardLibException(VirtualCardStatus.DB_DELETE_RECORD_ERROR, e, customer.eshopCustomerId)
                                }
                            }

                            val getImageResponse = api!!.getImage(
                                token = customer.getSessionId(),
                                customerId = customerWs.customerId,
                                photoTypeId = PhotoType.PHOTO.id
                            ) ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customer.eshopCustomerId)

                            // Only a photo still waiting for approval is kept as the pending photo.
                            val pendingPhotoStored = when (val imageErrorCode = VirtualCardStatus.fromCode(getImageResponse.id)) {
                                VirtualCardStatus.OK -> {
                                    // Only an image that is still NOT_APPROVED is stored as
                                    // pending; an image in another state or without colour data is
                                    // not stored.
                                    if (!TextUtils.isEmpty(getImageResponse.photoColor) &&
                                        PhotoState.fromId(getImageResponse.photoStateId) == PhotoState.NOT_APPROVED
                                    ) {
                                        val data = Base64.decode(getImageResponse.photoColor, 0)
                                        val digest = MessageDigest.getInstance("SHA-1")
                                        digest.update(data)
                                        if (pendingPhoto == null) {
                                            pendingPhoto = com.bravovex.kodis.virtualcardlib.db.CustomerPhoto()
                                        }
                                        pendingPhoto.imageSize = data.size
                                        pendingPhoto.customerPhotoType = CustomerPhotoType.PHOTO
                                        pendingPhoto.eshopCustomerId = customerWs.customerId
                                        pendingPhoto.imageHash = digest.digest()
                                        pendingPhoto.reason = null
                                        pendingPhoto.photoState = PhotoState.fromId(getImageResponse.photoStateId)
                                        pendingPhoto.photoColorBase64 = data
                                        pendingPhoto.photoBwBase64 = if (getImageResponse.photoBw != null) {
                                            Base64.decode(getImageResponse.photoBw, 0)
                                        } else {
                                            null
                                        }
                                        pendingPhoto.lastSync = LocalDateTime.now()
                                        try {
                                            customerPhotoDao.insert(pendingPhoto)
                                        } catch (e: Exception) {
                                            throw VirtualCardLibException(VirtualCardStatus.DB_INSERT_RECORD_ERROR, e, customer.eshopCustomerId)
                                        }
                                        true
                                    } else {
                                        false
                                    }
                                }
                                VirtualCardStatus.ESHOP_WS_FAILED_GET_IMAGE -> false
                                else -> throw VirtualCardLibException(
                                    imageErrorCode,
                                    getImageResponse.text,
                                    getImageResponse.technicalText,
                                    customer.eshopCustomerId
                                )
                            }

                            // A local pending photo that the server no longer reports as pending
                            // is deleted.
                            if (!pendingPhotoStored && pendingPhoto != null) {
                                try {
                                    customerPhotoDao.delete(pendingPhoto)
                                } catch (e: Exception) {
                                    throw VirtualCardLibException(VirtualCardStatus.DB_DELETE_RECORD_ERROR, e, customer.eshopCustomerId)
                                }
                            }
                        }
                    }
                }
                // errorCode is OK here, because any other value was thrown above.
                errorCode
            } catch (e: VirtualCardLibException) {
                throw e
            } catch (e: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e, customer?.eshopCustomerId)
            } finally {
                val handler = CoroutineExceptionHandler { _, _ -> }
                // The card sync follows as a child of the scope whatever the outcome, and it in
                // turn launches the ticket sync.
                launch {
                    runCatching {
                        syncVirtualCardAsync()
                    }
                }
            }
        }
    }

    // Turns the customer's notifications for the given card on or off on the server
    @Throws(VirtualCardLibException::class)
    suspend fun changeNotificationTokenAsync(customer: Customer, cardId: String?, enableCustomerNotifications: Boolean): VirtualCardStatus = withContext(Dispatchers.IO)
    {
        //Without a web service client there is no library instance to work with
        if (api == null) throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, eshopCustomerCardId=cardId, eshopCustomerId = customer.eshopCustomerId)
        // Sends the customer's current token together with the card id, which may be null, and the
        // enable flag. Callers clear the stored token themselves after success.
        try
        {
            val response = api!!.changeCardStatus(
                sessionId = customer.getSessionId(),
                customerId = customer.eshopCustomerId,
                notificationToken = customer.firebaseCloudMessagingToken,
                cardId = cardId,
                enable = enableCustomerNotifications)

            if(response == null) throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, eshopCustomerCardId = cardId, eshopCustomerId = customer.eshopCustomerId)

            val status = VirtualCardStatus.helper.fromCode(response.id)
            if(status != VirtualCardStatus.OK) throw VirtualCardLibException(status, response.text, response.technicalText, eshopCustomerCardId=cardId,eshopCustomerId = customer.eshopCustomerId)
            return@withContext status
        }
        catch (e:VirtualCardLibException)
        {
            throw e
        }
        catch (e:Exception)
        {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = cardId)
        }
    }


    @Throws(VirtualCardLibException::class)
    suspend fun syncVirtualCardAsync(): VirtualCardStatus {
        return withContext(Dispatchers.IO) {
            // syncMutex serializes card syncs and is held while the follow-up ticket sync is
            // launched.
            syncMutex.withLock {
                var customer: Customer? = null
                var card: Card? = null
                try {
                    customer = getUserAsync()
                        ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)

                    card = customer.getBoundVirtualCardAsync()
                        ?: throw VirtualCardLibException(
                            VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED, null, null,
                            eshopCustomerId = customer.eshopCustomerId
                        )

                    if (api == null) throw VirtualCardLibException(
                        VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null,
                        eshopCustomerId = customer.eshopCustomerId,
                        eshopCustomerCardId = card.eshopCustomerCardId
                    )

                    val response = api!!.fetchCardTokens(
                        sessionId = customer.getSessionId(),
                        customerId = customer.eshopCustomerId
                    ) ?: throw VirtualCardLibException(
                        VirtualCardStatus.SERVER_UNAVAILABLE, null, null,
                        eshopCustomerId = customer.eshopCustomerId,
                        eshopCustomerCardId = card.eshopCustomerCardId
                    )

                    val responseCode = VirtualCardStatus.fromCode(response.id.toInt())
                    if (responseCode != VirtualCardStatus.OK)
                        throw VirtualCardLibException(
                            responseCode,
                            response.text, response.technicalText,
                            eshopCustomerId = customer.eshopCustomerId,
                            eshopCustomerCardId = card.eshopCustomerCardId
                        )

                    val ticketDao = database?.getCardDao()
                        ?: throw VirtualCardLibException(
                            VirtualCardStatus.DB_NOT_OPENED, null, null,
                            eshopCustomerId = customer.eshopCustomerId,
                            eshopCustomerCardId = card.eshopCustomerCardId
                        )

                    // The bound card is matched by its e-shop card id among all cards the server
                    // lists for the customer.
                    val eshopCard = response.cards.firstOrNull { it.eshopCustomerCardId == card.eshopCustomerCardId }
                    if (eshopCard != null) {
                        // All card data is overwritten from the server, including the key id and
                        // signature that getQrCodeAsync copies into the QR structure, and lastSync
                        // is set to now.
                        card.eshopCustomerCardId = eshopCard.eshopCustomerCardId
                        card.clearingCardId = eshopCard.clearingCardId
                        card.cardType = CardType.VIRTUAL_CARD
                        card.token = eshopCard.token
                        card.logicalNo = eshopCard.logicalNo
                        card.uid = eshopCard.uid
                        card.created = eshopCard.created.toLocalDateTime()
                        card.name = eshopCard.name
                        card.validFrom = eshopCard.cardValidFrom.toLocalDateTime()
                        card.validTo = eshopCard.cardValidTo.toLocalDateTime()
                        card.cardStateId = eshopCard.voState.toInt()
                        card.lastSync = LocalDateTime.now()
                        // The key id is narrowed to a byte, so only its low 8 bits are stored.
                        card.structureStaticDataKeyId = eshopCard.keyId.toByte()
                        card.structureStaticDataSign = eshopCard.sign

                        try {
                            ticketDao.update(card)
                        } catch (e: Exception) {
                            throw VirtualCardLibException(
                                VirtualCardStatus.DB_UPDATE_RECORD_ERROR, e,
                                customer.eshopCustomerId, card.eshopCustomerCardId
                            )
                        }
                        responseCode
                    } else {
                        // The server no longer knows the card: drop it locally.
                        if (!customer.firebaseCloudMessagingToken.isNullOrEmpty()) {
                            // A failed token withdrawal is only logged, and the card is deleted
                            // regardless.
                            try {
                                changeNotificationTokenAsync(customer, null, false)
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
                                VirtualCardStatus.DB_DELETE_RECORD_ERROR, e,
                                customer.eshopCustomerId, card.eshopCustomerCardId
                            )
                        }

                        // After the deletion the call still fails with NO_VIRTUAL_CARD_ASSIGNED,
                        // so callers learn that the card is gone.
                        throw VirtualCardLibException(
                            VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED, null, null,
                            eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId
                        )
                    }
                } catch (e: VirtualCardLibException) {
                    throw e
                } catch (e: Exception) {
                    throw VirtualCardLibException(
                        VirtualCardStatus.UNKNOWN, e,
                        customer?.eshopCustomerId, card?.eshopCustomerCardId
                    )
                } finally {
                    // Refresh the library state in the background, whatever the outcome.
                    val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
                    // The ticket sync follows as a child of the scope whatever the outcome;
                    // keyLock keeps it apart from other ticket syncs.
                    launch {
                        runCatching {
                            this@VirtualCardLib.syncTicketsAsync()
                        }
                    }
                }
            }
        }
    }


    @Throws(VirtualCardLibException::class)
    fun changeUserPassword( oldUserPassword: String, newUserPassword: String) : VirtualCardStatus {
        // Blocking wrapper over changeUserPasswordAsync.
        return runBlocking { changeUserPasswordAsync(oldUserPassword, newUserPassword) }
    }

    /**
     * Synchronizes the visual inspection keys of the given security mode.
     */
    suspend fun submitRequest(mode: SecurityMode): VirtualCardStatus {
        // Creates SyncVisualInspectionKeysCoroutine for the mode and invokes it. Its status is
        // returned and its exceptions are not caught here.
        return SyncVisualInspectionKeysCoroutine(mode, this@VirtualCardLib)()
    }


    /**
     * Changes the password on the server with the Czech language code; the stored session and
     * customer record are left as they are.
     */
    suspend fun changeUserPasswordAsync(oldPassword: String, newPassword: String): VirtualCardStatus {
        return withContext(Dispatchers.IO) {
            var customer : Customer? = null
            try {
                customer = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
                val eshop =
                    api
                        ?: throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, customer.eshopCustomerId)
                val language = Language.CZECH.code
                val response = eshop.changeCustomerPassword(sessionId = customer.getSessionId(), oldPassword = oldPassword, newPassword = newPassword, language = language)
                    ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, null, null, customer.eshopCustomerId)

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

    /**
     * Constructing while an instance exists fails. getInstance and init assign instance only after
     * construction, so their own construction passes this check.
     */
    init {
        if(instance != null){
            throw VirtualCardLibException(VirtualCardStatus.VIRTUAL_CARD_LIB_ALREADY_INITIALIZED);
        }
    }


    private interface SyncTask
    {
        @Throws(VirtualCardLibException::class)
        suspend fun doSyncAsync()
    }

    /**
     * This operation allows to edit customer's personal details
     */
    @Throws(VirtualCardLibException::class)
    suspend fun editUserAsync(
        title: String?,
        firstName: String?,
        middleName: String?,
        lastName: String?,
        dateOfBirth: LocalDate?,
        isicNumber: String?,
        organizationID: Short?,
        photos: Array<CustomerPhoto>?,
        verificationMethod: StudentVerificationMethod?
    ) : VirtualCardStatus = withContext(Dispatchers.IO) {
        // Refreshes the user first; a status other than OK aborts before any edit is sent.
        var loggedInUser: Customer? = null
        val customer: Customer = try {
            val user: Customer = getUserAsync() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
            loggedInUser = user
            val sessionErrorCode = syncUserAsync()

            if(sessionErrorCode != VirtualCardStatus.OK){
                throw VirtualCardLibException(sessionErrorCode, eshopCustomerId = user.eshopCustomerId);
            }
            user
        } catch (ex: VirtualCardLibException) {
            throw ex
        } catch (e: Exception) {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e, loggedInUser?.eshopCustomerId)
        }

        if(api == null){
            throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, eshopCustomerId = customer.eshopCustomerId);
        }

        var exception: VirtualCardLibException? = null

        try {
            // Personal data is sent only when one of the five fields is given. Null fields are
            // replaced with the stored values, and a new ISIC number is used only when none is
            // registered yet.
            if(title != null || firstName != null || middleName != null|| lastName != null|| dateOfBirth != null){
                val response: CustomersCustomerInputResponse? = api!!.updateCustomer(
                    sessionID = customer.getSessionId(),
                    customerID = customer.eshopCustomerId,
                    title = title ?: customer.title,
                    firstName = firstName ?: customer.firstName,
                    middleName = middleName ?: customer.middleName,
                    lastName = lastName ?: customer.lastName,
                    mobile = customer.mobile,
                    email = customer.email,
                    regIsicNumber = if (customer.registeredIsicNumber.isNullOrEmpty()) isicNumber else customer.registeredIsicNumber,
                    language = customer.language,
                    birthDate = dateOfBirth ?: customer.dateOfBirth,
                    isVerified = customer.isVerified,
                    companyName = customer.companyName,
                    companyIdentificationNumber = customer.companyIdentificationNumber,
                    companyTaxpayerIdentificationNumber = customer.companyTaxpayerIdentificationNumber,
                    firstRowText = customer.firstRowText,
                    secondRowText = customer.secondRowText
                )

                if (response == null) {
                    throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, eshopCustomerId = customer.eshopCustomerId)
                }

                // The response id is mapped to an VirtualCardStatus. Anything other than OK aborts the
                // remaining steps.
                var errorCode = VirtualCardStatus.helper.fromCode(response.id.toInt())

                if (errorCode != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(
                        status = errorCode,
                        technicalText = response.technicalText,
                        errorText = response.text,
                        eshopCustomerId = customer.eshopCustomerId
                    )
                }
            }

            // Photos of a discount entitlement document sent for verification by national student ID card
            val hasDiscountDocumentPhoto = !photos.isNullOrEmpty() &&
                    verificationMethod == StudentVerificationMethod.PHOTO_OF_NATIONAL_STUDENT_ID_CARD &&
                    photos.firstOrNull {
                        it.customerPhotoType == CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1 ||
                                it.customerPhotoType == CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_2
                    } != null

            photos?.forEach {
                // Photos are uploaded one by one in order, and one with empty content is skipped.
                // The first failure stops the rest, while earlier uploads stay on the server.
                if(it.fileContentBase64.isNotEmpty()) {
                    val response: BaseResponse2? = api!!.updateCustomerPhoto(
                        sessionID = customer.getSessionId(),
                        customerID = customer.eshopCustomerId,
                        fileDataBase64 = it.fileContentBase64,
                        fileUrl = null,
                        idFilePhotoType = it.customerPhotoType.value,
                        fileName = it.fileName
                    )

                    if (response == null) {
                        throw VirtualCardLibException(
                            VirtualCardStatus.SERVER_UNAVAILABLE,
                            eshopCustomerId = customer.eshopCustomerId
                        )
                    }

                    val errorCode = VirtualCardStatus.helper.fromCode(response.id.toInt())

                    if (errorCode != VirtualCardStatus.OK) {
                        throw VirtualCardLibException(
                            status = errorCode,
                            technicalText = response.technicalText,
                            errorText = response.text,
                            eshopCustomerId = customer.eshopCustomerId
                        )
                    }
                }
            }

            // With nothing else to edit, apply the discount by ISIC card number or by the student's university
            if (title == null && firstName == null && middleName == null && lastName == null && dateOfBirth == null &&
                photos.isNullOrEmpty() && !hasDiscountDocumentPhoto && verificationMethod != null &&
                ((verificationMethod == StudentVerificationMethod.ISIC_CARD_NUMBER && !isicNumber.isNullOrEmpty()) ||
                        verificationMethod == StudentVerificationMethod.VERIFICATION_BY_STUDENTS_UNIVERSITY)
            ) {
                // The discount step runs only in a call that edits nothing else and sends no
                // photos. It applies either the ISIC method with a number or verification by
                // university, which needs no number.
                val discountAction = when (verificationMethod) {
                    StudentVerificationMethod.ISIC_CARD_NUMBER -> DiscountAction.SAVE_AND_APPLY_DISCOUNT
                    StudentVerificationMethod.VERIFICATION_BY_STUDENTS_UNIVERSITY -> DiscountAction.SAVE_AND_APPLY_DISCOUNT_VERIFICATION_BY_STUDENTS_UNIVERSITY
                    else -> null
                }

                // The ISIC number is sent only for the ISIC method.
                val response: CustomerAddIsicResponse? = api!!.applyDiscount(
                    sessionID = customer.getSessionId(),
                    customerID = customer.eshopCustomerId,
                    isicNumber = if (verificationMethod == StudentVerificationMethod.ISIC_CARD_NUMBER) isicNumber else null,
                    idDiscountAction = discountAction!!.value
                )

                if (response == null) {
                    throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE, eshopCustomerId = customer.eshopCustomerId)
                }

                val errorCode = VirtualCardStatus.helper.fromCode(response.id.toInt())

                if (errorCode != VirtualCardStatus.OK) {
                    throw VirtualCardLibException(
                        status = errorCode,
                        technicalText = response.technicalText,
                        errorText = response.text,
                        eshopCustomerId = customer.eshopCustomerId
                    )
                }
            }
        } catch (ex: VirtualCardLibException) {
            // Edit errors are kept rather than thrown, so the user sync below still runs.
            exception = ex
        } catch (e: Exception) {
            exception = VirtualCardLibException(VirtualCardStatus.UNKNOWN, e)
        }

        // The user is refreshed even after a failed edit; the edit's error takes precedence
        try {
            // An edit error takes precedence. Without one, a non-OK sync status is thrown, and
            // otherwise the result is OK. For example, a failed photo upload followed by a
            // successful sync throws the upload's error.
            val errorCode = syncUserAsync()

            if(errorCode != VirtualCardStatus.OK || exception != null){
                throw exception ?: VirtualCardLibException(errorCode, eshopCustomerId = customer.eshopCustomerId)
            }

            VirtualCardStatus.OK
        } catch (ex: VirtualCardLibException) {
            throw exception ?: ex
        } catch (e: Exception) {
            throw exception ?: VirtualCardLibException(VirtualCardStatus.UNKNOWN, e, customer.eshopCustomerId)
        }
    }
    @Throws(VirtualCardLibException::class)
    suspend fun getAutoPaymentConfigAsync(): ItemDescriptor = withContext(Dispatchers.IO) {
        // Fetches the automatic payment preferences with the session of the logged-in user, or
        // without a session. The agreement text, agreement id and first payment day are returned
        // as an ItemDescriptor.
        if (api == null) {
            throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS)
        }
        // A logged-in user is optional here; any failure falls back to no session.
        val customer = try {
            getUserAsync()
        } catch (e: VirtualCardLibException) {
            null
        } catch (e: Exception) {
            VirtualCardLibException(VirtualCardStatus.UNKNOWN, e)
            null
        }

        try {
            val response = api!!.fetchPreferences(sessionId = customer?.getSessionId())
            response?.let { preferences ->
                val status = VirtualCardStatus.fromCode(preferences.id.toInt())
                if (status.equals(VirtualCardStatus.OK)) {
                    ItemDescriptor(
                        preferences.agreementText,
                        preferences.agreementId,
                        preferences.firstPaymentDay
                    )
                } else {
                    throw VirtualCardLibException(status, preferences.text, preferences.technicalText)
                }
            } ?: throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE)
        } catch (e: VirtualCardLibException) {
            throw e
        } catch (e: Exception) {
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, e)
        }
    }

    /**
     * The result equals isUserLoggedIn(null), and the call blocks the calling thread.
     */
    @Throws(VirtualCardLibException::class)
    fun isAutoPaymentEnabled(): Boolean = isUserLoggedIn(null)

    /**
     * Same intent as createActivityIntent without a profile change request.
     */
    fun createMainIntent(mainActivity: Activity): Intent = createActivityIntent(mainActivity)

    /**
     * Synchronizes the logged-in user, then the bound virtual card and its tickets. The user's
     * status is returned; failures of the card and ticket syncs are only logged.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun checkResult(): VirtualCardStatus = withContext(Dispatchers.IO) {
        // Errors of the user sync propagate. syncUserAsync returns only after the card sync it
        // launched, and that sync's ticket follow-up, have finished, so the calls below start
        // afterwards.
        val status = syncUserAsync()
        try {
            // A failure of the card sync skips the ticket sync; failures of either are only
            // logged.
            syncVirtualCardAsync()
            syncTicketsAsync()
        } catch (e: Exception) {
            Log.d(VirtualCardLib::class.simpleName, "Error syncUserAsync()->syncVirtualCardAsync()", e)
        }
        status
    }


    companion object {
        /**
         * The single library instance, set by getInstance or init and read by getOpenDatabase.
         */
        private var instance: VirtualCardLib? = null

        /**
         * Throws instead of returning null when there is no instance or when it has no database
         * yet.
         */
        fun getOpenDatabase(): VirtualCardLibDb? {
            if (instance == null) {
                throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS)
            }
            if (instance!!.database == null) {
                throw VirtualCardLibException(VirtualCardStatus.DB_NOT_OPENED)
            }
            return instance!!.database
        }

        /**
         * Creates an instance without a configuration when none exists; its database and client
         * stay null until configure runs.
         */
        @JvmStatic
        fun getInstance(): VirtualCardLib {
            if (instance == null) {
                instance = VirtualCardLib()
            }
            return instance!!
        }

        /**
         * Virtual Card Library is designed to help with ISIC card management on mobile devices.
         * Most of the operations require authenticated session and we intend to only one user per application install.
         *
         * @param config configuration entity describing behavior of the library
         * @param[osApiVersion] version of the device's OS API
         */
        @Throws(VirtualCardLibException::class)
        fun init(config: VirtualCardLibConfig, osApiVersion: String): VirtualCardLib {
            // A second call throws, even when the first call's configure failed, because instance
            // is assigned before configure runs.
            if(instance != null) {
                throw VirtualCardLibException(VirtualCardStatus.VIRTUAL_CARD_LIB_ALREADY_INITIALIZED)
            }

            // The version text is only checked for being non-empty.
            if (osApiVersion.isEmpty()) {
                throw VirtualCardLibException(VirtualCardStatus.ILLEGAL_API_VERSION)
            }

            // The configuration is also passed to the constructor, so config is set even before
            // configure stores its copy.
            instance = VirtualCardLib(config)

            instance!!.configure(config)

            return instance!!
        }
    }
}
