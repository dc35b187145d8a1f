/*
 * Composable destination for the states screen, which passes the navigation controller, the card
 * UI state and a states view model. A new ViewModelLazy is built on every composition. Its value
 * comes from the activity's view model store, so each pass gets the same StatesViewModel instance
 * until that store is cleared. Nothing is remembered here, and the back stack entry is not read.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavBackStackEntry
import app.ticket.resources.CardUiState
import app.ticket.ui.StatesCompose
import app.ticket.StatesViewModel

internal class VirtualCardViewModelScreen(
    private val activity: VirtualCardActivity,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry, p2: Composer = currentComposer, p3: Int = 0) {
        if (isTraceInProgress()) {
            traceEventStart(
                -634143556,
                p3,
                -1,
                "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:516)",
            )
        }
        StatesCompose(
            activity.navController,
            cardUiState,
            ViewModelLazy(
                StatesViewModel::class,
                ActivityViewModelStoreProvider(activity),
                ActivityViewModelFactoryProvider(activity),
                ActivityCreationExtrasProvider(null, activity),
            ).value,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
