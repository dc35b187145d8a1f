/*
 * Callable composable that shows AlertDialog with the given card UI state and true as its second
 * argument.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import dialogs.AlertDialog
import uistate.CardUiState

class RestartContent(private val cardUiState: CardUiState) {
    @Composable
    operator fun invoke() {
        AlertDialog(
            cardUiState,
            true
        )
    }
}
