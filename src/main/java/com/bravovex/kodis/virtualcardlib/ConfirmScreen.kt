/*
 * Composable navigation destination that shows the ticket pay screen. It passes that screen the
 * activity's navigation controller, the shared card UI state and the activity's customer view
 * model. The back stack entry is not read, so the screen is the same whatever arguments the route
 * carries. Trace events are opened and closed around the call only while a trace is running.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import app.ticket.resources.CardUiState
import app.ticket.ui.TicketPayCompose

internal class ConfirmScreen(
    private val activity: VirtualCardActivity,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry, p2: Composer = currentComposer, p3: Int = 0) {
        if (isTraceInProgress()) {
            traceEventStart(
                1956907071,
                p3,
                -1,
                "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:553)",
            )
        }
        TicketPayCompose(
            activity.navController,
            cardUiState,
            activity.customerViewModel,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
