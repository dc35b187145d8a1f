/*
 * Composable destination for the second onboarding screen, with the same continueWith choice as
 * the first one. On the start destination the value comes from the start arguments. Otherwise it
 * comes from the back stack entry. Null from both falls back to the states route. invoke forwards
 * to the private render method, which emits trace events only while tracing is on.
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
import app.ticket.ui.OnBoardingSecondCompose

internal class ContinueWithScreenTwo(
    private val activity: VirtualCardActivity,
    private val routeArguments: Array<out Pair<String, Any?>>?,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) {
    @Composable
    operator fun invoke(p1: NavBackStackEntry, p2: Composer = currentComposer, p3: Int = 0) {
        renderContinueScreenTwo(p1, p2, p3)
    }

    @Composable
    private fun renderContinueScreenTwo(p1: NavBackStackEntry, p2: Composer, p3: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                501800890,
                p3,
                -1,
                "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:489)",
            )
        }

        // On the start destination (no previous entry) the value comes from the start arguments.
        fun continueWithToUse(): String? {
            return if (activity.navController.previousBackStackEntry == null) {
                // A matched value of any type other than String or null makes this cast throw.
                // Among duplicate keys, only the first pair is used.
                routeArguments?.firstOrNull { it.first == "continueWith" }?.second as String?
            } else {
                p1.arguments?.getString("continueWith")
            }
        }

        OnBoardingSecondCompose(activity.navController, cardUiState, continueWithToUse() ?: VirtualCardActivity.Route2.StatesRoute.route)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
