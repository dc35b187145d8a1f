/*
 * Composable action that opens the photo-editing route with two arguments: a header read from the
 * edit_user_header string and reloadViewModel set to false. The shared card state is passed along.
 * If the flags allow skipping and the composer is skipping, nothing is navigated. Otherwise the
 * navigate call is bracketed by trace events while tracing is active.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ticket.resources.CardUiState

internal class HeaderRoute(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState
    ) {
        @Composable
        operator fun invoke(composer: Composer = currentComposer, changed: Int = 0) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(84283611, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous>.<anonymous> (VirtualCardActivity.kt:196)")
                }
                // The header text is fetched with getString through the activity each time this
                // branch runs, not captured once.
                activity.navigate(
                    VirtualCardActivity.Route2.EditUserPhotoRoute.route,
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
