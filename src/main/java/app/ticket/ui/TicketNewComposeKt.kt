/*
 * Builds the screen for ordering a new ticket. TicketNewCompose reads the view model's LiveData
 * and values and passes them into the stateless TicketNewComposeContent, along with lambdas that
 * call back into the view model. The content draws the form and three select dialogs for customer
 * profile, tariff profile and zones, each opened by setting its own remembered flag. A picked
 * value goes to the view model through a setter and the flag is reset. Paying first asks for
 * confirmation when an earlier ticket label exists, then starts the payment gateway and either
 * navigates to the pay route or shows the returned label as a payment error.
 */
package app.ticket.ui

import android.app.AlertDialog
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import cz.privelor.app.R
import app.ticket.resources.CardUiState
import app.ticket.AlertMessage
import app.ticket.TicketNewViewModel
import app.ticket.ValidationError
import app.virtualcard.CustomerProfile2
import app.virtualcard.DateTimeUtils
import app.virtualcard.TariffProfile2
import app.virtualcard.ZoneGroup
import com.bravovex.kodis.virtualcardlib.ValidityType as AutoPaymentTerminationType
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import java.util.Locale
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * Maps customer profiles to SelectData by number and name; its sixth argument re-sends the current
 * selectedId, so the shared handler still runs and the caller's dialog closes without the
 * selection changing.
 */
@Composable
private fun CustomerProfileSelect(
    resourceProvider: CardUiState,
    customerProfiles: Array<CustomerProfile2>,
    selectedId: Int? = null,
    setCustomerProfileId: (Int?) -> Unit
) {
    val data = customerProfiles.map { SelectData(it.no, it.name) }
    SelectCompose(
        resourceProvider,
        data.toTypedArray(),
        selectedId,
        stringResource(R.string.select_customer_profile),
        setCustomerProfileId,
        { setCustomerProfileId(selectedId) },
        setCustomerProfileId
    )
}

/**
 * Tariff profile picker; it works like CustomerProfileSelect, and re-sending selectedId on the
 * second handler closes the dialog while keeping the current tariff.
 */
@Composable
private fun TariffProfileSelect(
    resourceProvider: CardUiState,
    tariffProfiles: Array<TariffProfile2>,
    selectedId: Int? = null,
    setTariffProfileId: (Int?) -> Unit
) {
    val data = tariffProfiles.map { SelectData(it.no, it.name) }
    SelectCompose(
        resourceProvider,
        data.toTypedArray(),
        selectedId,
        stringResource(R.string.select_tariff_profile),
        setTariffProfileId,
        { setTariffProfileId(selectedId) },
        setTariffProfileId
    )
}

/**
 * Groups zones by ZoneGroup into SelectZoneGroupData of number/name pairs; setZoneNo is meant for
 * single zone picks, setDefaultZoneNo for a whole array, and clearZoneNo is wrapped so
 * SelectZoneGroup gets a plain lambda.
 */
@Composable
private fun ZoneSelect(
    resourceProvider: CardUiState,
    zoneGroups: Array<ZoneGroup>,
    selectedZoneNos: Array<Int?>? = null,
    setZoneNo: (Int?) -> Unit,
    setDefaultZoneNo: (Array<Int?>?) -> Unit,
    clearZoneNo: () -> Unit
) {
    val data = zoneGroups.map {
        SelectZoneGroupData(it.name, it.zones.map { zone -> InspectionCode(zone.no, zone.name) }.toTypedArray())
    }
    SelectZoneGroup(
        resourceProvider,
        data.toTypedArray(),
        selectedZoneNos,
        stringResource(R.string.zones),
        setZoneNo,
        setDefaultZoneNo,
        { clearZoneNo() }
    )
}

/**
 * Connects TicketNewViewModel to TicketNewComposeContent; the three observeAsState values are null
 * until the LiveData emits, and each falls back to an empty array so the content always gets an
 * array.
 */
@Composable
fun TicketNewCompose(
    navController: NavController,
    resourceProvider: CardUiState,
    viewModel: TicketNewViewModel
) {
    val customerProfiles = viewModel.customerProfiles.observeAsState()
    val tariffProfiles = viewModel.tariffProfiles.observeAsState()
    val zoneGroups = viewModel.zoneGroups.observeAsState()
    // The scope and scroll state are remembered here so the pay callback can scroll the same
    // ScrollState the layout uses.
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Holds the label returned by a failed gateway init; while non-null the content shows it as a
    // payment error alert.
    val ticketLabel = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current

    TicketNewComposeContent(
        navController,
        resourceProvider,
        viewModel.loading.value,
        viewModel.error.value,
        viewModel.ticketNumber.value,
        viewModel.customerProfileNo.value,
        { viewModel.setCustomerProfileNo(it) },
        (customerProfiles.value ?: emptyArray()) as Array<CustomerProfile2>,
        viewModel.tariffProfileNo.value,
        { viewModel.setTariffProfileNo(it) },
        (tariffProfiles.value ?: emptyArray()) as Array<TariffProfile2>,
        viewModel.validFrom.value,
        { viewModel.setValidFrom(it) },
        { viewModel.validFromErrors() },
        viewModel.validTo.value,
        viewModel.zoneNos.value as Array<Int?>?,
        { viewModel.setZoneNo(it) },
        { viewModel.setDefaultZoneNo(it?.filterNotNull()?.toTypedArray()) },
        (zoneGroups.value ?: emptyArray()) as Array<ZoneGroup>,
        viewModel.price.value,
        viewModel.paymentGatewayAvailable.value,
        viewModel.autoPaymentChecked.value,
        { viewModel.setAutoPaymentChecked(it) },
        viewModel.validityType.value,
        { viewModel.setValidityType(it) },
        viewModel.validityDate.value,
        { viewModel.setValidityDate(it) },
        viewModel.quantity.value,
        viewModel.ticketName.value,
        viewModel.autoPaymentConfirmed.value,
        { viewModel.setAutoPaymentConfirmed(it) },
        { viewModel.isValid() },
        {
            // The callback gets null when gateway init succeeds, and then the app navigates to the
            // pay route; any other value is a label to show the user.
            val processPaymentGatewayInit = {
                viewModel.processPaymentGatewayInit {
                    if (it == null) navController.navigate(VirtualCardActivity.Route2.TicketPayRoute.route)
                    else {
                        ticketLabel.value = it
                        // Scrolls back to the top over a 500 ms tween so the new payment error
                        // alert at the top of the layout can be seen.
                        coroutineScope.launch { scrollState.animateScrollTo(0, animationSpec = tween(500)) }
                    }
                }
            }
            // When the view model still has a previous ticket label, a platform AlertDialog shows
            // it, and payment starts only on confirm; cancel just closes it. With no label,
            // payment starts at once.
            viewModel.lastTicketLabel?.let {
                AlertDialog.Builder(context).setMessage(it)
                    .setPositiveButton(R.string.confirm) { dialog, _ -> processPaymentGatewayInit(); dialog.dismiss() }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
            } ?: processPaymentGatewayInit()
        },
        viewModel.paymentInProgress.value,
        ticketLabel.value,
        scrollState,
        { viewModel.setTicketPrice() }
    )
}

/**
 * Stateless form: every value comes in as a parameter and every change goes out through a
 * callback, so the caller owns all state except the three dialog flags.
 */
@Composable
fun TicketNewComposeContent(
    navController: NavController,
    resourceProvider: CardUiState,
    loading: Boolean,
    error: String?,
    cardNo: String,
    customerProfileNo: Short?,
    setCustomerProfileNo: (Short?) -> Unit,
    customerProfiles: Array<CustomerProfile2>,
    tariffProfileNo: Short?,
    setTariffProfileNo: (Short?) -> Unit,
    tariffProfiles: Array<TariffProfile2>,
    validFrom: LocalDateTime?,
    setValidFrom: (LocalDate) -> Unit,
    validateValidFrom: () -> List<ValidationError>?,
    validTo: LocalDateTime?,
    zoneNos: Array<Int?>?,
    setZoneNo: (Int?) -> Unit,
    setDefaultZoneNo: (Array<Int?>?) -> Unit,
    zoneGroups: Array<ZoneGroup>,
    price: Float?,
    paymentGatewayAvailable: Boolean,
    autoPaymentChecked: Boolean,
    setAutoPaymentChecked: (Boolean) -> Unit,
    autoPaymentTerminationType: AutoPaymentTerminationType,
    setAutoPaymentTerminationType: (AutoPaymentTerminationType) -> Unit,
    autoPaymentLastDate: LocalDateTime,
    setAutoPaymentLastDate: (LocalDate) -> Unit,
    quantity: Int,
    autoPaymentAgreementText: String,
    autoPaymentAgreementChecked: Boolean,
    setAutoPaymentAgreementChecked: (Boolean) -> Unit,
    validate: () -> Boolean,
    pay: () -> Unit,
    paymentInProgress: Boolean,
    ticketLabel: String?,
    scrollState: ScrollState = rememberScrollState(),
    setTicketPrice: () -> Unit
) {
    // These flags are remembered across recompositions; each starts false and is set by a field
    // click and cleared by the dialog's handler.
    val customerProfilesVisible = remember { mutableStateOf(false) }
    val tariffProfilesVisible = remember { mutableStateOf(false) }
    val zonesVisible = remember { mutableStateOf(false) }
    // Rebuilt on every composition, so alerts come and go with error and ticketLabel; the order is
    // the general error, then the payment error, then the fixed ticket warning.
    val alertMessages = ArrayList<AlertMessage>()
    if (error != null) {
        alertMessages.add(AlertMessage(stringResource(R.string.error_title), AlertMessage.Type.WARNING, error))
    }
    if (ticketLabel != null) {
        alertMessages.add(AlertMessage(stringResource(R.string.payment_error), AlertMessage.Type.WARNING, ticketLabel))
    }
    // The ticket warning is always added last and has a null message, so at least one alert is
    // always shown.
    alertMessages.add(AlertMessage(stringResource(R.string.ticket_warning), AlertMessage.Type.WARNING, null))
    // Select dialogs, each shown while its flag is set
    val profileTabs = arrayOf(
        customerProfilesVisible.value to @Composable {
            // The child gets Int ids while the view model uses Short, so ids are converted both
            // ways; a null pick sets nothing but still closes the dialog.
            CustomerProfileSelect(
                resourceProvider,
                customerProfiles,
                customerProfileNo?.toInt(),
                { customerProfileNo -> customerProfileNo?.let { setCustomerProfileNo(it.toShort()) }; customerProfilesVisible.value = false }
            )
        },
        tariffProfilesVisible.value to @Composable {
            TariffProfileSelect(
                resourceProvider,
                tariffProfiles,
                tariffProfileNo?.toInt(),
                { tariffProfileNo -> tariffProfileNo?.let { setTariffProfileNo(it.toShort()) }; tariffProfilesVisible.value = false }
            )
        },
        zonesVisible.value to @Composable {
            // Single zone picks are forwarded without closing the dialog, so several zones can be
            // toggled in one visit.
            ZoneSelect(
                resourceProvider,
                zoneGroups,
                zoneNos,
                { zoneNo -> if (zoneNo != null) setZoneNo(zoneNo) },
                { defaultZoneNos -> if (defaultZoneNos != null) setDefaultZoneNo(defaultZoneNos); zonesVisible.value = false }
            ) {
                // The last ZoneSelect callback asks the view model to recompute the price for the
                // chosen zones and closes the dialog.
                setTicketPrice()
                zonesVisible.value = false
            }
        }
    )
    MainLayoutCompose(
        navController,
        resourceProvider,
        stringResource(R.string.new_ticket_title),
        scrollState = scrollState,
        overlays = profileTabs,
        showLoading = paymentInProgress,
        alerts = alertMessages.toTypedArray()
    ) {
        // While loading, a fixed 400 dp box with a spinner replaces the whole form.
        if (!loading) {
            Spacer(Modifier.height(10.dp))
            Text(
                stringResource(R.string.new_ticket_header),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            // With an error, only the header is drawn; the error text shows through the alert
            // added above.
            if (error == null) {
                Column(Modifier.padding(start = 20.dp, end = 20.dp, bottom = 15.dp)) {
                    val context = LocalContext.current
                    // A local alias for the termination type, used by the radio buttons and the
                    // last-date branch below.
                    val validityTypeVar = autoPaymentTerminationType
                    // The auto-payment toggle appears only when a payment gateway is available,
                    // and a click sends the negated state to the caller.
                    if (paymentGatewayAvailable) CheckButton(
                        resourceProvider,
                        autoPaymentChecked,
                        stringResource(R.string.auto_payment)
                    ) {
                        setAutoPaymentChecked(!autoPaymentChecked)
                    }
                    // The info text is formatted with the ticket quantity from the view model.
                    if (autoPaymentChecked) {
                        Text(
                            String.format(stringResource(R.string.auto_payment_info, quantity)),
                            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    TextFieldCompose(
                        stringResource(R.string.card_no),
                        cardNo,
                        onValueChange = {},
                        readOnly = true
                    )
                    // This only picks the name to show and does not change the selection: a null
                    // or unknown number shows the first profile, and an empty array shows the none
                    // text.
                    val v = customerProfiles.firstOrNull { it.no == customerProfileNo?.toInt() } ?: customerProfiles.firstOrNull()

                    ClickableField(
                        stringResource(R.string.customer_profile),
                        v?.name ?: stringResource(R.string.customer_profile_none),
                        disabled = customerProfiles.size <= 1
                    ) {
                        customerProfilesVisible.value = customerProfiles.size > 1
                    }
                    // Unlike the customer profile, a tariff number that doesn't match shows an
                    // empty field.
                    val t = tariffProfiles.firstOrNull { it.no == tariffProfileNo?.toInt() }
                        ?: tariffProfiles.firstOrNull { it.no == tariffProfileNo?.toInt() }
                    ClickableField(stringResource(R.string.tariff_profile), t?.name ?: "") { tariffProfilesVisible.value = true }
                    ClickableField(
                        stringResource(R.string.valid_from),
                        if (validFrom != null) DateTimeUtils.formatDate(validFrom.toLocalDate()) else "",
                        validate = validateValidFrom
                    ) {
                        // The picker opens on the current start date, or on the picker's default
                        // when none is set; the chosen LocalDate goes to setValidFrom and the view
                        // model stores it.
                        showDatePicker(context, resourceProvider, validFrom?.toLocalDate()) { setValidFrom(it) }
                    }
                    // The end date is read-only here; it is only shown.
                    TextFieldCompose(
                        stringResource(R.string.valid_to),
                        if (validTo != null) DateTimeUtils.formatDate(validTo.toLocalDate()) else "",
                        onValueChange = {},
                        readOnly = true
                    )
                    // Zone numbers are joined with the default ", " separator, e.g. [100, 101]
                    // shows "100, 101"; a null array shows an empty field.
                    ClickableField(stringResource(R.string.zones), zoneNos?.joinToString() ?: "") { zonesVisible.value = true }
                    // The price is shown as the float's own text with the currency suffix, e.g.
                    // 12.5 becomes "12.5 Kč"; no price gives an empty field.
                    TextFieldCompose(
                        stringResource(R.string.price),
                        price?.let { "$it Kč" } ?: "",
                        onValueChange = {},
                        readOnly = true
                    )
                    // The termination options, last-date field and agreement are shown only while
                    // auto-payment is on.
                    if (autoPaymentChecked) {
                        Spacer(Modifier.size(15.dp))
                        RadioButton(
                            resourceProvider,
                            validityTypeVar == AutoPaymentTerminationType.INDEFINITELY,
                            stringResource(R.string.auto_payment_indefinitely)
                        ) {
                            setAutoPaymentTerminationType(AutoPaymentTerminationType.INDEFINITELY)
                        }
                        RadioButton(
                            resourceProvider,
                            validityTypeVar == AutoPaymentTerminationType.LAST_DATE,
                            stringResource(R.string.auto_payment_last_date)
                        ) {
                            setAutoPaymentTerminationType(AutoPaymentTerminationType.LAST_DATE)
                        }
                        // The last-date field is shown only for LAST_DATE; it opens the picker on
                        // the current last date and sends the pick to setAutoPaymentLastDate.
                        if (validityTypeVar == AutoPaymentTerminationType.LAST_DATE) {
                            ClickableField(
                                "",
                                DateTimeUtils.formatDate(autoPaymentLastDate.toLocalDate()),
                                validate = validateValidFrom
                            ) {
                                showDatePicker(context, resourceProvider, autoPaymentLastDate.toLocalDate()) {
                                    setAutoPaymentLastDate(it)
                                }
                            }
                        }
                        Spacer(Modifier.size(15.dp))
                        Text(
                            autoPaymentAgreementText,
                            modifier = Modifier.padding(start = 0.dp, end = 20.dp, bottom = 0.dp),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The agreement checkbox sends the negated state up and keeps no state of
                        // its own.
                        CheckButton(
                            resourceProvider,
                            autoPaymentAgreementChecked,
                            stringResource(R.string.auto_payment_agreement)
                        ) {
                            setAutoPaymentAgreementChecked(!autoPaymentAgreementChecked)
                        }
                    }
                    Spacer(Modifier.size(30.dp))
                    // Locale.ROOT keeps the uppercasing the same whatever the device locale;
                    // validate() runs again on every recomposition, and its result is passed to
                    // the button along with pay as the click handler.
                    ButtonCompose(
                        resourceProvider,
                        stringResource(R.string.pay).uppercase(Locale.ROOT),
                        validate(),
                        onClick = pay
                    )
                }
            }
        } else {
            // Holds the spinner in a fixed 400 dp full-width area while data loads.
            Box(Modifier.fillMaxWidth().height(400.dp)) {
                LoadingCompose(resourceProvider)
            }
        }
    }
}
