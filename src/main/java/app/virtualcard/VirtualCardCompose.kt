/*
 * Draws the virtual card screen with Compose, from the view model's LiveData and state values.
 * VirtualCardCompose reads those values and sends the user to the states route when the card or
 * the customer is missing. Otherwise it turns them into plain arguments and callbacks for
 * VirtualCardContent. VirtualCardContent lays out the header, the QR code, the tickets, the
 * entitlements, the photo, the card details and the action buttons inside a swipe-to-refresh main
 * layout. The two functions share only the scroll state and sessionId: a failed card removal
 * stores its message in sessionId, VirtualCardContent shows it as a warning alert, and the screen
 * scrolls back to the top.
 */
package app.virtualcard

import android.app.AlertDialog
import android.widget.Toast
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ticket.AlertMessage
import app.ticket.VirtualCardViewModel
import app.virtualcard.VisualInspectionElements as CardEvent
import app.ticket.ui.ButtonCompose as AppButton
import app.ticket.ui.EntitlementRow
import app.ticket.ui.LoadingCompose
import app.ticket.ui.MainLayoutCompose as MainLayout
import app.ticket.ui.SecondaryButtonCompose as OutlinedAppButton
import app.ticket.ui.TicketItem
import app.ticket.ui.VisualInspectionLineCompose as VisualInspectionLine
import app.ticket.findActivity
import app.ticket.navigateAndClear
import app.ticket.navigateToRoute
import app.ticket.resources.ButtonBackgroundColor
import app.ticket.resources.CardUiState
import app.ticket.resources.ErrorColor
import app.ticket.resources.SuccessColor
import cz.privelor.app.R
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.bravovex.kodis.virtualcardlib.ConnectionState
import com.bravovex.kodis.virtualcardlib.PassengerCategory
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import androidx.compose.foundation.layout.fillMaxHeight as j
import androidx.compose.foundation.layout.fillMaxSize as l
import androidx.compose.foundation.layout.fillMaxWidth as n
import androidx.compose.foundation.layout.height as h
import androidx.compose.foundation.layout.height as o
import androidx.compose.foundation.layout.size as r
import androidx.compose.foundation.layout.width as v

/**
 * Connects the view model to VirtualCardContent: it observes each LiveData, handles the two
 * missing-data redirects, formats the system time and passes callbacks that call back into the
 * view model for removal and refresh.
 */
@Composable
fun VirtualCardCompose(
    navController: NavController,
    resourceProvider: CardUiState,
    viewModel: VirtualCardViewModel
) {
    // Each observed value is null until its LiveData emits, so every use further down goes through
    // safe calls, and the content hides the matching row or shows a loader until data arrives.
    val qrBitmap by viewModel.photoLiveData.observeAsState()
    val visualInspection by viewModel.resultLiveData.observeAsState()
    val tickets by viewModel.cardList.observeAsState()
    val customer by viewModel.customerLiveData.observeAsState()
    val card by viewModel.currentCardLiveData.observeAsState()
    val photoBitmap by viewModel.customerPhotoLiveData.observeAsState()
    val sysDateTime by viewModel.sysDateTimeLiveData.observeAsState()
    // Holds the error message from the last failed removal; while it is non-null the content shows
    // it as a warning alert. It is remembered only while this composable stays in the composition.
    var sessionId by remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val context = LocalContext.current

    // The missing-card check runs before the missing-customer check, so a missing card always
    // wins. The early return skips all drawing, and LaunchedEffect(Unit) runs once on entry rather
    // than on every recomposition, so the screen navigates only once.
    if (viewModel.cardMissingState.value) {
        LaunchedEffect(Unit) {
            navigateAndClear(navController, VirtualCardActivity.Route2.StatesRoute.route)
        }
        return
    }

    // Unlike the missing-card case, this keeps the back stack (navigateToRoute rather than
    // navigateAndClear) and then asks the hosting activity to reload; if findActivity finds no
    // activity, the reload is skipped.
    if (viewModel.customerMissingState.value) {
        LaunchedEffect(Unit) {
            navigateToRoute(navController, VirtualCardActivity.Route2.StatesRoute.route)
            findActivity(context)?.reloadWithProvider()
        }
        return
    }

    // The same system time is formatted twice, for example 9:05 in the morning gives the time text
    // "09:05" and the date as day.month.year with dots. If the time is still null, both texts stay
    // null and the header leaves those columns empty. The name is null whenever firstName is null,
    // which hides the name row. Only the STUDENT category yields a label; any other category
    // passes null and no category text is drawn.
    VirtualCardContent(
        navController = navController,
        resourceProvider = resourceProvider,
        stateModels = viewModel.stateModelsState.value,
        validFromTime = sysDateTime?.format(DateTimeFormatter.ofPattern("HH:mm")),
        validFromDate = sysDateTime?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
        visualInspection = visualInspection,
        remarks = tickets?.toTypedArray(),
        firstSymbolText = customer?.firstEntitlement?.text,
        firstValidFrom = customer?.firstEntitlement?.validFrom,
        firstValidTo = customer?.firstEntitlement?.validTo,
        secondSymbolText = customer?.secondEntitlement?.text,
        secondValidFrom = customer?.secondEntitlement?.validFrom,
        secondValidTo = customer?.secondEntitlement?.validTo,
        name = customer?.firstName?.plus(" ")?.plus(customer?.lastName),
        cardNumber = card?.logicalNo,
        cardValidTo = card?.validTo,
        src = card?.cardState,
        isAdult = viewModel.isAdult(),
        kategoria = if (viewModel.passengerCategoryState.value == PassengerCategory.STUDENT) stringResource(R.string.student_category) else null,
        qrImage = {
            // Placeholder until the bitmap has been loaded
            qrBitmap?.let {
                // While the QR bitmap has not arrived, LoadingCompose fills the same slot, so the
                // fixed-height QR area never collapses.
                Image(it.asImageBitmap(), "QrCode", Modifier.j())
            } ?: LoadingCompose()
        },
        photoImage = {
            photoBitmap?.let {
                // Crop scaling fills the clipped photo box in the content without leaving bands,
                // cutting off whatever overflows.
                Image(it.asImageBitmap(), "Photo", Modifier.l(), contentScale = ContentScale.Crop)
            } ?: LoadingCompose()
        },
        onRemoveCardClick = {
            viewModel.removeVirtualCard { message ->
                if (message == null) {
                    // A null message from removeVirtualCard means the removal succeeded: the back
                    // stack is cleared and the states route is shown, so the user cannot go back
                    // to a removed card.
                    navigateAndClear(navController, VirtualCardActivity.Route2.StatesRoute.route)
                } else {
                    // A non-null message is kept as sessionId, which makes VirtualCardContent add
                    // it as a warning alert on the next recomposition.
                    sessionId = message
                    coroutineScope.launch {
                        // Scrolls the shared scroll state back to the top over 500 ms, because the
                        // remove button sits at the bottom of a long column.
                        scrollState.animateScrollTo(0, tween(500))
                    }
                }
            }
        },
        showProgress = viewModel.removingState.value,
        refresh = {
            viewModel.refresh { errorMessage ->
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            }
        },
        isRefreshing = viewModel.refreshingState.value,
        sessionId = sessionId,
        scrollState = scrollState
    )
}

/**
 * Draws the screen from plain values and callbacks only; it reads no view model. Its own state is
 * just the symbol rotation, plus a scroll state when the caller passes none. Each optional section
 * is drawn only when its values are non-null.
 */
@Composable
fun VirtualCardContent(
    navController: NavController,
    resourceProvider: CardUiState,
    stateModels: Array<AlertMessage>?,
    validFromTime: String?,
    validFromDate: String?,
    visualInspection: CardEvent?,
    remarks: Array<Ticket2>?,
    firstSymbolText: String?,
    firstValidFrom: LocalDateTime?,
    firstValidTo: LocalDateTime?,
    secondSymbolText: String?,
    secondValidFrom: LocalDateTime?,
    secondValidTo: LocalDateTime?,
    name: String?,
    cardNumber: String?,
    cardValidTo: LocalDateTime?,
    src: ConnectionState?,
    isAdult: Boolean,
    kategoria: String?,
    qrImage: @Composable () -> Unit,
    photoImage: @Composable () -> Unit,
    onRemoveCardClick: () -> Unit,
    showProgress: Boolean,
    refresh: () -> Unit,
    isRefreshing: Boolean,
    sessionId: String?,
    scrollState: ScrollState = rememberScrollState()
) {
    // Endless rotation of the inspection symbol
    val rotation by rememberInfiniteTransition().animateFloat(0f, 360f, infiniteRepeatable(tween(2000)))
    // Header text made of the prefix, a space and the card header; it is passed as the "header"
    // argument to both the photo edit and the card edit routes.
    val photoHeader = stringResource(R.string.card_header_prefix) + " " + stringResource(R.string.card_header)
    // Builds a one-element warning alert with the removal message as its body when sessionId is
    // set, and null otherwise.
    val messageAlerts = if (sessionId != null) {
        arrayOf(AlertMessage(stringResource(R.string.warning_title), AlertMessage.Type.WARNING, sessionId))
    } else {
        null
    }

    // The refresh indicator follows isRefreshing from the caller, so it stops only when the view
    // model's refreshing flag clears, not when the swipe ends.
    SwipeRefresh(state = rememberSwipeRefreshState(isRefreshing), onRefresh = refresh) {
        // Alerts of the view model followed by the removal message, if any
        val alerts = if (messageAlerts != null) stateModels?.plus(messageAlerts) ?: messageAlerts else stateModels
        MainLayout(
            navController,
            resourceProvider,
            stringResource(R.string.virtual_card_title),
            scrollState = scrollState,
            showLoading = showProgress,
            alerts = alerts
        ) {
            // Header row with the time on the left, the inspection symbol in the middle and the
            // date on the right.
            Column(Modifier.padding(start = 20.dp, end = 20.dp)) {
                Spacer(Modifier.r(10.dp))
                Row(Modifier.n(), verticalAlignment = Alignment.CenterVertically) {
                    // Weights of 2, 1 and 2 split the width into fifths: two fifths each for the
                    // time and the date, and one fifth for the symbol.
                    Column(Modifier.weight(2f, true), horizontalAlignment = Alignment.Start) {
                        if (validFromTime != null) {
                            Text(validFromTime, style = MaterialTheme.typography.h5)
                        }
                    }
                    Column(Modifier.weight(1f, true), horizontalAlignment = Alignment.CenterHorizontally) {
                        if (visualInspection != null) {
                            // The symbol is tinted with firstColor and turns one full rotation
                            // every 2000 ms, driven by the infinite transition above.
                            Icon(
                                painterResource(R.drawable.inspection_symbol),
                                null,
                                Modifier.v(28.dp).o(28.dp).graphicsLayer(rotationZ = rotation),
                                Color(visualInspection.firstColor!!)
                            )
                        }
                    }
                    Column(Modifier.weight(2f, true), horizontalAlignment = Alignment.End) {
                        if (validFromDate != null) {
                            Text(validFromDate, style = MaterialTheme.typography.h5)
                        }
                    }
                }
                // The QR area has a fixed height of 221 dp and centres its content, so the loader
                // and the final image take the same place.
                Column(
                    Modifier.h(221.dp).padding(top = 5.dp, bottom = 5.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    qrImage()
                }
                if (visualInspection != null) {
                    // Each symbol byte is wrapped in a single-byte array and shown as text through
                    // DateTimeUtils.toHexString next to its colour.
                    VisualInspectionLine(
                        visualInspection.firstColor!!,
                        DateTimeUtils.toHexString(byteArrayOf(visualInspection.firstSymbol)),
                        visualInspection.secondColor!!,
                        DateTimeUtils.toHexString(byteArrayOf(visualInspection.secondSymbol))
                    )
                    Spacer(Modifier.r(20.dp))
                }
            }

            // A null ticket list draws nothing. Exactly one ticket is centred at full width. Any
            // other count, an empty array included, goes into the horizontally scrolling row.
            if (remarks != null) {
                if (remarks.size == 1) {
                    Box(Modifier.n().padding(0.dp, 0.dp, 10.dp, 0.dp), contentAlignment = Alignment.Center) {
                        // first() is reached only when size is 1, so it cannot throw here.
                        val ticket = remarks.first()
                        TicketItem(
                            ticket.productCode,
                            ticket.productName,
                            ticket.tariffCode,
                            ticket.validity.toText(LocalContext.current),
                            ticket.zones.split(",").toTypedArray(),
                            ticket.validFrom,
                            ticket.validTo,
                            ticket.price,
                            ticket.isValid()
                        ) {
                            // Opens the ticket detail route, with the ticket's eshopTransactionId
                            // as its argument.
                            navController.navigate(
                                VirtualCardActivity.Route2.TicketDetailRoute.withArgs("eshopTransactionId" to ticket.eshopTransactionId)
                            )
                        }
                    }
                } else {
                    // The row has its own horizontal scroll state, independent of the vertical
                    // scrollState used by the main layout.
                    Row(Modifier.horizontalScroll(rememberScrollState()).padding(0.dp, 0.dp, 10.dp, 0.dp)) {
                        for (ticket in remarks) {
                            TicketItem(
                                ticket.productCode,
                                ticket.productName,
                                ticket.tariffCode,
                                ticket.validity.toText(LocalContext.current),
                                ticket.zones.split(",").toTypedArray(),
                                ticket.validFrom,
                                ticket.validTo,
                                ticket.price,
                                ticket.isValid()
                            ) {
                                // Same detail navigation as in the single-ticket case, one
                                // callback per ticket in the loop.
                                navController.navigate(
                                    VirtualCardActivity.Route2.TicketDetailRoute.withArgs("eshopTransactionId" to ticket.eshopTransactionId)
                                )
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.r(20.dp))
            Column(Modifier.padding(start = 20.dp, end = 20.dp)) {
                // Opens the route for buying a new ticket.
                AppButton(resourceProvider, stringResource(R.string.tickets_button), onClick = {
                    navController.navigate(VirtualCardActivity.Route2.TicketNewRoute.route)
                })
            }
            Spacer(Modifier.r(20.dp))

            // Only a student category reaches this point with a label; for other categories this
            // text and its spacer are skipped.
            if (kategoria != null) {
                Text(
                    kategoria,
                    Modifier.padding(start = 20.dp, end = 20.dp),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body1
                )
                Spacer(Modifier.r(10.dp))
            }
            // Each entitlement row needs its text and both dates. The second row can appear
            // without the first and always gets a 5 dp gap above it.
            if (firstSymbolText != null && firstValidTo != null && firstValidFrom != null) {
                EntitlementRow(1, firstSymbolText, firstValidFrom, firstValidTo)
            }
            if (secondSymbolText != null && secondValidTo != null && secondValidFrom != null) {
                Spacer(Modifier.r(5.dp))
                EntitlementRow(2, secondSymbolText, secondValidFrom, secondValidTo)
            }
            Spacer(Modifier.r(20.dp))

            Row(Modifier.n().padding(start = 20.dp, end = 20.dp), horizontalArrangement = Arrangement.Center) {
                // Tapping the photo opens the photo editor with the prefixed header, and
                // reloadViewModel set to true.
                TextButton(onClick = {
                    navController.navigate(
                        VirtualCardActivity.Route2.EditUserPhotoRoute.withArgs("header" to photoHeader, "reloadViewModel" to true)
                    )
                }) {
                    // The photo slot is 250 dp high and 190 dp wide and clipped to 10 dp rounded
                    // corners, whether it holds the loader or the image.
                    Box(Modifier.o(250.dp).v(190.dp).clip(RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
                        photoImage()
                    }
                }
            }
            Spacer(Modifier.r(20.dp))

            Column(Modifier.padding(start = 20.dp, end = 20.dp)) {
                // Each detail row appears only when its value is non-null, with the label on the
                // left and the value on the right, each taking half the width.
                if (name != null) {
                    Row(Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp).n()) {
                        Text(
                            stringResource(R.string.name_label),
                            Modifier.weight(1f),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start
                        )
                        Text(name, Modifier.weight(1f), fontWeight = FontWeight.Bold, textAlign = TextAlign.End)
                    }
                }
                if (cardNumber != null) {
                    Row(Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp).n()) {
                        Text(
                            stringResource(R.string.card_number_label),
                            Modifier.weight(1f),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start
                        )
                        Text(cardNumber, Modifier.weight(1f), fontWeight = FontWeight.Bold, textAlign = TextAlign.End)
                    }
                }
                if (cardValidTo != null) {
                    Row(Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp).n()) {
                        Text(
                            stringResource(R.string.valid_to_label),
                            Modifier.weight(1f),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start
                        )
                        Text(
                            DateTimeUtils.formatDateTime(cardValidTo),
                            Modifier.weight(1f),
                            textAlign = TextAlign.End
                        )
                    }
                }
                if (src != null) {
                    Row(Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp).n()) {
                        Text(
                            stringResource(R.string.card_state_label),
                            Modifier.weight(1f),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Start
                        )
                        // REGISTERED is shown in the success colour. Both blocked states share one
                        // blocked text, and UNREGISTERED and EXPIRED share the inactive text, all
                        // in the error colour. Any other state leaves the label with no value
                        // beside it.
                        when (src) {
                            ConnectionState.REGISTERED -> Text(
                                stringResource(R.string.card_state_registered),
                                Modifier.weight(1f),
                                color = SuccessColor,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.End
                            )
                            ConnectionState.BLOCKED_TEMPORARY, ConnectionState.BLOCKED_PERMANENTLY -> Text(
                                stringResource(R.string.card_state_blocked),
                                Modifier.weight(1f),
                                color = ErrorColor,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.End
                            )
                            ConnectionState.UNREGISTERED, ConnectionState.EXPIRED -> Text(
                                stringResource(R.string.card_state_inactive),
                                Modifier.weight(1f),
                                color = ErrorColor,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.End
                            )
                            else -> {}
                        }
                    }
                }
            }
            Spacer(Modifier.r(20.dp))

            Column(Modifier.padding(start = 20.dp, end = 20.dp, bottom = 30.dp)) {
                // Only adults get the edit button, which opens the user editor with the prefixed
                // header.
                if (isAdult) {
                    AppButton(resourceProvider, stringResource(R.string.card_edit_button), onClick = {
                        navController.navigate(
                            VirtualCardActivity.Route2.EditUserRoute.withArgs("header" to photoHeader, "reloadViewModel" to true)
                        )
                    })
                    Spacer(Modifier.r(10.dp))
                }
                // The card info button opens the same EditUserRoute as the edit button, but its
                // header is the card header alone, without the prefix.
                val cardHeader = stringResource(R.string.card_header)
                AppButton(
                    resourceProvider,
                    stringResource(R.string.card_info_button),
                    backgroundColor = ButtonBackgroundColor,
                    textColor = MaterialTheme.colors.onBackground,
                    textStyle = MaterialTheme.typography.body1,
                    onClick = {
                        navController.navigate(
                            VirtualCardActivity.Route2.EditUserRoute.withArgs("header" to cardHeader, "reloadViewModel" to true)
                        )
                    }
                )
                Spacer(Modifier.r(10.dp))
                // This context shadows nothing from the caller; it is read here because
                // AlertDialog.Builder needs a context, and the click lambda runs outside
                // composition.
                val context = LocalContext.current
                // Removal is behind a confirmation dialog: cancel only dismisses it, and only the
                // confirm button calls onRemoveCardClick.
                OutlinedAppButton(
                    resourceProvider,
                    stringResource(R.string.remove_card_button),
                    borderColor = Color.Red,
                    onClick = {
                        // Ask for confirmation before removing the card
                        val builder = AlertDialog.Builder(context)
                        builder.setMessage(R.string.remove_card_question)
                        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        builder.setPositiveButton(R.string.confirm) { dialog, _ ->
                            onRemoveCardClick()
                            // The dialog closes after the removal is started; success or failure
                            // comes back through the callback that VirtualCardCompose passes to
                            // removeVirtualCard.
                            dialog.dismiss()
                        }
                        builder.show()
                    }
                )
            }
        }
    }
}
