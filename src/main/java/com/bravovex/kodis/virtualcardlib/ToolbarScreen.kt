package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import state.CardUiState
import ui.toolbarScreen

/**
 * Navigation destination for toolbarScreen, using the activity's customerViewModel.
 */
internal class ToolbarScreen(
    private val activity: VirtualCardActivity,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(p1: NavBackStackEntry, p2: Composer, p3: Int) {
        renderToolbarScreen(p1, p2, p3)
    }

    private fun renderToolbarScreen(p1: NavBackStackEntry, p2: Composer, p3: Int) {
        // When p3 masked with 11 equals 2 and the composer is skipping, the whole body is skipped:
        // no trace events and no toolbarScreen call.
        if ((p3 and 11) == 2 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1202115779,
                    p3,
                    -1,
                    "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:526)",
                )
            }
            toolbarScreen(activity.navController, cardUiState, activity.customerViewModel, p2, (parentChanged shr 6 and 0x70) or 520)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
