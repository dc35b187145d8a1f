/*
 * Shows one bought ticket read-only. TicketDetailScreen reads the view model's state and builds a
 * send callback, and TicketDetailContent lays everything out from those plain values alone. The
 * content shows a centred loader while loading is true and the field column once it is false. A
 * separate sending flag drives the layout's own loading overlay while the document goes out. The
 * same warning alert is passed above the content on every composition.
 */
package app.ticket.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ticket.AlertMessage
import app.ticket.TicketDetailViewModel
import app.ticket.resources.CardUiState
import app.virtualcard.DateTimeUtils
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import cz.privelor.app.R

/**
 * Reads loading, ticket number, ticket and sending from the view model on each composition and
 * hands them on as plain values; sending the document reports its result in a dialog.
 */
@Composable
fun TicketDetailScreen(navController: NavController, resourceProvider: CardUiState, viewModel: TicketDetailViewModel) {
    // Reading this State during composition makes the screen recompose whenever sending changes.
    val sending = viewModel.sending.value
    val context = LocalContext.current
    TicketDetailContent(
        navController,
        resourceProvider,
        viewModel.loading.value,
        viewModel.ticketNumber.value,
        viewModel.ticket.value,
        sending,
    ) {
        // The dialog helper is built inside the click lambda, so each click makes one with the
        // context captured at composition. The view model's result callback hands its success flag
        // and message straight to it.
        val showDialog = ShowDialogAction(context)
        viewModel.sendTicketDocument { success, message -> showDialog.showMessage(success, message) }
    }
}

@Composable
fun TicketDetailContent(
    navController: NavController,
    resourceProvider: CardUiState,
    loading: Boolean,
    cardNo: String,
    ticket: Ticket2?,
    sending: Boolean,
    onSendTicketDocumentClick: () -> Unit,
) {
    // An empty title is passed. showLoading follows sending, so the overlay can appear over either
    // branch below.
    MainLayoutCompose(
        navController,
        resourceProvider,
        "",
        false,
        showLoading = sending,
        alerts = arrayOf(AlertMessage(stringResource(R.string.ticket_detail_warning), AlertMessage.Type.WARNING, null)),
    ) {
        if (!loading) {
            // Insets of 20 on both sides and 15 below.
            Column(Modifier.padding(start = 20.dp, end = 20.dp, bottom = 15.dp)) {
                // The fields only show their values; edits are dropped.
                TextFieldCompose(stringResource(R.string.card_number), cardNo, onValueChange = { CardNoChangeHandler.INSTANCE.acceptCardNo(it) }, readOnly = true)
                // From here on the ticket is dereferenced, so a null ticket (none matched the id)
                // shows only the card number.
                val currentTicket = ticket ?: return@Column
                TextFieldCompose(stringResource(R.string.ticket_name), currentTicket.tariffProfileName ?: "", onValueChange = { CardNoInputHandler.INSTANCE.invoke(it) }, readOnly = true)
                TextFieldCompose(stringResource(R.string.ticket_zones), currentTicket.normalizedZonesNo ?: "", onValueChange = { CardNumberInputHandler.INSTANCE.invoke(it) }, readOnly = true)
                // Only the date from toLocalDate is formatted, and the valid-to field below is
                // built the same way.
                TextFieldCompose(
                    stringResource(R.string.valid_from),
                    DateTimeUtils.formatDate(currentTicket.validFrom.toLocalDate()),
                    onValueChange = { ValidFromInputHandler.INSTANCE.acceptValidFrom(it) },
                    readOnly = true
                )
                TextFieldCompose(
                    stringResource(R.string.valid_to),
                    DateTimeUtils.formatDate(currentTicket.validTo.toLocalDate()),
                    onValueChange = { ValidToInputHandler.INSTANCE.invoke(it) },
                    readOnly = true
                )
                // The amount is shown in its toString form, with no currency or number formatting
                // applied here.
                TextFieldCompose(stringResource(R.string.ticket_price), currentTicket.amount.toString(), onValueChange = { ValidityInputHandler.INSTANCE.invoke(it) }, readOnly = true)
                Spacer(Modifier.height(30.dp))
                // The action captures the controller and this ticket; the transaction button
                // invokes it on click.
                val openTransaction = OpenTransactionAction(navController, currentTicket)
                ButtonCompose(resourceProvider, stringResource(R.string.transaction_detail)) { openTransaction.invoke() }
                Column(Modifier.padding(top = 15.dp)) {
                    // Sending is handed to the screen-level callback, so this composable never
                    // calls the view model itself.
                    SecondaryButtonCompose(resourceProvider, stringResource(R.string.send_ticket_document), onClick = onSendTicketDocumentClick)
                }
            }
        } else {
            // While loading, only the loader is shown, and the layout still displays its warning
            // alert above it.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                LoadingCompose(resourceProvider, false)
            }
        }
    }
}
