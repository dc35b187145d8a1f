/*
 * Composable destination that shows the new ticket screen with the navigation controller, the card
 * UI state and the customer view model. Unlike the other destinations, its render method first
 * tests p3 against the composer's skipping state. When the test allows it, the body is skipped and
 * the previously emitted content stays in place. Otherwise it draws the screen inside trace events
 * while tracing is on.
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
import app.ticket.ui.TicketNewCompose

internal class ToolbarScreen(
    private val activity: VirtualCardActivity,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) {
    @Composable
    operator fun invoke(p1: NavBackStackEntry, p2: Composer = currentComposer, p3: Int = 0) {
        renderToolbarScreen(p1, p2, p3)
    }

    @Composable
    private fun renderToolbarScreen(p1: NavBackStackEntry, p2: Composer, p3: Int) {
        // A skipped pass also records no trace events, since both trace calls sit in the else
        // branch.
        if ((p3 and 11) == 2 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1202115779,
                    p3,
                    -1,
                    "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:526)",
                )
            }
            TicketNewCompose(activity.navController, cardUiState, activity.customerViewModel)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
