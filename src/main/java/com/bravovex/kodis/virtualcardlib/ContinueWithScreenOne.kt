/*
 * Composable destination that shows the first onboarding screen and tells it which route to
 * continue to. On the start destination, continueWith is read from the start arguments. Elsewhere
 * it is read from the back stack entry's arguments. When neither supplies it, the states route is
 * used. invoke only forwards to the private render method, which wraps the work in trace events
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
import app.ticket.ui.OnBoardingScreen

internal class ContinueWithScreenOne(
    private val activity: VirtualCardActivity,
    private val routeArguments: Array<out Pair<String, Any?>>?,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) {
    @Composable
    operator fun invoke(p1: NavBackStackEntry, p2: Composer = currentComposer, p3: Int = 0) {
        renderContinueScreenOne(p1, p2, p3)
    }

    @Composable
    private fun renderContinueScreenOne(p1: NavBackStackEntry, p2: Composer, p3: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1069773113,
                p3,
                -1,
                "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:477)",
            )
        }

        // On the start destination (no previous entry) the value comes from the start arguments.
        fun continueWithToUse(): String? {
            return if (activity.navController.previousBackStackEntry == null) {
                // The first matching pair wins, and its value must be a String or null, or the
                // cast throws. For example, start arguments holding ("continueWith", "x") give
                // "x". No such pair gives null, and the states route is then used.
                routeArguments?.firstOrNull { it.first == "continueWith" }?.second as String?
            } else {
                p1.arguments?.getString("continueWith")
            }
        }

        OnBoardingScreen(activity.navController, cardUiState, continueWithToUse() ?: VirtualCardActivity.Route2.StatesRoute.route)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
