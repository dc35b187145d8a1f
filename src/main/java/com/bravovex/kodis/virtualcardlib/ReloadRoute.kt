/*
 * Composable action that opens the discount entitlement document editing route. It passes the
 * edit_user_header string as header and reloadViewModel false, plus the shared card state.
 * Navigation is skipped when the masked flags equal 2 and the composer is skipping; otherwise it
 * runs between trace start and end events that appear only while tracing is active.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ticket.resources.CardUiState

internal class ReloadRoute(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState
    ) {
        @Composable
        operator fun invoke(composer: Composer = currentComposer, changed: Int = 0) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1287020061, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous>.<anonymous> (VirtualCardActivity.kt:236)")
                }
                activity.navigate(
                    VirtualCardActivity.Route2.EditUserDiscountEntitlementDocumentRoute.route,
                    null,
                    arrayOf(
                        "header" to activity.getString(R.string.edit_user_header),
                        "reloadViewModel" to false
                    ),
                    cardUiState,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
