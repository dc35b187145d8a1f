/*
 * Composable content for a navigation back-stack entry that shows the photo-editing screen. It
 * reads an optional header from the entry's arguments and passes it to EditUserPhotoCompose with
 * the activity's nav controller, card view model, the shared card state and a PhotoSourceHandler
 * built from the activity. There is no skip check, so the screen call runs on every invocation,
 * wrapped in trace events while tracing is active.
 */
package com.bravovex.kodis.virtualcardlib

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import app.ticket.ui.EditUserPhotoCompose
import app.ticket.resources.CardUiState

internal class NavEntryContent(
        private val activity: VirtualCardActivity,
        private val cardUiState: CardUiState,
        private val changed: Int
    ) {
        @Composable
        operator fun invoke(
            backStackEntry: NavBackStackEntry,
            composer: Composer = currentComposer,
            i: Int = 0
        ) {
            // The incoming flags i are passed only to the trace event.
            if (isTraceInProgress()) {
                traceEventStart(1388934848, i, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:563)")
            }
            // Arguments may be null, and a missing key also gives null. In both cases header ends
            // up null, and the default string is used.
            val bundle: Bundle? = backStackEntry.arguments
            val header: String? = bundle?.getString("header")
            // A fresh PhotoSourceHandler is built on each invocation, because it is constructed
            // inline in the call.
            EditUserPhotoCompose(
                activity.navController,
                cardUiState,
                // Falls back to the default header when the route carries none
                header ?: stringResource(R.string.edit_photo_header),
                activity.cardViewModel,
                PhotoSourceHandler(activity),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
