package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import resources.R
import state.CardUiState

/**
 * Opens the identity-document route with the same header and reloadViewModel as the photo route.
 * It adds mandatoryInsert.
 */
private class MandatoryInsertRoute(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState
    ) : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-853056380, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous>.<anonymous> (VirtualCardActivity.kt:214)")
                }
                // mandatoryInsert is true only here. The other arguments match the header route,
                // and the header is read through activity.getString.
                activity.navigate(
                    VirtualCardActivity.Route2.EditUserPersonalIdentityDocumentRoute.Companion.route,
                    null,
                    arrayOf(
                        "header" to activity.getString(R.string.edit_user_header),
                        "mandatoryInsert" to true,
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
