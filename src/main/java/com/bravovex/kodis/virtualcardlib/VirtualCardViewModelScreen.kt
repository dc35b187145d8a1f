package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavBackStackEntry
import state.CardUiState
import ui.statesScreen
import app.ticket.StatesViewModel

/**
 * Navigation destination for statesScreen, backed by a StatesViewModel from the activity's store.
 */
internal class VirtualCardViewModelScreen(
    private val activity: VirtualCardActivity,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override operator fun invoke(it: NavBackStackEntry, p2: Composer, p3: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -634143556,
                p3,
                -1,
                "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:516)",
            )
        }
        // A new ViewModelLazy is built on each composition, but its value comes from the
        // activity's ViewModelStore, so the same StatesViewModel is returned while the activity
        // lives.
        statesScreen(
            activity.navController,
            cardUiState,
            ViewModelLazy(
                StatesViewModel::class,
                ActivityViewModelStoreProvider(activity),
                ActivityViewModelFactoryProvider(activity),
                ActivityCreationExtrasProvider(null, activity),
            ).value,
            p2,
            (parentChanged shr 6 and 0x70) or 520,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
