package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import state.CardUiState

/**
 * Opens the states route with no arguments. It has the same structure as SimpleRoute and differs
 * only in the route.
 */
private class SimpleRouteAlt(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState
    ) : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1372803970, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous>.<anonymous> (VirtualCardActivity.kt:281)")
                }
                // The arguments are null, so the destination receives only its declared defaults.
                activity.navigate(
                    VirtualCardActivity.Route2.StatesRoute.Companion.route,
                    null,
                    null,
                    cardUiState,
                    composer,
                    32768,
                    6
                )
                // Closes the trace section opened above, under the same condition.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
