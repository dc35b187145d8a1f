package com.bravovex.kodis.virtualcardlib.db

import com.bravovex.kodis.virtualcardlib.ConnectionState
import com.bravovex.kodis.virtualcardlib.ErrorCode
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import app.virtualcard.DateTimeUtils
import app.virtualcard.VirtualCardLibException
import org.threeten.bp.LocalDateTime as DateTimeValue
import eshop.CardType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Card record for the local database. Defaults mark unset values: the minimum SQL date for dates
 * and Int.MIN_VALUE for the state code.
 */
class Card(
    // General ----------------------------------------------------------------------------
    /** id of card in database. */
    protected var cardId: Int = 0,

    /** Card id in eShop. */
    var eshopCustomerCardId: String = "",

    /** Customer eShop identifier */
    var eshopCustomerId: String = "",

    /** Card identifier assigned by the clearing entity.
     * It is null if the card has not yet been assigned by the clearing entity. */
    var clearingCardId: String? = null,

    /** Card type in eShop. */
    var cardType: CardType = CardType.VIRTUAL_CARD,

    var token: String? = null,

    /** Card number on a physical card. */
    var logicalNo: String? = null,

    var uid: String? = null,


    // Creation ---------------------------------------------------------------------------
    /** When the card was created. */
    var created: DateTimeValue = DateTimeUtils.getSqlDateTimeMin(),

    /** Card name. */
    var name: String? = null,

    /** Card validity from */
    var validFrom: DateTimeValue = DateTimeUtils.getSqlDateTimeMin(),

    /** Card validity to */
    var validTo: DateTimeValue = DateTimeUtils.getSqlDateTimeMin(),



    // Card state -------------------------------------------------------------------------
    /** State code of the card, see [cardState]. */
    var cardStateId: Int = Int.MIN_VALUE,

    // Structure static data ----------------------------------------------------------------------
    var isBound: Boolean = false,

    /** Identifier of key used for creating or verifying structure static data. */
    var structureStaticDataKeyId: Byte = 0,

    /** Signature of the structure static data. */
    var structureStaticDataSign: ByteArray? = null,


    // Synchronization --------------------------------------------------------------------
    /** When we last synchronized */
    var lastSync: DateTimeValue = DateTimeUtils.getSqlDateTimeMin()

) : CustomerPhotoBase()
{
    /**
     * Recomputed from cardStateId on every read, so it always reflects the current code.
     */
    val cardState: ConnectionState
        get() = ConnectionState.lookup.fromCode(cardStateId)

    /** Returns the tickets of this card, or null when cancelled */
    suspend fun getTicketsAsync(): List<Ticket2>? =
        withContext(Dispatchers.IO)
        {
            // This runs before the try, so a missing dao fails with an unwrapped
            // NullPointerException.
            val _ticketDao            = VirtualCardLib.getOpenDatabase()!!.getTicketDao()

            try {
                _ticketDao.getTicketsByCardId(eshopCustomerCardId)
            }catch (ex: CancellationException) {
                null
            }catch (ex: Exception) {
                // Any other failure becomes a select error tagged with this card's customer and
                // card ids.
                throw VirtualCardLibException(
                    ErrorCode.DB_SELECT_RECORD_ERROR,
                    ex,
                    eshopCustomerId       = eshopCustomerId,
                    eshopCustomerCardId   = eshopCustomerCardId) }
        }

    /**
     * Lists every field. The signature is printed as hex because a ByteArray would otherwise print
     * only its identity.
     */
    override fun toString(): String {
        return "Card(cardId=$cardId" +
                ", eshopCustomerCardId=$eshopCustomerCardId" +
                ", eshopCustomerId=$eshopCustomerId" +
                ", clearingCardId=$clearingCardId" +
                ", cardType=$cardType" +
                ", token=$token" +
                ", logicalNo=$logicalNo" +
                ", uid=$uid" +
                ", created=$created" +
                ", name=$name" +
                ", validFrom=$validFrom" +
                ", validTo=$validTo" +
                ", cardStateId=$cardStateId" +
                ", isBound=$isBound" +
                ", structureStaticDataKeyId=$structureStaticDataKeyId" +
                ", structureStaticDataSign=${structureStaticDataSign?.let { DateTimeUtils.toHexString(it) }}" +
                ", lastSync=$lastSync" +
                ")"
    }
}
