package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import state.CardUiState

/**
 * Opens the onboarding route and passes the states route string as continueWith.
 */
private class ContinueRoute(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState
    ) : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1230482343, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous>.<anonymous> (VirtualCardActivity.kt:298)")
                }
                activity.navigate(
                    VirtualCardActivity.Route2.OnBoardingRoute.Companion.route,
                    null,
                    arrayOf("continueWith" to VirtualCardActivity.Route2.StatesRoute.Companion.route),
                    cardUiState,
                    composer,
                    33280,
                    2
                )
                // Closes the trace section opened above, under the same condition.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
