package data

import com.bravovex.kodis.virtualcardlib.PeriodUnit
import com.bravovex.kodis.virtualcardlib.ProductType
import com.bravovex.kodis.virtualcardlib.SecurityMode
import com.bravovex.kodis.virtualcardlib.ZoneMode
import eshop.CardType
import eshop.CustomerPhotoType
import eshop.PaymentMethod
import eshop.PhotoState
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Type converters of the virtual card database: each value is stored as the column type the
 * schema gives it. Dates and times are stored as text of one fixed layout, which SQLite's
 * datetime() reads and which sorts in time order, so MAX() and ORDER BY on the raw text agree
 * with time. Enums are stored by their code. A null value is stored as NULL and read back as null.
 */
object Converters {

    private val dateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")

    private val dateFormat: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    @JvmStatic
    fun dateTimeToString(value: LocalDateTime?): String? = value?.format(dateTimeFormat)

    @JvmStatic
    fun stringToDateTime(value: String?): LocalDateTime? = value?.let { LocalDateTime.parse(it, dateTimeFormat) }

    @JvmStatic
    fun dateToString(value: LocalDate?): String? = value?.format(dateFormat)

    @JvmStatic
    fun stringToDate(value: String?): LocalDate? = value?.let { LocalDate.parse(it, dateFormat) }

    /** The unit's symbol, stored as its character code. */
    @JvmStatic
    fun timeTypeToChar(value: PeriodUnit?): Char? = value?.symbol

    @JvmStatic
    fun charToTimeType(value: Char?): PeriodUnit? = value?.let { PeriodUnit.companion.fromSymbol(it) }

    @JvmStatic
    fun couponTypeToByte(value: ProductType?): Byte? = value?.code

    @JvmStatic
    fun byteToCouponType(value: Byte?): ProductType? = value?.let { ProductType.companion.fromCode(it) }

    @JvmStatic
    fun journeyTypeToByte(value: ZoneMode?): Byte? = value?.code

    @JvmStatic
    fun byteToJourneyType(value: Byte?): ZoneMode? = value?.let { ZoneMode.companion.fromCode(it) }

    @JvmStatic
    fun paymentMethodTypeToByte(value: PaymentMethod?): Byte? = value?.code?.toByte()

    @JvmStatic
    fun byteToPaymentMethodType(value: Byte?): PaymentMethod? =
        value?.let { code -> PaymentMethod.values().first { it.code == code.toInt() } }

    @JvmStatic
    fun securityModeToCode(value: SecurityMode?): Byte? = value?.code

    @JvmStatic
    fun codeToSecurityMode(value: Byte?): SecurityMode? = value?.let { SecurityMode.lookup.fromCode(it) }

    @JvmStatic
    fun cardTypeToInt(value: CardType?): Int? = value?.code

    @JvmStatic
    fun intToCardType(value: Int?): CardType? = value?.let { code -> CardType.values().first { it.code == code } }

    @JvmStatic
    fun photoTypeToInt(value: CustomerPhotoType?): Int? = value?.value

    @JvmStatic
    fun intToPhotoType(value: Int?): CustomerPhotoType? =
        value?.let { code -> CustomerPhotoType.values().first { it.value == code } }

    @JvmStatic
    fun photoStateToInt(value: PhotoState?): Int? = value?.id

    @JvmStatic
    fun intToPhotoState(value: Int?): PhotoState? = value?.let { PhotoState.fromId(it) }
}
