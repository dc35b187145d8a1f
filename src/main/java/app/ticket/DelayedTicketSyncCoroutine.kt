/*
 * Waits 120000 ms, then asks VirtualCardLib to sync tickets, logging any exception as a warning
 * instead of propagating it.
 */
package app.ticket

import android.util.Log
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import kotlinx.coroutines.delay

private suspend fun delayedTicketSync() {

    try {
        // wait two minutes before syncing
        delay(120000L)
        VirtualCardLib.getInstance().syncTicketsAsync()
    } catch (e: Exception) {
        Log.w("TicketNewViewModel", "syncTickets", e)
    }
}
