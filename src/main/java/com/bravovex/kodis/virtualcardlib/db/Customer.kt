package com.bravovex.kodis.virtualcardlib.db

import android.text.TextUtils
import android.util.Base64
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.virtualcard.DateTimeUtils
import app.virtualcard.VirtualCardLibException
import dao.AgeCheck
import com.bravovex.kodis.virtualcardlib.ConnectionState
import com.bravovex.kodis.virtualcardlib.KeyStoreCrypto
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import com.bravovex.kodis.virtualcardlib.ErrorCode as VirtualCardStatus
import eshop.CardType
import eshop.CustomerPhotoType
import eshop.PhotoState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime as DateTimeValue
import org.threeten.bp.LocalDate as DateValue

/**
 * Entity representing login of user (customer), that owns cards. It can store customer personal data
 * as well, as well as session token. Note that [sessionId] is not stored as is,
 * rather it is encrypted with [KeyStoreCrypto] and is set/get by setter / getter
 */
@Entity(
    tableName = "Customer"
)
class Customer(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "CustomerId")
    protected var customerId: Int = 0,

    /**
     * ID of customer in Eshop backend.
     * [eshopCustomerId] can be empty at the begin
     */
    var eshopCustomerId: String = "",

    /**
     * Login of customer
     */
    var login: String = "",

    var password: ByteArray = byteArrayOf(),

    /**
     * Date / time when this record has been created
     */
    var created: DateTimeValue = DateTimeUtils.getSqlDateTimeMin(),

    /**
     * Date / time when this record has been edited last time
     */
    var edited: DateTimeValue = DateTimeUtils.getSqlDateTimeMin(),

    /**
     * Customer's salutation, e.g. Mr., Mrs., Ms, etc.
     */
    var salutation: String? = "",

    /**
     * Customer's title, e.g. PhD., Ing., Doc., Mgr. etc.
     */
    var title: String? = null,

    /**
     * Custemer's first name
     */
    var firstName: String? = null,

    /**
     * Custemer's middle name
     */
    var middleName: String? = null,

    /**
     * Custemer's last name
     */
    var lastName: String? = null,

    /**
     * Customer's date of birth
     */
    var dateOfBirth: DateValue? = null,

    /**
     * True, if customer is company, False otherwise
     */
    var isCompany: Boolean = false,

    /**
     * Customer's company name
     */
    var companyName: String? = null,

    /**
     * Customer's company taxpayer identification number
     */
    var companyTaxpayerIdentificationNumber: String? = null,

    /**
     * Customer's company identification number
     */
    var companyIdentificationNumber: String? = null,

    /**
     * Customer's first row text
     */
    var firstRowText: String? = null,

    /**
     * Customer's second row text
     */
    var secondRowText: String? = null,

    /**
     * Customer's mobile number
     */
    var mobile: String? = null,

    /**
     * Customer's email address.
     */
    var email: String? = null,

    /**
     * Customer's Registered ISIC number.
     */
    var registeredIsicNumber: String? = null,

    /**
     * Customer's language
     */
    var language: String? = null,

    var customerProfileValidity1: AgeCheck? = null,

    var customerProfileValidity2: AgeCheck? = null,

    /**
     * Date / time of changing any information on customer profile
     */
    var customerProfileChanged: DateTimeValue? = null,

    /**
     * True, if customer is verified, otherwise false
     */
    var isVerified: Boolean = false,

    /**
     * True, if customer is adult. Otherwise false
     */
    var isAdult: Boolean = false,

    /**
     * Firebase Cloud Messsage token
     */
    var firebaseCloudMessagingToken: String? = null,

    /**
     * True, is user is logged in.
     */
    var isLoggedIn: Boolean = false,

    /**
     * Last date / time when we refreshed customer data with server.
     */
    var lastSync: DateTimeValue = DateTimeUtils.getSqlDateTimeMin(),

    /**
     * ID of customer session.
     *
     * Please keep in mind, the [sessionId] is stored in DB encrypted!
     * Use getter function [getSessionId] to retrieve plain source.
     */
    @JvmField internal var sessionId: String? = null,

    /**
     * Valid date/time for activated session
     */
    var sessionValidTo: DateTimeValue? = null,

    /**
     * Approval status of card, profile and document
     */
    var cardApprovalStatus: PhotoState? = null,
    var profileApprovalStatus: PhotoState? = null,
    var documentApprovalStatus: PhotoState? = null
)
    : CustomerPhotoBase() {

    /**
     * Sets sessionId encrypted
     */
    fun setSessionId(sessionId: String?) {

        // Null or empty values are stored unchanged and never reach the keystore, so getSessionId
        // returns null for both. For example, setSessionId("") stores "".
        val encBytes = if (TextUtils.isEmpty(sessionId)) {
            sessionId
        }
        else {
            try {
                // This alias must match the one used in getSessionId. If the two differ, stored
                // session ids can no longer be decrypted.
                val keyAlias = "EshopSessionId"
                val bytes = sessionId!!.toByteArray(Charsets.UTF_8)
                // The encrypted bytes are stored as Base64 text so they fit the String column.
                // Base64.DEFAULT may insert line breaks, and the decode in getSessionId uses the
                // same flag, so it accepts them.
                Base64.encodeToString(KeyStoreCrypto.encrypt(keyAlias, bytes), Base64.DEFAULT)
            } catch (ex: Exception) {
                // Any keystore or encoding failure surfaces as a VirtualCardLibException that
                // carries eshopCustomerId.
                throw VirtualCardLibException(VirtualCardStatus.DECRYPTION_ERROR, ex, eshopCustomerId)
            }
        }

        // Set encrypted string
        this.sessionId = encBytes
    }

    /**
     * Get virtual card, that is bound for this customer and is in REGISTERED, BLOCKED_TEMPORARY or BLOCKED_PERMANENTLY state
     */
    fun getBoundVirtualCard(): Card? {
        // Blocks the calling thread until the IO-dispatched query finishes.
        return runBlocking {
            getBoundVirtualCardAsync()
        }
    }

    /**
     * Get virtual card, that is bound for this customer and is in REGISTERED, BLOCKED_TEMPORARY or BLOCKED_PERMANENTLY state
     */
    suspend fun getBoundVirtualCardAsync(): Card? {
        return withContext(Dispatchers.IO)  {
            // Get required states and load record
            val db = VirtualCardLib.getOpenDatabase()!!
            val dao = db.getCardDao()
            // These three states count as bound. Keep this set the same as the one in
            // getBoundVirtualCardFlowable.
            val requiredStates = intArrayOf(ConnectionState.REGISTERED.code, ConnectionState.BLOCKED_TEMPORARY.code, ConnectionState.BLOCKED_PERMANENTLY.code);
            val cards: List<Card>? = try {
                dao.getBoundCards(eshopCustomerId, CardType.VIRTUAL_CARD, requiredStates, true)
            } catch (e: CancellationException) {
                null
            } catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex, eshopCustomerId)
            }

            // Check, if result is valid
            if (cards != null && cards.size == 1) {
                cards[0]
            } else if (cards != null && cards.size > 1) {
                throw VirtualCardLibException(VirtualCardStatus.TOO_MANY_BOUND_CARDS, null, null, eshopCustomerId, cards.last()!!.eshopCustomerCardId)
            } else {
                null
            }
        }
    }

    /**
     * Get flow of virtual card, that is bound for this customer and is in REGISTERED, BLOCKED_TEMPORARY or BLOCKED_PERMANENTLY state
     */
    fun getBoundVirtualCardFlowable(): Flow<Card?> {
        // Get required states and load record
        val db = VirtualCardLib.getOpenDatabase()!!
        val dao = db.getCardDao()
        // Same state set as in getBoundVirtualCardAsync.
        val requiredStates = intArrayOf(ConnectionState.REGISTERED.code, ConnectionState.BLOCKED_TEMPORARY.code, ConnectionState.BLOCKED_PERMANENTLY.code);
        val cards: Flow<List<Card>>
        try {
            // Only the creation of the flow is wrapped. Errors raised later, while the flow is
            // collected, pass through without wrapping.
            cards = dao.getBoundCardsFlow(eshopCustomerId, CardType.VIRTUAL_CARD, requiredStates, true)
        } catch (ex: Exception) {
            throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex, eshopCustomerId)
        }

        // Each list emitted by the query is reduced to a single card, or null, before it reaches
        // the collector.
        return BoundVirtualCardFlow(cards, this)
    }


    /**
     * Class for flow that fetch [Card] for this customer representing ONE bound virtual card.
     * It should have at most ONE bound card. If it has two or more cards bound, that is error
     */
    class BoundVirtualCardFlow(
        /**
         * Flow with list of cards for this customer.
         */
        private val upstream: Flow<List<Card>>,

        /**
         * Customer which cards list is of
         */
        private val customer: Customer
    ) : Flow<Card?> {
        //<editor-fold desc="Flow overrides">

        /**
         * [Flow] override method for transforming [List<Card>] to [Card].
         * In case of more than one card bound to single customer, throws exception.
         */
        override suspend fun collect(collector: FlowCollector<Card?>) {
            // A new collector is created on every collect call, so separate collections do not
            // share state.
            val collectorJob = BoundVirtualCardCollector(collector, customer)
            upstream.collect(collectorJob)
        }
        //</editor-fold>

        /**
         * Collector for [BoundVirtualCardFlow]. It transforms stream [List<Card>] into [Card]
         * according to size of list.
         */
        class BoundVirtualCardCollector(
            // Collector to transform to
            private val downstream: FlowCollector<Card?>,

            // Customer, which card is about
            private val customer: Customer
        ) : FlowCollector<List<Card>?> {

            //<editor-fold desc="Flow collector interface implementation">

            /**
             * Flow collector interface implementation. It emits value depending on size of list.
             */
            override suspend fun emit(value: List<Card>?) {

                // Transform to result, if 1 - ok, if more - error
                val result = when {
                    value == null -> null
                    value.size == 1 -> value[0]
                    // Throwing here ends collection of the whole flow with this exception. Later
                    // database updates are not delivered.
                    value.size > 1 -> throw VirtualCardLibException(VirtualCardStatus.TOO_MANY_BOUND_CARDS, null, null, customer.eshopCustomerId, value.last().eshopCustomerCardId)
                    else -> null
                }

                // Emit reuslt
                downstream.emit(result)
            }
            //</editor-fold>
        }
    }


    /**
     * Returns customer photo by determined photo type.
     * If there is approved photo, return it. Otherwise return last uploaded photo.
     */
    fun getCustomerPhoto(): CustomerPhoto? {
        return runBlocking {
            getCustomerPhotoAsync()
        }
    }

    /**
     * Returns customer photo by determined photo type.
     * If there is approved photo, return it. Otherwise return last uploaded photo.
     */
    suspend fun getCustomerPhotoAsync(): CustomerPhoto? {
        return withContext(Dispatchers.IO) {
            // Get last approved photo by type
            val approvedPhoto = getLastApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO)
            // The approved photo wins. The not-approved query runs only when no approved photo
            // exists.
            if (approvedPhoto != null) {
                approvedPhoto
            } else {
                getLastNotApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO)
            }
        }
    }

    /**
     * Returns DECRYPTED [sessionId]
     */
    fun getSessionId(): String? {
        // Null and empty both return null without touching the keystore, mirroring setSessionId.
        return if (sessionId == null) {
                null
        } else if (TextUtils.isEmpty(sessionId))
            null
        else {
            try {
                // Decoding must mirror setSessionId: Base64 with DEFAULT flags, then decryption
                // with the "EshopSessionId" alias, then UTF-8.
                val bytes = Base64.decode(sessionId, Base64.DEFAULT)
                val decryptedBytes = KeyStoreCrypto.decrypt("EshopSessionId", bytes)
                String(decryptedBytes, Charsets.UTF_8)
            } catch (ex: Exception) {
                // Any decode or decrypt failure is reported as DECRYPTION_ERROR for this customer.
                throw VirtualCardLibException(VirtualCardStatus.DECRYPTION_ERROR, ex, eshopCustomerId)
            }
        }
    }

    /**
     * Get last approved customer card photo for given image type.
     */
    suspend fun getLastApprovedCustomerPhotoByImageTypeAsync(
            customerPhotoType: CustomerPhotoType
    ): CustomerPhoto? {
        return withContext(Dispatchers.IO) {
            // Get photos to check
            val db = VirtualCardLib.getOpenDatabase()!!
            val tdao = db.getCustomerPhotoDao()

            try {
                tdao.getLastApprovedPhoto(eshopCustomerId, customerPhotoType, PhotoState.APPROVED)
            } catch (ex: CancellationException) {
                null
            } catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex, eshopCustomerId)
            }
        }
    }

    /**
     * Get flow of approved customer card photo for given image type.
     */
    fun getApprovedCustomerPhotoFlow(customerPhotoType: CustomerPhotoType): Flow<CustomerPhoto?> {
        // Get photos to check
        val db = VirtualCardLib.getOpenDatabase()!!
        val tdao = db.getCustomerPhotoDao()
        val result: Flow<CustomerPhoto?>
        try {
            // Only creation of the flow is wrapped. Query errors raised during collection are not
            // converted to VirtualCardLibException.
            result = tdao.getApprovedPhotoFlow(eshopCustomerId, customerPhotoType, PhotoState.APPROVED)
        } catch (ex: Exception) {
            throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex, eshopCustomerId)
        }

        // Return result
        return result
    }

    /**
     * Get last uploaded, but not yet approved customer card photo for given image type.
     */
    suspend fun getLastNotApprovedCustomerPhotoByImageTypeAsync(customerPhotoType: CustomerPhotoType): CustomerPhoto? {
        return withContext(Dispatchers.IO) {
            // Get photos to check
            val db = VirtualCardLib.getOpenDatabase()!!
            val tdao = db.getCustomerPhotoDao()

            try {
                tdao.getLastNotApprovedPhoto(eshopCustomerId, customerPhotoType, PhotoState.NOT_APPROVED)
            } catch (ex: CancellationException) {
                null
            } catch (ex: Exception) {
                throw VirtualCardLibException(VirtualCardStatus.DB_SELECT_RECORD_ERROR, ex, eshopCustomerId)
            }
        }
    }

    override fun toString(): String {
        // The sessionId printed here is the stored Base64 form, not the decrypted value.
        // Salutation and the three approval statuses are not included.
        return "Customer(customerId=$customerId, eshopCustomerId='$eshopCustomerId', login='$login', password=${password.contentToString()}, created=$created, edited=$edited, title=$title, firstName=$firstName, middleName=$middleName, lastName=$lastName, dateOfBirth=$dateOfBirth, isCompany=$isCompany, companyName=$companyName, companyTaxpayerIdentificationNumber=$companyTaxpayerIdentificationNumber, companyIdentificationNumber=$companyIdentificationNumber, firstRowText=$firstRowText, secondRowText=$secondRowText, mobile=$mobile, email=$email, registeredIsicNumber=$registeredIsicNumber, language=$language, customerProfileValidity1=$customerProfileValidity1, customerProfileValidity2=$customerProfileValidity2, customerProfileChanged=$customerProfileChanged, isVerified=$isVerified, isAdult=$isAdult, firebaseCloudMessagingToken=$firebaseCloudMessagingToken, isLoggedIn=$isLoggedIn, lastSync=$lastSync, sessionId=$sessionId, sessionValidTo=$sessionValidTo)"
    }

    companion object {
    }
}
