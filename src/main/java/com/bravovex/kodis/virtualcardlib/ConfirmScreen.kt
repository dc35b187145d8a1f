package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import state.CardUiState
import ui.confirmScreen

/**
 * Navigation destination for confirmScreen, sharing the activity's customerViewModel with
 * ToolbarScreen.
 */
internal class ConfirmScreen(
    private val activity: VirtualCardActivity,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override operator fun invoke(it: NavBackStackEntry, p2: Composer, p3: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1956907071,
                p3,
                -1,
                "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:553)",
            )
        }
        // Example: parentChanged = 0 gives (0 shr 6 and 0x70) or 520 = 520.
        confirmScreen(
            activity.navController,
            cardUiState,
            activity.customerViewModel,
            p2,
            (parentChanged shr 6 and 0x70) or 520,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
