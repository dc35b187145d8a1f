package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import state.CardUiState
import app.virtualcard.VirtualCardCompose

/**
 * Shows the virtual card screen, taking its view model from host.loadVirtualCardViewModel().
 */
internal class SupportingDocumentsDestination(
    private val host: VirtualCardActivity,
    private val cardUiState: CardUiState,
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        val navController = host.navController
        VirtualCardCompose(
            navController,
            cardUiState,
            host.loadVirtualCardViewModel(),
        )
    }
}
