/*
 * Composable action that opens the personal identity document editing route. It passes three
 * arguments (the edit_user_header string as header, mandatoryInsert true and reloadViewModel
 * false) along with the shared card state. It follows the same skip check as the other route
 * actions, and traces navigation only while tracing is in progress.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ticket.resources.CardUiState

internal class MandatoryInsertRoute(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState
    ) {
        @Composable
        operator fun invoke(composer: Composer = currentComposer, changed: Int = 0) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-853056380, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous>.<anonymous> (VirtualCardActivity.kt:214)")
                }
                // Of the route actions shown, only this one sets mandatoryInsert; ReloadRoute
                // sends the other two keys with the same values.
                activity.navigate(
                    VirtualCardActivity.Route2.EditUserPersonalIdentityDocumentRoute.route,
                    null,
                    arrayOf(
                        "header" to activity.getString(R.string.edit_user_header),
                        "mandatoryInsert" to true,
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
