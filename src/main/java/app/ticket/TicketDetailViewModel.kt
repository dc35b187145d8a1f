/*
 * Holds Compose state for one ticket's details, read from VirtualCardLib. load fills ticketNumber
 * from the virtual card's logicalNo and selects the ticket whose eshopTransactionId matches, with
 * loading true while it runs. sendTicketDocument emails the selected ticket and reports the result
 * through a callback on the main thread, with sending true while it runs. It relies on load having
 * set ticket first: with ticket null it returns without invoking the callback.
 */
package app.ticket

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cz.privelor.app.R
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TicketDetailViewModel(
    application: Application
) :
    AndroidViewModel(application) {
    val ticketNumber = mutableStateOf("")
    val ticket = mutableStateOf<Ticket2?>(null)
    private val _sending = mutableStateOf(false)
    val sending: State<Boolean>
        get() = _sending
    /**
     * Starts true, so loading reads true until the first load completes.
     */
    private val _loading = mutableStateOf(true)
    val loading: MutableState<Boolean>
        get() = _loading

    fun load(transactionId: String?) {
        viewModelScope.launch {
            _loading.value = true
            try {
                // A null virtual card leaves ticketNumber at its previous value.
                VirtualCardLib.getInstance().getVirtualCardAsync()?.let {
                    ticketNumber.value = it.logicalNo.toString()
                }

                // A null transactionId leaves ticket unchanged, while an id with no match sets it
                // to null through firstOrNull.
                if (transactionId != null) {
                    // a missing ticket list clears the selection
                    ticket.value = VirtualCardLib.getInstance().getTicketsAsync()?.firstOrNull { ticket ->
                        ticket.eshopTransactionId == transactionId
                    }
                }
            } catch (e: VirtualCardLibException) {
                // Only VirtualCardLibException is caught, so any other exception propagates out of
                // the coroutine.
                e.printStackTrace()
            } finally {
                // Runs on success, exception or cancellation, so loading cannot stay true after
                // load ends.
                _loading.value = false
            }
        }
    }

    fun sendTicketDocument(callback: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            _sending.value = true
            try {
                // The early return still passes through finally, which resets sending, but the
                // callback is never called.
                if (ticket.value == null) {
                    return@launch
                }
                val status = VirtualCardLib.getInstance()
                    .sendTicketDocumentToEmailAsync(ticket.value!!)
                withContext(Dispatchers.Main) {
                    // OK reports success with a null message, SERVER_UNAVAILABLE reports the
                    // server_unavailable string, and any other status reports the generic send
                    // failure.
                    when (status) {
                        VirtualCardStatus.OK -> callback(true, null)
                        VirtualCardStatus.SERVER_UNAVAILABLE ->
                            callback(false, getApplication<Application>().getString(R.string.server_unavailable))
                        else -> callback(false, getApplication<Application>().getString(R.string.send_ticket_document_failed))
                    }
                }
            } catch (e: VirtualCardLibException) {
                // A library exception gets the same generic failure message as an unrecognised
                // status.
                withContext(Dispatchers.Main) {
                    callback(false, getApplication<Application>().getString(R.string.send_ticket_document_failed))
                }
            } finally {
                // Resets sending after success, failure or the early return for a null ticket.
                _sending.value = false
            }
        }
    }
}
