/*
 * Renders CardScreen for the given card state, shaped as a function of a Composer and change flags
 * so it can be passed wherever that lambda type is expected. When skipping is allowed it jumps to
 * the group end and draws nothing; otherwise the screen call sits between trace start and end
 * events.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ticket.ui.CardScreen
import state.CardUiState

private class ContentRoot(private val cardUiState: CardUiState) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when nothing changed
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-2061188957, changed, -1, "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.onCreate.<anonymous> (VirtualCardActivity.kt:181)")
            }
            CardScreen(cardUiState, true, composer, 48, 0)
            // The end event checks tracing again, so a start is only closed when tracing is still
            // running.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
