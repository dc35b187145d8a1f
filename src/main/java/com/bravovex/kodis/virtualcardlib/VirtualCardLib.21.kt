package com.bravovex.kodis.virtualcardlib

import android.text.TextUtils
import android.util.Base64
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.CustomerPhoto
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import common.VirtualCardLibEvent
import app.virtualcard.VirtualCardLibException
import eshop.EshopWsClient
import eshop.PhotoState
import eshop.PhotoType
import eshop.ProfileType
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import persistence.Converters
import persistence.CustomerCategory

class VirtualCardLib {

    private var config: VirtualCardLibConfig?
    private var database: VirtualCardLibDb?
    private var wsClient: EshopWsClient?
    private val tag: String
    private val userMutex: Mutex
    private val cardMutex: Mutex
    private val photoMutex: Mutex
    private val profileMutex: Mutex
    private val imageMutex: Mutex
    private val tokenMutex: Mutex
    private val loginMutex: Mutex
    private val customerEvents: e_2<VirtualCardLibEvent>
    private val cardEvents: e_2<VirtualCardLibEvent>
    private val profileEvents: e_2<VirtualCardLibEvent>

    companion object {
        private var instance: VirtualCardLib? = null
    }

    /**
     * Loads the logged-in customer from the e-shop web service, updates the stored customer
     * and synchronizes the customer's confirmed and pending photos.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun syncUserAsync(): ErrorCode = withContext(Dispatchers.IO) {
        // Holding userMutex for the whole sync keeps two runs from interleaving their reads and
        // writes of the same customer and photo rows.
        userMutex.withLock {
            // Declared outside the try so the UNKNOWN wrapper below can still report the customer
            // id when it is known.
            var customer: Customer? = null
            try {
                customer = getLoggedInUser()
                if (customer == null) {
                    throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)
                }
                // The database and client are checked before any network call, so a closed
                // database fails fast without contacting the server.
                val customerDao = database?.customerDao()
                    ?: throw VirtualCardLibException(ErrorCode.DB_NOT_OPENED, null, null, customer.customerId)
                val customerPhotoDao = database?.customerPhotoDao()
                    ?: throw VirtualCardLibException(ErrorCode.DB_NOT_OPENED, null, null, customer.customerId)
                if (wsClient == null) {
                    throw VirtualCardLibException(
                        ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
                        null,
                        null,
                        customer.customerId
                    )
                }
                // A null response is reported as SERVER_UNAVAILABLE.
                val response = wsClient!!.getCustomers(token = customer.token)
                    ?: throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, null, null, customer.customerId)
                val errorCode = ErrorCode.fromId(response.id)
                // The local session is cleared before throwing, so the error still reaches the
                // caller.
                if (errorCode == ErrorCode.ESHOP_WS_SESSION_IS_NOT_VALID) {
                    clearSession()
                }
                if (errorCode != ErrorCode.OK) {
                    throw VirtualCardLibException(
                        errorCode,
                        response.resultMessage,
                        response.resultDescription,
                        customer.customerId
                    )
                }

                // Only the first customer returned by the server is taken into account.
                val customers = response.customers.iterator()
                // An empty list leaves the stored customer unchanged and still returns OK.
                if (customers.hasNext()) {
                    val customerWs = customers.next()
                    // A customer with a different id is ignored: nothing is written and OK is
                    // returned.
                    if (customerWs.customerId.equals(customer.customerId)) {
                        customer.dateCreated = customerWs.dateCreated.toLocalDateTime()
                        customer.email = customerWs.email
                        customer.zipCode = customerWs.zipCode
                        customer.lastName = customerWs.lastName
                        customer.street = customerWs.street
                        customer.phonePrefix = customerWs.phonePrefix
                        customer.title = customerWs.title
                        customer.firstName = customerWs.firstName
                        customer.dateOfBirth = customerWs.dateOfBirth?.toLocalDate()
                        customer.titleAfterName = customerWs.titleAfterName
                        customer.isCompany = customerWs.isIsCompany
                        customer.countryCode = customerWs.countryCode
                        customer.country = customerWs.country
                        customer.city = customerWs.city
                        customer.phone = customerWs.phone
                        customer.userName = customerWs.userName
                        customer.isCustomerVerified = customerWs.isIsCustomerVerified

                        // A customer with a valid discount gets no profile; without a profile from the
                        // server the adult profile is used, valid for the card's period if there is a card.
                        customer.profile = if (customerWs.customerProfileId != null &&
                            customerWs.customerProfileValidFrom != null &&
                            customerWs.customerProfileValidTo != null
                        ) {
                            CustomerCategory().apply {
                                id = customerWs.customerProfileId.toShort()
                                description = customerWs.customerProfileDescription
                                validFrom = customerWs.customerProfileValidFrom?.toLocalDateTime()
                                validTo = customerWs.customerProfileValidTo?.toLocalDateTime()
                            }
                        } else if (customerWs.customerDiscountId != null &&
                            customerWs.customerDiscountValidFrom != null &&
                            customerWs.customerDiscountValidTo != null
                        ) {
                            // The profile branch is checked first, so when the server sends both a
                            // profile and a discount the profile is kept.
                            null
                        } else {
                            // The fallback profile takes its validity from the virtual card when
                            // there is one.
                            val card = customer.virtualCard
                            val profileValidFrom: LocalDateTime?
                            val profileValidTo: LocalDateTime?
                            if (card != null) {
                                profileValidFrom = card.validFrom
                                profileValidTo = card.validTo
                            } else {
                                // Without a card the validity starts at midnight today.
                                val today = LocalDateTime.of(LocalDate.now(), LocalTime.of(0, 0))
                                profileValidFrom = today
                                profileValidTo = today.v0(10L).o0(1L).e0(1L)
                            }
                            CustomerCategory().apply {
                                id = ProfileType.ADULT.id
                                description = "dosp\u011bl\u00fd 15+"
                                validFrom = profileValidFrom
                                validTo = profileValidTo
                            }
                        }

                        // All three discount fields must be present. A discount id without both
                        // dates gives no discount, and the profile then falls back to the adult
                        // default.
                        customer.discount = if (customerWs.customerDiscountId != null &&
                            customerWs.customerDiscountValidFrom != null &&
                            customerWs.customerDiscountValidTo != null
                        ) {
                            CustomerCategory().apply {
                                id = customerWs.customerDiscountId.toShort()
                                description = customerWs.customerDiscountDescription
                                validFrom = customerWs.customerDiscountValidFrom?.toLocalDateTime()
                                validTo = customerWs.customerDiscountValidTo?.toLocalDateTime()
                            }
                        } else {
                            null
                        }
                        customer.consents = Converters.toStoredValue(customerWs.consents)
                        customer.agreements = Converters.toStoredValue(customerWs.agreements)
                        customer.documents = Converters.toStoredValue(customerWs.documents)
                        // Set before the update so the sync time is stored with the customer.
                        customer.lastSyncDate = LocalDateTime.now()
                        try {
                            // The customer is saved before the photo calls, so a later photo
                            // failure still leaves the updated customer in the database.
                            customerDao.update(customer)
                        } catch (e: Exception) {
                            throw VirtualCardLibException(ErrorCode.DB_UPDATE_RECORD_ERROR, e, customer.customerId)
                        }

                        // The local photos are read before the server calls so the records to
                        // replace or delete are known.
                        var approvedPhoto = customer.getApprovedPhoto(PhotoType.PHOTO)
                        var pendingPhoto = customer.getNotApprovedPhoto(PhotoType.PHOTO)
                        val lastConfirmedPhotoResponse = wsClient!!.getLastConfirmedPhoto(
                            token = customer.token,
                            customerId = customerWs.customerId
                        ) ?: throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, null, null, customer.customerId)

                        // true when a confirmed photo was stored, false when the server has none
                        val photoApproved: Boolean? = when (val photoErrorCode = ErrorCode.fromId(lastConfirmedPhotoResponse.id)) {
                            ErrorCode.OK -> {
                                // An empty photo string is treated like no confirmed photo, which
                                // removes the local approved photo and checks for a pending one.
                                if (TextUtils.isEmpty(lastConfirmedPhotoResponse.photo)) {
                                    false
                                } else {
                                    // Flag 0 is Base64.DEFAULT. The size and hash below are taken
                                    // from the decoded bytes, not the text.
                                    val data = Base64.decode(lastConfirmedPhotoResponse.photo, 0)
                                    val digest = MessageDigest.getInstance("SHA-1")
                                    digest.update(data)
                                    // An existing approved record is reused and overwritten field
                                    // by field; a new one is created only when none is stored.
                                    if (approvedPhoto == null) {
                                        approvedPhoto = CustomerPhoto()
                                    }
                                    approvedPhoto.size = data.size
                                    approvedPhoto.type = PhotoType.PHOTO
                                    approvedPhoto.customerId = customerWs.customerId
                                    approvedPhoto.hash = digest.digest()
                                    approvedPhoto.note = null
                                    approvedPhoto.state = PhotoState.APPROVED
                                    approvedPhoto.data = data
                                    approvedPhoto.thumbnail = if (lastConfirmedPhotoResponse.imageThumbnail != null) {
                                        Base64.decode(lastConfirmedPhotoResponse.imageThumbnail, 0)
                                    } else {
                                        null
                                    }
                                    approvedPhoto.lastUpdate = LocalDateTime.now()
                                    try {
                                        customerPhotoDao.insert(approvedPhoto)
                                    } catch (e: Exception) {
                                        throw VirtualCardLibException(ErrorCode.DB_INSERT_RECORD_ERROR, e, customer.customerId)
                                    }
                                    true
                                }
                            }
                            // A missing confirmed card is handled the same as an empty photo.
                            ErrorCode.ESHOP_WS_CONFIRMED_CARD_NOT_FOUND -> false
                            else -> throw VirtualCardLibException(
                                photoErrorCode,
                                response.resultMessage,
                                response.resultDescription,
                                customer.customerId
                            )
                        }

                        // Once a confirmed photo is stored, the local pending photo is dropped.
                        if (photoApproved == true && pendingPhoto != null) {
                            try {
                                customerPhotoDao.delete(pendingPhoto)
                            } catch (e: Exception) {
                                throw VirtualCardLibException(ErrorCode.DB_DELETE_RECORD_ERROR, e, customer.customerId)
                            }
                        }

                        if (photoApproved == false) {
                            if (approvedPhoto != null) {
                                try {
                                    customerPhotoDao.delete(approvedPhoto)
                                } catch (e: Exception) {
                                    throw VirtualCardLibException(ErrorCode.DB_DELETE_RECORD_ERROR, e, customer.customerId)
                                }
                            }

                            // Only reached when the server has no confirmed photo, to look for one
                            // still waiting for approval.
                            val getImageResponse = wsClient!!.getImage(
                                token = customer.token,
                                customerId = customerWs.customerId,
                                photoTypeId = PhotoType.PHOTO.id
                            ) ?: throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, null, null, customer.customerId)

                            // Only a photo still waiting for approval is kept as the pending photo.
                            val pendingPhotoStored = when (val imageErrorCode = ErrorCode.fromId(getImageResponse.id)) {
                                ErrorCode.OK -> {
                                    // A photo is kept only if it is non-empty and its state is
                                    // NOT_APPROVED; a photo in any other state leaves no pending
                                    // record.
                                    if (!TextUtils.isEmpty(getImageResponse.photo) &&
                                        PhotoState.fromId(getImageResponse.photoStateId) == PhotoState.NOT_APPROVED
                                    ) {
                                        val data = Base64.decode(getImageResponse.photo, 0)
                                        val digest = MessageDigest.getInstance("SHA-1")
                                        digest.update(data)
                                        if (pendingPhoto == null) {
                                            pendingPhoto = CustomerPhoto()
                                        }
                                        pendingPhoto.size = data.size
                                        pendingPhoto.type = PhotoType.PHOTO
                                        pendingPhoto.customerId = customerWs.customerId
                                        pendingPhoto.hash = digest.digest()
                                        pendingPhoto.note = null
                                        // Given the check above, this is always NOT_APPROVED.
                                        pendingPhoto.state = PhotoState.fromId(getImageResponse.photoStateId)
                                        pendingPhoto.data = data
                                        pendingPhoto.thumbnail = if (getImageResponse.imageThumbnail != null) {
                                            Base64.decode(getImageResponse.imageThumbnail, 0)
                                        } else {
                                            null
                                        }
                                        pendingPhoto.lastUpdate = LocalDateTime.now()
                                        try {
                                            customerPhotoDao.insert(pendingPhoto)
                                        } catch (e: Exception) {
                                            throw VirtualCardLibException(ErrorCode.DB_INSERT_RECORD_ERROR, e, customer.customerId)
                                        }
                                        true
                                    } else {
                                        false
                                    }
                                }
                                // A failed image lookup counts as no pending photo, so the local
                                // one is removed below.
                                ErrorCode.ESHOP_WS_FAILED_GET_IMAGE -> false
                                else -> throw VirtualCardLibException(
                                    imageErrorCode,
                                    response.resultMessage,
                                    response.resultDescription,
                                    customer.customerId
                                )
                            }

                            // A local pending photo the server no longer reports is deleted.
                            if (!pendingPhotoStored && pendingPhoto != null) {
                                try {
                                    customerPhotoDao.delete(pendingPhoto)
                                } catch (e: Exception) {
                                    throw VirtualCardLibException(ErrorCode.DB_DELETE_RECORD_ERROR, e, customer.customerId)
                                }
                            }
                        }
                    }
                }
                // Always OK here, because every other code was thrown above.
                errorCode
            } catch (e: VirtualCardLibException) {
                // Rethrown unchanged so library errors keep their own code instead of becoming
                // UNKNOWN.
                throw e
            } catch (e: Exception) {
                throw VirtualCardLibException(ErrorCode.UNKNOWN, e, customer?.customerId)
            } finally {
                // Runs after both success and failure, so the profile refresh happens even when
                // the sync throws.
                val handler = CoroutineExceptionHandler { _, _ -> }
                // Started in the withContext scope, so the lock is released right after the launch
                // while the call returns only after getCustomerProfiles finishes.
                launch {
                    withContext(handler) {
                        getCustomerProfiles()
                    }
                }
            }
        }
    }
}
