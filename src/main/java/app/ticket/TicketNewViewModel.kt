/*
 * Holds the state of a form for buying a new virtual-card ticket and drives each purchase through
 * the card library. load resets the form, offers the customer's still-valid profiles, and then
 * either prefills from the ticket of an e-shop transaction or sets up a fresh purchase. Each
 * setter runs in viewModelScope and refreshes the values that depend on it: customer profile, then
 * tariff profiles, then tariff, then validity and zone groups, then zones, then price. A
 * VirtualCardLibException is turned into the error text, and loading is cleared in finally. Paying
 * is two steps: processPaymentGatewayInit buys and may return a gateway payload, and
 * processPaymentGatewayResult completes the purchase from the gateway's return URL.
 */
package app.ticket

import app.ticket.resources.AppVariant
import app.ticket.resources.CardUiState as ResourceProvider
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.virtualcard.CustomerProfile2
import app.virtualcard.TariffProfile2
import app.virtualcard.VirtualCardErrors
import app.virtualcard.VirtualCardLibException
import app.virtualcard.ZoneGroup as ZoneGroup2
import app.virtualcard.CustomerProfile2 as CustomerProfile
import com.bravovex.kodis.virtualcardlib.PaymentGatewayType
import app.virtualcard.TariffProfile2 as TariffProfile
import com.bravovex.kodis.virtualcardlib.ValidityType
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus
import app.virtualcard.ZoneGroup
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import eshop.PaymentMethod as PaymentType
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate as f_2
import org.threeten.bp.LocalDateTime as g_2
import cz.privelor.app.R

/**
 * Lists fetched from the library are exposed as read-only LiveData over private mutable fields.
 * Single form values are Compose states, and most of them are public and writable, so the view can
 * bind them directly.
 */
class TicketNewViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only load sets this list, with at most two entries, one from each of the customer's two
     * profile validities.
     */
    private val _customerProfiles = MutableLiveData<Array<out CustomerProfile>>()
    val customerProfiles: LiveData<Array<out CustomerProfile>>
        get() = _customerProfiles

    /**
     * Null whenever there was no customer profile number to fetch for. The row for the fetch
     * itself is shown only when a number was present.
     */
    private val _tariffProfiles = MutableLiveData<Array<out TariffProfile>?>()
    val tariffProfiles: LiveData<Array<out TariffProfile>?>
        get() = _tariffProfiles

    /**
     * reloadTicketZoneGroupsAsync writes this only when both profile numbers are known, so
     * otherwise the previous groups stay. load writes an empty array when the ticket's profile is
     * not offered.
     */
    private val _zoneGroups = MutableLiveData<Array<out ZoneGroup>>()
    val zoneGroups: LiveData<Array<out ZoneGroup>>
        get() = _zoneGroups

    /**
     * Starts true so the view shows progress until the first load finishes.
     */
    val loading = mutableStateOf(true)
    val error = mutableStateOf<String?>(null)
    /**
     * Filled from the card's logical number once a card, a customer and an offered profile are all
     * present.
     */
    val ticketNumber = mutableStateOf("")
    val customerProfileNo = mutableStateOf<Short?>(null)
    val tariffProfileNo = mutableStateOf<Short?>(null)
    val validFrom = mutableStateOf<g_2?>(null)
    val validTo = mutableStateOf<g_2?>(null)
    /**
     * Null means no zone has been chosen. setZoneNo toggles entries, and the price lookup needs at
     * least one entry.
     */
    val zoneNos = mutableStateOf<Array<Int>?>(null)
    /**
     * Cleared whenever the tariff changes. It is filled only by a successful price lookup.
     */
    val price = mutableStateOf<Float?>(null)
    /**
     * True only for the DPO app variant on a fresh purchase. A prefilled ticket sets it to false.
     */
    val paymentGatewayAvailable = mutableStateOf(false)
    val autoPaymentChecked = mutableStateOf(false)
    /**
     * validityType and validityDate matter only for auto-payment purchases. The date is sent only
     * when the type is LAST_DATE, and null otherwise.
     */
    val validityType = mutableStateOf(ValidityType.INDEFINITELY)
    val validityDate = mutableStateOf(g_2.now())
    /**
     * quantity, ticketName and paymentReference come from the library's auto-payment config, and
     * only when the gateway is available. They fall back to 0, "" and null.
     */
    val quantity = mutableStateOf(0)
    val ticketName = mutableStateOf("")
    private val paymentReference = mutableStateOf<String?>(null)
    /**
     * While auto-payment is checked, isValid fails until this is true. Toggling auto-payment sets
     * it back to false.
     */
    val autoPaymentConfirmed = mutableStateOf(false)

    /**
     * True from the call to processPaymentGatewayInit until its coroutine ends, whether it
     * succeeds or fails.
     */
    private val _paymentInProgress = mutableStateOf(false)
    val paymentInProgress: State<Boolean>
        get() = _paymentInProgress

    /**
     * True while processPaymentGatewayResult is waiting on the library.
     */
    private val _gatewayProcessing = mutableStateOf(false)
    val gatewayProcessing: State<Boolean>
        get() = _gatewayProcessing

    /**
     * Null means there is no result yet, and "OK" means success. Any other value is a message to
     * show. load resets the form only when this is null or "OK".
     */
    private val _paymentResult = mutableStateOf<String?>(null)
    val paymentResult: State<String?>
        get() = _paymentResult

    /**
     * Set from the status cardNumber of a successful purchase call. When it stays null after
     * statusCode 0, the purchase finished without the gateway.
     */
    var gatewayPayload: String? = null
        private set
    /**
     * reloadTicketPriceAsync stores the priced ticket's customerProfileNo here.
     * processPaymentGatewayInit uses this value ahead of customerProfileNo.value. load resets it
     * to null.
     */
    private var lastTariffProfileNo: Short? = null
    /**
     * Set to the optionalText of the last priced ticket. It is null until a price lookup succeeds.
     */
    var lastTicketLabel: String? = null
        private set

    /**
     * Checks only validFrom, validTo, zones and the auto-payment confirmation. The purchase
     * additionally needs tariffProfileNo and price; if either is null, processPaymentGatewayInit's
     * let chain skips the purchase and does not invoke the callback.
     */
    fun isValid() =
        validFromErrors() == null && validToErrors() == null && zoneNoErrors() == null && autoPaymentErrors() == null

    /**
     * Each error helper returns null when the field is acceptable. Otherwise it returns a one-item
     * list holding a NOT_EMPTY error marked "*".
     */
    private fun autoPaymentErrors() =
        if (autoPaymentChecked.value && !autoPaymentConfirmed.value) listOf(ValidationError(ValidationError.Type.NOT_EMPTY, "*")) else null

    /**
     * Public, unlike its siblings, so the view can mark the start date field on its own.
     */
    fun validFromErrors() =
        if (validFrom.value == null) listOf(ValidationError(ValidationError.Type.NOT_EMPTY, "*")) else null

    /**
     * validTo is filled only by a successful validity lookup. This therefore stays failing until a
     * customer profile, a tariff and a start are all known.
     */
    private fun validToErrors() =
        if (validTo.value == null) listOf(ValidationError(ValidationError.Type.NOT_EMPTY, "*")) else null

    /**
     * An empty array passes this check, because only null counts as missing.
     */
    private fun zoneNoErrors() =
        if (zoneNos.value == null) listOf(ValidationError(ValidationError.Type.NOT_EMPTY, "*")) else null

    /**
     * When a previous payment ended with a message other than "OK", load only clears loading and
     * keeps the whole form, so that result and the entered values stay on screen. Otherwise it
     * resets every field, including the last-price values, before fetching.
     */
    fun load(eshopTransactionId: String?, resourceProvider: ResourceProvider) {
        loading.value = true
        if (paymentResult.value == null || paymentResult.value == "OK") {
            autoPaymentChecked.value = false
            validityType.value = ValidityType.INDEFINITELY
            validityDate.value = g_2.now()
            quantity.value = 0
            ticketName.value = ""
            paymentReference.value = null
            autoPaymentConfirmed.value = false
            ticketNumber.value = ""
            customerProfileNo.value = null
            tariffProfileNo.value = null
            validFrom.value = null
            validTo.value = null
            zoneNos.value = null
            price.value = null
            lastTariffProfileNo = null
            lastTicketLabel = null
            // The library calls suspend, so all fetching happens in this one coroutine. The reset
            // above has already happened synchronously.
            viewModelScope.launch {
                try {
                    val virtualCardLib = VirtualCardLib.getInstance()
                    val card = virtualCardLib.getVirtualCardAsync()
                    val customer = virtualCardLib.getUserAsync()
                    var customerProfileNo: Int? = null
                    var customerProfiles = mutableListOf<CustomerProfile2>()
                    // The first valid profile becomes the default.
                    customer?.customerProfileValidity1?.let {
                        // A customer profile is offered only while its validTo is later than
                        // f_2.now().atStartOfDay(). validTo!! throws NullPointerException if a profile
                        // validity has no end.
                        if (it.validTo!! > f_2.now().atStartOfDay()) {
                            val customerProfile = CustomerProfile2(it.profileNo, it.profileName.toString(), null, null)
                            customerProfileNo = customerProfile.no.toInt()
                            customerProfiles.add(customerProfile)
                        }
                    }
                    customer?.customerProfileValidity2?.let {
                        if (it.validTo!! > f_2.now().atStartOfDay()) {
                            val customerProfile = CustomerProfile2(it.profileNo, it.profileName.toString(), null, null)
                            // The second profile becomes the default only when the first was not
                            // offered. For example, if validity 1 has expired and validity 2 has
                            // not, the default is profile 2.
                            customerProfileNo = customerProfileNo ?: customerProfile.no.toInt()
                            customerProfiles.add(customerProfile)
                        }
                    }
                    // When there is no card, no customer or no offered profile, the form stays
                    // reset. The error is not cleared in that case, and finally still ends
                    // loading.
                    if (card != null && customer != null && customerProfileNo != null) {
                        ticketNumber.value = card.logicalNo.toString()
                        this@TicketNewViewModel.customerProfileNo.value = customerProfileNo!!.toShort()
                        _customerProfiles.value = customerProfiles.toTypedArray()
                        // The first stored ticket whose eshopTransactionId matches. No lookup
                        // happens without an id.
                        val ticket = eshopTransactionId?.let { eshopTransactionId ->
                            virtualCardLib.getTicketsAsync()?.first {
                                it.eshopTransactionId == eshopTransactionId
                            }
                        }
                        if (ticket != null) {
                            // Prefill the form from the ticket of the given e-shop transaction
                            paymentGatewayAvailable.value = false
                            // A prefill happens only when the old ticket's profile is still among
                            // the offered ones.
                            if (customerProfiles.any { it.no == ticket.customerProfileNo.toInt() }) {
                                this@TicketNewViewModel.customerProfileNo.value = ticket.customerProfileNo
                                // autoPaymentChecked was reset to false above, so the ordinary
                                // tariff list is fetched here.
                                val tariffProfiles = fetchTariffProfiles(
                                    ticket.customerProfileNo,
                                    autoPaymentChecked.value
                                )
                                // When the old tariff is no longer offered, the tariff list,
                                // validity, zones and price keep their reset values.
                                if (hasTariffProfile(tariffProfiles, ticket.tariffProfileNo)) {
                                    setTariffProfiles(tariffProfiles)
                                    tariffProfileNo.value = ticket.tariffProfileNo
                                    // The renewal starts on the day after the old ticket's
                                    // validTo, at midnight, but never before today. For example, a
                                    // ticket valid until the 10th at 23:59 gives the 11th at
                                    // 00:00; if the 11th is already past, it gives today at 00:00.
                                    val validity = reloadTicketValidityAsync(
                                        ticket.customerProfileNo,
                                        ticket.tariffProfileNo,
                                        ticket.validTo.plusDays(1).let {
                                            f_2.of(
                                                it.year,
                                                it.monthValue,
                                                it.dayOfMonth
                                            ).atStartOfDay()
                                        }.let { validFrom ->
                                            if (validFrom < f_2.now().atStartOfDay()) {
                                                f_2.now().atStartOfDay()
                                            } else {
                                                validFrom
                                            }
                                        }
                                    )
                                    validFrom.value = validity.validFrom
                                    validTo.value = validity.validTo
                                    val zoneGroups = fetchZoneGroups(
                                        ticket.customerProfileNo,
                                        ticket.tariffProfileNo
                                    )
                                    setZoneGroups(zoneGroups)
                                    // The old zones are reused only when every one of them is
                                    // still in the new zone groups. Here the stored list is split
                                    // on ",".
                                    if (zonesMatch(zoneGroups, ticket.zonesNo)) {
                                        val zones = ticket.zonesNo.split(",").map { it.trim().toInt() }
                                        this@TicketNewViewModel.zoneNos.value = zones.toTypedArray()
                                        // The price is computed for the new start date, not for
                                        // the old ticket's dates.
                                        reloadTicketPriceAsync(
                                            ticket.customerProfileNo,
                                            ticket.tariffProfileNo,
                                            validity.validFrom,
                                            zones.toTypedArray()
                                        )?.let {
                                            price.value = it.amount
                                        }
                                    }
                                }
                            } else {
                                // The old ticket's profile is not offered, so the tariffs of the
                                // default profile are shown with no zone groups.
                                _tariffProfiles.value =
                                    this@TicketNewViewModel.customerProfileNo.value?.let { customerProfileNo ->
                                        virtualCardLib.getTicketTariffProfiles(
                                            customerProfileNo, autoPaymentChecked.value
                                        )
                                    }
                                setZoneGroups(arrayOf())
                            }
                        } else {
                            // The gateway, and with it the auto-payment config, is offered only
                            // for the DPO variant.
                            paymentGatewayAvailable.value = resourceProvider.getVariant() == AppVariant.DPO
                            if (paymentGatewayAvailable.value) {
                                val itemDescriptor = virtualCardLib.getAutoPaymentConfigAsync()
                                quantity.value = itemDescriptor.order ?: 0
                                ticketName.value = itemDescriptor.code ?: ""
                                paymentReference.value = itemDescriptor.label
                            }
                            // Tariff profiles for the default profile. The lookup date is today at
                            // midnight, set as validFrom just below.
                            _tariffProfiles.value =
                                this@TicketNewViewModel.customerProfileNo.value?.let { customerProfileNo ->
                                    virtualCardLib.getTicketTariffProfiles(
                                        customerProfileNo, autoPaymentChecked.value
                                    )
                                }
                            // A new purchase starts at f_2.now().atStartOfDay(). validTo stays null until a
                            // tariff is chosen, which keeps validToErrors() failing.
                            validFrom.value = f_2.now().atStartOfDay()
                            validTo.value = null
                            zoneNos.value = null
                            price.value = null
                        }
                        // The error is cleared only when an offered profile was found and the form
                        // was filled.
                        error.value = null
                    }
                } catch (ex: VirtualCardLibException) {
                    ex.printStackTrace()
                    // The library exception becomes a user-facing message, and the form keeps its
                    // reset values.
                    error.value = VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex)
                }
                finally {
                    // Runs on success, failure and cancellation alike.
                    loading.value = false
                }
            }
        } else {
            // With a failed payment result kept, nothing is fetched, and only the progress flag is
            // cleared.
            loading.value = false
        }
    }

    /**
     * Clears the last result and payload before the purchase. The callback gets null on success
     * and a message on failure, always on the main dispatcher, and the caller reads gatewayPayload
     * afterwards.
     */
    fun processPaymentGatewayInit(callback: (String?) -> Unit) {
        _paymentInProgress.value = true
        _paymentResult.value = null
        gatewayPayload = null
        viewModelScope.launch {
            try {
                (lastTariffProfileNo ?: customerProfileNo.value)?.let { customerProfileNo ->
                    validFrom.value?.let { validFrom ->
                        tariffProfileNo.value?.let { tariffProfileNo ->
                            zoneNos.value?.joinToString(",")?.let { zonesNo ->
                                price.value?.let { price ->
                                    val virtualCardLib = VirtualCardLib.getInstance()
                                    val ticket = Ticket2(
                                        customerProfileNo = customerProfileNo,
                                        tariffProfileNo = tariffProfileNo,
                                        zonesNo = zonesNo,
                                        validFrom = validFrom,
                                        amount = price
                                    )
                                    // Auto-payment uses a separate library call. That call also
                                    // takes the last valid date (only for LAST_DATE) and the
                                    // payment reference from the config.
                                    var status = if (autoPaymentChecked.value) {
                                        virtualCardLib.buyAutoPaymentTicketAsync(
                                            ticket,
                                            if (validityType.value == ValidityType.LAST_DATE) validityDate.value else null,
                                            paymentReference.value,
                                            PaymentType.PAYMENT_GATEWAY,
                                            PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT,
                                            "GET",
                                            GATEWAY_RETURN_URL,
                                            false
                                        )
                                    } else {
                                        virtualCardLib.buyTicketAsync(
                                            ticket,
                                            PaymentType.PAYMENT_GATEWAY,
                                            PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT,
                                            "GET",
                                            GATEWAY_RETURN_URL,
                                            false
                                        )
                                    }
                                    // Only statusCode 0 counts as success. Any other code passes
                                    // the status message, or a string resource when that message
                                    // is null, to the callback.
                                    if (status.statusCode == 0.toShort()) {
                                        gatewayPayload = status?.cardNumber
                                        // Without a gateway payload the purchase is already complete
                                        if (status?.cardNumber == null) {
                                            _paymentResult.value = "OK"
                                            reloadAll()
                                        }
                                        // Called with null even when a payload is set, so the
                                        // caller decides whether to open the gateway.
                                        invokeCallback(null, callback)
                                    } else {
                                        invokeCallback(
                                            status?.message
                                                ?: getApplication<Application>().getString(R.string.payment_gateway_error),
                                            callback
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (ex: VirtualCardLibException) {
                // A library exception reaches the caller as a message, and paymentResult stays
                // null.
                invokeCallback(VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex), callback)
            } finally {
                // Ends the progress flag even when the let chain skipped the purchase.
                _paymentInProgress.value = false
            }
        }
    }

    /**
     * Takes the query part of the gateway's return URL and passes it to the library. The library
     * call is chosen by autoPaymentChecked, so that flag must still match the value used by
     * processPaymentGatewayInit.
     */
    fun processPaymentGatewayResult(url: String) {
        _gatewayProcessing.value = true
        val params = URL(url).query
        viewModelScope.launch {
            try {
                var status = if (autoPaymentChecked.value) VirtualCardLib.getInstance().processAutoPaymentGatewayResultAsync(params) else VirtualCardLib.getInstance().processPaymentGatewayResultAsync(params)
                // Only VirtualCardStatus.OK is success. Any other status becomes its message in
                // paymentResult, which makes the next load keep the form.
                if (status == VirtualCardStatus.OK) {
                    _paymentResult.value = "OK"
                    reloadAll()
                } else {
                    _paymentResult.value = VirtualCardErrors.getStatusMessage(this@TicketNewViewModel, status)
                }
            } catch (ex: VirtualCardLibException) {
                _paymentResult.value = VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex)
            }
            finally {
                _gatewayProcessing.value = false
            }
        }
    }

    /**
     * Changes only the confirmation flag. Nothing is reloaded.
     */
    fun setAutoPaymentConfirmed(value: Boolean) {
        autoPaymentConfirmed.value = value
    }

    /**
     * Toggling auto-payment drops the confirmation and fetches the tariff list for that mode. It
     * then clears the tariff, which in turn clears validity, zones and price.
     */
    fun setAutoPaymentChecked(value: Boolean) {
        autoPaymentChecked.value = value
        autoPaymentConfirmed.value = false
        viewModelScope.launch {
            try {
                loading.value = true
                reloadTicketTariffProfilesAsync(customerProfileNo.value, autoPaymentChecked.value)
                setTariffProfileNoAsync(null)
            } catch (ex: VirtualCardLibException) {
                ex.printStackTrace()
                error.value = VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * Only the day counts, so the stored time is always midnight.
     */
    fun setValidityDate(value: f_2) {
        validityDate.value = value.atStartOfDay()
    }

    fun setValidityType(value: ValidityType) {
        validityType.value = value
    }

    /**
     * The new number is stored at once, but tariffs are refetched only on a real change, compared
     * as Int. On a change the tariff is also reset, so a null or repeated value keeps the current
     * choices.
     */
    fun setCustomerProfileNo(value: Short?) {
        viewModelScope.launch {
            try {
                loading.value = true
                val oldValue = customerProfileNo.value
                customerProfileNo.value = value
                if (oldValue?.toInt() != customerProfileNo.value?.toInt()) {
                    reloadTicketTariffProfilesAsync(customerProfileNo.value, autoPaymentChecked.value)
                    setTariffProfileNoAsync(null)
                }
            } catch (ex: VirtualCardLibException) {
                ex.printStackTrace()
                error.value = VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * Stores the given zones, then asks the library for a price. A priced ticket replaces both the
     * price and the zones with its ";"-separated zonesNo. Without a full form, the zones stay as
     * given and the price is unchanged.
     */
    fun setDefaultZoneNo(zones: Array<Int>?) {
        viewModelScope.launch {
            try {
                loading.value = true
                zoneNos.value = zones
                val ticket = reloadTicketPriceAsync(
                    customerProfileNo.value,
                    tariffProfileNo.value,
                    validFrom.value,
                    zoneNos.value
                )
                ticket?.let {
                    price.value = it.amount
                    // For example, a zonesNo of "1;3" becomes [1, 3].
                    zoneNos.value =
                        it.zonesNo.split(";").map { it.toInt() }.toTypedArray()
                }
            } catch (ex: VirtualCardLibException) {
                ex.printStackTrace()
                error.value = VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * A wrapper that adds the loading and error handling around setTariffProfileNoAsync.
     */
    fun setTariffProfileNo(value: Short?) {
        viewModelScope.launch {
            try {
                loading.value = true
                setTariffProfileNoAsync(value)
            } catch (ex: VirtualCardLibException) {
                ex.printStackTrace()
                error.value = VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * The same pricing step as setDefaultZoneNo, applied to the zones already chosen.
     */
    fun setTicketPrice() {
        viewModelScope.launch {
            try {
                loading.value = true
                val ticket = reloadTicketPriceAsync(
                    customerProfileNo.value,
                    tariffProfileNo.value,
                    validFrom.value,
                    zoneNos.value
                )
                ticket?.let {
                    price.value = it.amount
                    zoneNos.value =
                        it.zonesNo.split(";").map { it.toInt() }.toTypedArray()
                }
            } catch (ex: VirtualCardLibException) {
                ex.printStackTrace()
                error.value = VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * The date is stored at midnight first. Validity and price are refetched only when that
     * changes the stored start. The library's validity may move the start, and the validTo comes
     * with it.
     */
    fun setValidFrom(value: f_2?) {
        viewModelScope.launch {
            try {
                loading.value = true
                val oldValue = validFrom.value
                validFrom.value = value!!.atStartOfDay()
                if (oldValue != validFrom.value) {
                    val validity =
                        reloadTicketValidityAsync(
                            customerProfileNo.value,
                            tariffProfileNo.value,
                            validFrom.value
                        )
                    validFrom.value = validity.validFrom
                    validTo.value = validity.validTo
                    reloadTicketPriceAsync(
                        customerProfileNo.value,
                        tariffProfileNo.value,
                        validFrom.value,
                        zoneNos.value
                    )?.let {
                        price.value = it.amount
                    }
                }
            } catch (ex: VirtualCardLibException) {
                ex.printStackTrace()
                error.value = VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * A non-null zone is added when it is missing and removed when present, so tapping a zone
     * twice restores the list. Removing the last zone leaves an empty array rather than null. No
     * price lookup happens here.
     */
    fun setZoneNo(value: Int?) {
        viewModelScope.launch {
            try {
                loading.value = true
                value?.let { zone ->
                    if (zoneNos.value == null) {
                        zoneNos.value = arrayOf(zone)
                    } else {
                        val temp = zoneNos.value!!.toMutableList()
                        if (temp.contains(zone)) {
                            temp.remove(zone)
                        } else {
                            temp.add(zone)
                        }
                        zoneNos.value = temp.toTypedArray()
                    }
                }
            } catch (ex: VirtualCardLibException) {
                ex.printStackTrace()
                error.value = VirtualCardErrors.getErrorMessage(this@TicketNewViewModel, ex)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * The defaultForPayment flag passed here is the auto-payment flag. A null profile number sets
     * the list to null.
     */
    private suspend fun reloadTicketTariffProfilesAsync(customerProfileNo: Short?, defaultForPayment: Boolean) {
        _tariffProfiles.value = customerProfileNo?.let {
            VirtualCardLib.getInstance().getTicketTariffProfiles(
                it, defaultForPayment
            )
        }
    }

    /**
     * The caller's loading and error handling applies. On a real change, validity is refetched for
     * the current profile and start, and zone groups are reloaded. The chosen zones and the price
     * are then cleared because they belonged to the old tariff.
     */
    private suspend fun setTariffProfileNoAsync(value: Short?) {
        val oldValue = tariffProfileNo.value
        tariffProfileNo.value = value
        if (oldValue?.toInt() != tariffProfileNo.value?.toInt()) {
            val validity =
                reloadTicketValidityAsync(
                    customerProfileNo.value,
                    tariffProfileNo.value,
                    validFrom.value
                )
            validFrom.value = validity.validFrom
            validTo.value = validity.validTo
            reloadTicketZoneGroupsAsync(customerProfileNo.value, tariffProfileNo.value)
            zoneNos.value = null
            price.value = null
        }
    }

    /**
     * Leaves the current groups untouched when either number is null.
     */
    private suspend fun reloadTicketZoneGroupsAsync(customerProfileNo: Short?, tariffProfileNo: Short?) {
        if (customerProfileNo != null && tariffProfileNo != null) {
            _zoneGroups.value =
                VirtualCardLib.getInstance().getTicketZonesAsync(
                    customerProfileNo,
                    tariffProfileNo
                )
        }
    }

    /**
     * Returns null, without calling the library, unless both profiles, the start and at least one
     * zone are set. Zones are joined with ";", so [1, 3] is sent as "1;3".
     */
    private suspend fun reloadTicketPriceAsync(
        customerProfileNo: Short?, tariffProfileNo: Short?, validFrom: g_2?,
        zoneNos: Array<Int>?
    ): Ticket2? {
        if (customerProfileNo != null && tariffProfileNo != null && validFrom != null && zoneNos != null && zoneNos.isNotEmpty()) {
            var ticket = Ticket2(
                customerProfileNo = customerProfileNo,
                tariffProfileNo = tariffProfileNo,
                zonesNo = zoneNos.joinToString(";"),
                validFrom = validFrom
            )
            // The returned ticket replaces the request, and the two last fields are updated from
            // it as a side effect.
            ticket = VirtualCardLib.getInstance().getTicketPriceAsync(ticket)
            lastTariffProfileNo = ticket.customerProfileNo
            lastTicketLabel = ticket.optionalText
            return ticket
        } else {
            return null
        }
    }

    /**
     * With a full set of inputs, both dates come from the library. Otherwise validFrom is echoed
     * back and validTo is null, which keeps validToErrors failing.
     */
    private suspend fun reloadTicketValidityAsync(
        customerProfileNo: Short?, tariffProfileNo: Short?,
        validFrom: g_2?
    ): TicketValidity {
        if (customerProfileNo != null && tariffProfileNo != null && validFrom != null) {
            val ticket = Ticket2(
                customerProfileNo = customerProfileNo,
                tariffProfileNo = tariffProfileNo,
                validFrom = validFrom
            )
            val result = VirtualCardLib.getInstance().getTicketValidityAsync(ticket)
            return TicketValidity(
                validFrom = result.validFrom,
                validTo = result.validTo,
            )
        } else {
            return TicketValidity(
                validFrom = validFrom,
            )
        }
    }

    /**
     * The start and end returned by a validity lookup. Both fields are optional, so a partial
     * result can be expressed.
     */
    data class TicketValidity(
        val validFrom: g_2? = null,
        val validTo: g_2? = null
    )

    /**
     * Used only by the prefill in load, which takes the list from fetchTariffProfiles.
     */
    private fun setTariffProfiles(tastriffProfiles: Array<TariffProfile2>?) {
        _tariffProfiles.value = tastriffProfiles
    }

    private fun setZoneGroups(zoneNos: Array<ZoneGroup2>) {
        _zoneGroups.value = zoneNos
    }

    /**
     * Compares the Short number with the profile's Int no.
     */
    private fun hasTariffProfile(tariffProfiles: Array<TariffProfile2>, value: Short) =
        tariffProfiles.any { it.no == value.toInt() }

    /**
     * Flattens the zone numbers of all groups and checks that each comma-separated zone of the
     * ticket is among them. For example, groups [[1, 2], [3]] and "1, 3" give true. Order and
     * duplicates do not matter.
     */
    private fun zonesMatch(zoneGroups: Array<ZoneGroup2>, value: String) =
        zoneGroups.map { it.zones.map { zone -> zone.no } }.flatten()
            .containsAll(value.split(",").map { it.trim().toInt() })

    /**
     * Unlike reloadTicketZoneGroupsAsync, this returns the groups instead of storing them, and
     * gives an empty array when either number is null.
     */
    private suspend fun fetchZoneGroups(customerProfileNo: Short?, tariffProfileNo: Short?) =
        customerProfileNo?.let { customerProfileNo ->
            tariffProfileNo?.let { tariffProfileNo ->
                VirtualCardLib.getInstance().getTicketZonesAsync(
                    customerProfileNo,
                    tariffProfileNo
                )
            }
        } ?: arrayOf()

    /**
     * Gives an empty array for a null profile, so hasTariffProfile can always search the result.
     */
    private suspend fun fetchTariffProfiles(customerProfileNo: Short?, defaultForPayment: Boolean) =
        customerProfileNo?.let {
            VirtualCardLib.getInstance().getTicketTariffProfiles(
                it, defaultForPayment
            )
        } ?: arrayOf()

    /**
     * Switches to the main dispatcher, so the caller's callback can touch the view.
     */
    private suspend fun invokeCallback(message: String?, callback: (String?) -> Unit) {
        withContext(Dispatchers.Main) {
            callback(message)
        }
    }

    /**
     * GlobalScope is not cancelled when the ViewModel is cleared, so this check continues even
     * after the screen closes.
     */
    private fun reloadAll() {
        GlobalScope.launch {
            VirtualCardLib.getInstance().checkResult()
        }
    }

    /** The library's tariff and zone lookups also take the day they are for: the chosen start, else today. */
    private suspend fun VirtualCardLib.getTicketTariffProfiles(customerProfileNo: Short, defaultForPayment: Boolean) =
        getTicketTariffProfilesAsync(customerProfileNo, defaultForPayment, validFrom.value?.toLocalDate())

    private suspend fun VirtualCardLib.getTicketZonesAsync(customerProfileNo: Short, tariffProfileNo: Short) =
        getTicketZonesAsync(customerProfileNo, tariffProfileNo, validFrom.value?.toLocalDate())

    /** A ticket for the library's price, validity and purchase calls, made from the form's values. */
    @Suppress("FunctionName")
    private fun Ticket2(customerProfileNo: Short, tariffProfileNo: Short, zonesNo: String = "", validFrom: g_2, amount: Float = 0f) =
        com.bravovex.kodis.virtualcardlib.db.Ticket2().also { ticket ->
            ticket.customerProfileNo = customerProfileNo
            ticket.tariffProfileNo = tariffProfileNo
            ticket.zonesNo = zonesNo
            ticket.validFrom = validFrom
            // amount defaults to 0, so price and validity lookups send a zero amount. Only the
            // purchase passes the form's price.
            ticket.amount = amount
        }

    companion object {
        /** Where the payment gateway sends the browser back; the pay screen catches it, nothing loads it. */
        const val GATEWAY_RETURN_URL = "https://returnfromgateway.example"
    }
}
