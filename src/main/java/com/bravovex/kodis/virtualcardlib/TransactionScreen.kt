/*
 * Composable destination for ticket detail. It reads the transaction id from the back stack entry,
 * obtains a ticket detail view model from the activity's store and shows the detail screen with
 * it. The view model is held in a remembered slot, so load runs once each time this destination
 * enters composition rather than on every recomposition. Because the store belongs to the
 * activity, a later visit gets the same instance back, and load is called again with that entry's
 * id.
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
import app.ticket.ui.TicketDetailScreen
import app.ticket.TicketDetailViewModel

internal class TransactionScreen(
    private val activity: VirtualCardActivity,
    private val cardUiState: CardUiState,
    private val parentChanged: Int,
) {
    @Composable
    operator fun invoke(p1: NavBackStackEntry, p2: Composer = currentComposer, p3: Int = 0) {
        renderTransactionScreen(p1, p2, p3)
    }

    @Composable
    private fun renderTransactionScreen(p1: NavBackStackEntry, p2: Composer, p3: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1770088002,
                p3,
                -1,
                "com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Navigation.<anonymous>.<anonymous> (VirtualCardActivity.kt:536)",
            )
        }
        // This is null when the entry has no such argument, and the null is passed to load
        // unchanged.
        val str = p1.arguments?.getString("eshopTransactionId")
        val viewModelStoreOwner = activity

        // The view model is remembered in the composition; the ticket is loaded only when it is first created.
        p2.startReplaceableGroup(-492369756)
        var viewModel = p2.rememberedValue()
        // Composer.Empty marks a slot with nothing remembered yet, which is true only on this
        // group's first composition.
        if (viewModel === Composer.Empty) {
            val created = ViewModelLazy(
                TicketDetailViewModel::class,
                TransactionViewModelStoreProvider(viewModelStoreOwner),
                TransactionViewModelFactoryProvider(viewModelStoreOwner),
                TransactionCreationExtrasProvider(null, viewModelStoreOwner),
            ).value
            viewModel = created
            created.load(str)
            p2.updateRememberedValue(viewModel)
        }
        // This closes the group opened above on both paths, keeping the composer's slot structure
        // balanced.
        p2.endReplaceableGroup()

        // rememberedValue is typed Any?, so the cast restores the view model type for the detail
        // screen.
        TicketDetailScreen(activity.navController, cardUiState, viewModel as TicketDetailViewModel)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
