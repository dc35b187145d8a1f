/*
 * Composable action that opens the virtual card route with no extra arguments, forwarding only the
 * shared card state. When skipping is allowed and the composer is skipping, it jumps to the group
 * end. Otherwise navigate runs, with trace start and end events around it while tracing is in
 * progress.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ticket.resources.CardUiState

internal class SimpleRoute(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState
    ) {
        @Composable
        operator fun invoke(composer: Composer = currentComposer, changed: Int = 0) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(1956723674, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous>.<anonymous> (VirtualCardActivity.kt:267)")
                }
                // Both nullable slots are null here, so no argument pairs reach the destination.
                activity.navigate(
                    VirtualCardActivity.Route2.VirtualCardRoute.route,
                    null,
                    null,
                    cardUiState,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
