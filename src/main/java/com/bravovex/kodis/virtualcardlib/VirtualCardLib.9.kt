package com.bravovex.kodis.virtualcardlib

import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException
import app.virtualcard.Zone
import app.virtualcard.ZoneGroup
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.CardType
import eshop.EshopWs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Database and api stay null until assigned, and callers then get DB_NOT_OPENED or
 * NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS.
 */
class VirtualCardLib {

    private var session: VirtualCardLibConfig? = null
    private var database: VirtualCardLibDb? = null
    private var api : EshopWs? = null
    private lateinit var appId: String
    private lateinit var syncMutex: Mutex
    private lateinit var cardMutex: Mutex
    private lateinit var cardLock: Mutex
    private lateinit var inspectionLock: Mutex
    private lateinit var configLock: Mutex
    private lateinit var events: Flow<CardEvent>

    /**
     * Returns list of ticket zones available for ticket
     * @param fromZone source zone
     * @param toZone destination zone
     * @param cardToken optional card token sent with the request
     * @return zones available for ticket
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getTicketZonesAsync(fromZone: Short, toZone: Short, cardToken: CardToken?): Array<ZoneGroup> =
        withContext(Dispatchers.IO) {
            // Declared outside the try so the catch blocks can attach the id when it is known; it
            // stays null if the user lookup itself fails.
            var eshopId: String? = null
            try {
                val user = getUserAsync() ?: throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)
                eshopId = user.eshopCustomerId
                if (api == null)
                    throw VirtualCardLibException(ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, eshopCustomerId = eshopId)
                val response = api!!
                        .fetchZones(
                            sessionId = user.getSessionId(),
                            dateTimeOffset = cardToken?.toDateTimeValue(0, 0),
                            from = fromZone,
                            to = toZone,
                            cardId = CardType.VIRTUAL_CARD.value
                        )
                        ?: throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, eshopCustomerId = eshopId)
                // Any response status other than OK is thrown with the server's error message and
                // detail.
                val status = ErrorCode.fromValue(response.id.toInt())
                if (status != ErrorCode.OK)
                    throw VirtualCardLibException(status, response.errorMessage, response.errorDetail, eshopId)
                return@withContext response.zoneGroupCollections
                        .map { gr ->
                            ZoneGroup(
                                name = gr.name,
                                zones = gr.zones.map {
                                    Zone(
                                        no = it.zoneNo.toInt(),
                                        name = it.zoneName
                                    )
                                }.toTypedArray()
                            )
                        }
                        .toTypedArray()
            } catch (ex: VirtualCardLibException) {
                // Rethrown unchanged so the library's own status codes are not replaced by UNKNOWN
                // in the generic catch below.
                throw ex
            } catch (ex: Exception) {
                throw VirtualCardLibException(ErrorCode.UNKNOWN, ex, eshopId)
            }
        }

    /**
     * Returns customer's tickets
     * @return customer's tickets
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getTicketsAsync(): Array<Ticket2>? = withContext(Dispatchers.IO) {
        var eshopId: String? = null
        var vcardEshopId: String? = null
        try {
            val user = getUserAsync() ?: throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)
            eshopId = user.eshopCustomerId
            val vcard = user.getBoundVirtualCardAsync() ?: throw VirtualCardLibException(ErrorCode.NO_VIRTUAL_CARD_ASSIGNED, eshopCustomerId = eshopId)
            vcardEshopId = vcard.eshopCustomerCardId
            val dao = database
                    ?.getCustomerPhotoDao()
                    ?: throw VirtualCardLibException(ErrorCode.DB_NOT_OPENED, eshopCustomerId = eshopId, eshopCardId = vcardEshopId)
            // Yields null rather than an empty array when the DAO returns null.
            return@withContext dao
                    .getTicketsByCard(vcard.eshopCustomerCardId)
                    ?.toTypedArray()
        } catch (ex : Exception) {
            // Every failure here, including the library's own exceptions thrown above, is reported
            // as DB_SELECT_RECORD_ERROR with the original exception as cause.
            throw VirtualCardLibException(ErrorCode.DB_SELECT_RECORD_ERROR, ex, eshopId, vcardEshopId)
        }
    }

    /**
     * Returns currently logged in user
     * @return customer
     */
    @Throws(VirtualCardLibException::class)
    fun getUser(): Customer? {
        // Blocks the calling thread until the IO-dispatched lookup completes.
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
        try {
            refreshSession(true)
        } catch (ex : VirtualCardLibException) {
            // A USER_NOT_LOGGED_IN failure from the session refresh is not fatal, so the stored
            // customers below still decide the result.
            if (ex.status != ErrorCode.USER_NOT_LOGGED_IN)
                throw ex
        } catch (ex : Exception) {
            throw VirtualCardLibException(ErrorCode.UNKNOWN, ex)
        }
        return@withContext try {
            val customerDao = database?.getCustomerDao() ?: throw VirtualCardLibException(ErrorCode.DB_NOT_OPENED)
            val users = customerDao.getAll()
            if (users.isNullOrEmpty())
                return@withContext null
            // Exactly one stored customer is expected, and more than one is an error that carries
            // the first customer's eshop id.
            if( users.count() != 1 )
                throw VirtualCardLibException(ErrorCode.TOO_MANY_LOGGED_IN_USERS, users.first().eshopCustomerId)
            return@withContext users.single()
        } catch (ex : VirtualCardLibException) {
            throw ex
        } catch (ex : Exception) {
            throw VirtualCardLibException(ErrorCode.UNKNOWN, ex)
        }
    }

}
