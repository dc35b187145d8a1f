/*
 * Hosts the virtual card Compose screen for one navigation entry, passing along the host's nav
 * controller and the shared CardUiState.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ticket.resources.CardUiState
import app.virtualcard.VirtualCardCompose

/**
 * Shows the virtual card screen, taking its view model from host.initVirtualCardViewModel().
 */
internal class SupportingDocumentsDestination(
    private val host: VirtualCardActivity,
    private val cardUiState: CardUiState,
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        val navController = host.navController
        // The back stack entry is not read here, and initVirtualCardViewModel() runs again each
        // time Content recomposes.
        VirtualCardCompose(
            navController,
            cardUiState,
            host.initVirtualCardViewModel(),
        )
    }
}
