/*
 * Composable action that opens the onboarding route with a continueWith argument naming the
 * edit-user route, and forwards the shared card state. It skips only when the masked flags equal 2
 * and the composer is skipping. Otherwise it calls navigate, with trace events around the call
 * while tracing runs.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ticket.resources.CardUiState

internal class ContinueRouteAlt(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState
    ) {
        @Composable
        operator fun invoke(composer: Composer = currentComposer, changed: Int = 0) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-598844254, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous>.<anonymous> (VirtualCardActivity.kt:312)")
                }
                activity.navigate(
                    VirtualCardActivity.Route2.OnBoardingRoute.route,
                    null,
                    arrayOf("continueWith" to VirtualCardActivity.Route2.EditUserRoute.route),
                    cardUiState,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
