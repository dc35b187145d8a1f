/*
 * Composable destination that shows the edit user screen with the activity's card view model and a
 * header text. The header comes from the start arguments when this is the start destination and
 * from the entry's arguments otherwise. When neither supplies a header, it falls back to the h1
 * string resource. invoke only forwards to the private render method, which wraps the call in
 * trace events while tracing is on.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import app.ticket.resources.CardUiState
import app.ticket.ui.editUserScreen

internal class HeaderScreen(
    private val activity: VirtualCardActivity,
    private val routeArguments: Array<out Pair<String, Any?>>?,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) {
    @Composable
    operator fun invoke(p1: NavBackStackEntry, p2: Composer = currentComposer, p3: Int = 0) {
        renderHeaderScreen(p1, p2, p3)
    }

    @Composable
    private fun renderHeaderScreen(p1: NavBackStackEntry, p2: Composer, p3: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -66171333,
                p3,
                -1,
                "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:504)",
            )
        }
        // On the start destination (no previous entry) the value comes from the start arguments.
        fun headerToUse(): String? {
            return if (activity.navController.previousBackStackEntry == null) {
                // The matched value must be a String or null, or the cast throws; only the first
                // pair with this key is read.
                routeArguments?.firstOrNull { it.first == "header" }?.second as String?
            } else {
                p1.arguments?.getString("header")
            }
        }
        // stringResource is evaluated only when headerToUse returns null, because it sits on the
        // right of the elvis operator.
        editUserScreen(activity.navController, cardUiState, activity.cardViewModel, headerToUse() ?: stringResource(R.string.h1))
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
