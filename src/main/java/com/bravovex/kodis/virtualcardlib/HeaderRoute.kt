package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import resources.R
import state.CardUiState

/**
 * Opens the edit-photo route with a header argument. It follows the same skip-and-trace pattern as
 * the other route entries.
 */
private class HeaderRoute(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState
    ) : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(84283611, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous>.<anonymous> (VirtualCardActivity.kt:196)")
                }
                // The header is read from the activity's resources on each composition that isn't
                // skipped. reloadViewModel is passed as false.
                activity.navigate(
                    VirtualCardActivity.Route2.EditUserPhotoRoute.route,
                    null,
                    arrayOf(
                        "header" to activity.getString(R.string.edit_user_header),
                        "reloadViewModel" to false
                    ),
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
