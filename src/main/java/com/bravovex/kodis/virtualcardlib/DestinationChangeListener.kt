/*
 * Reacts to each navigation change in the virtual card flow by adjusting the window and refreshing
 * view models on the host activity. The branch is chosen by the new destination's route. The card
 * route forces full brightness and keeps the screen on, and every other route undoes both.
 * Arriving on the ticket route reloads the customer view model. Arriving on an edit-user route
 * reloads the card view model only when the back stack entry carries a true reloadViewModel flag,
 * which is then cleared.
 */
package com.bravovex.kodis.virtualcardlib

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.compose.ComposeNavigator
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity.Route2
import app.ticket.resources.CardUiState
import app.ticket.EditUserViewModel
import virtualcard.WindowHelper

/**
 * When activity is null, every window change is skipped. host is always required, since it
 * supplies the nav controller and both view models.
 */
internal class DestinationChangeListener(
    private val activity: VirtualCardActivity?,
    private val host: VirtualCardActivity,
    private val cardUiState: CardUiState,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        navDestination: NavDestination,
        bundle: Bundle?,
    ) {
        // Every destination reaching this listener must be a Compose destination. Any other
        // navigator type, such as a dialog destination, makes this cast throw a
        // ClassCastException.
        val destination = navDestination as ComposeNavigator.Destination
        when (destination.route) {
            Route2.VirtualCardRoute.route -> {
                // Full brightness and screen kept on while the card is shown.
                activity?.let { WindowHelper.setBrightness(it, 1.0f) }
                activity?.let { WindowHelper.setKeepScreenOn(it, true) }
            }

            Route2.TicketNewRoute.route -> {
                // Restore default brightness setting.
                activity?.let { WindowHelper.setBrightness(it, -1.0f) }
                activity?.let { WindowHelper.setKeepScreenOn(it, false) }
                val navController = host.navController
                // The argument is passed on only when it does not contain its own key name.
                val eshopTransactionId = navController.currentBackStackEntry?.arguments?.getString("eshopTransactionId")
                    .takeUnless { uri -> uri?.contains("eshopTransactionId") == true }
                // load receives null when there is no entry, no arguments, no such key, or a value
                // containing the key name. For example, "abc" is passed on, while
                // "{eshopTransactionId}" becomes null.
                host.customerViewModel.load(eshopTransactionId, cardUiState)
            }

            Route2.EditUserRoute.route -> {
                // Restore default brightness setting.
                activity?.let { WindowHelper.setBrightness(it, -1.0f) }
                activity?.let { WindowHelper.setKeepScreenOn(it, false) }
                val navController = host.navController
                // Bundle.getBoolean gives false for a missing key, and the safe calls give null
                // without an entry or arguments, so only an explicit true triggers a reload.
                val result = navController.currentBackStackEntry?.arguments?.getBoolean("reloadViewModel")
                if (result == true) {
                    host.cardViewModel.load()
                    // Removing the flag makes the reload happen once: if this entry becomes
                    // current again, the check above sees false and skips load.
                    host.navController.currentBackStackEntry?.arguments?.remove("reloadViewModel")
                }
            }

            Route2.EditUserPhotoRoute.route -> {
                // Restore default brightness setting.
                activity?.let { WindowHelper.setBrightness(it, -1.0f) }
                activity?.let { WindowHelper.setKeepScreenOn(it, false) }
                val navController = host.navController
                // This is the same one-time reloadViewModel check as the edit-user route.
                val result = navController.currentBackStackEntry?.arguments?.getBoolean("reloadViewModel")
                if (result == true) {
                    host.cardViewModel.load()
                    host.navController.currentBackStackEntry?.arguments?.remove("reloadViewModel")
                }
            }

            Route2.EditUserPersonalIdentityDocumentRoute.route -> {
                // Restore default brightness setting.
                activity?.let { WindowHelper.setBrightness(it, -1.0f) }
                activity?.let { WindowHelper.setKeepScreenOn(it, false) }
                val navController = host.navController
                val result = navController.currentBackStackEntry?.arguments?.getBoolean("reloadViewModel")
                if (result == true) {
                    host.cardViewModel.load()
                    host.navController.currentBackStackEntry?.arguments?.remove("reloadViewModel")
                }
            }

            Route2.EditUserDiscountEntitlementDocumentRoute.route -> {
                // Restore default brightness setting.
                activity?.let { WindowHelper.setBrightness(it, -1.0f) }
                activity?.let { WindowHelper.setKeepScreenOn(it, false) }
                val navController = host.navController
                val result = navController.currentBackStackEntry?.arguments?.getBoolean("reloadViewModel")
                if (result == true) {
                    host.cardViewModel.load()
                    host.navController.currentBackStackEntry?.arguments?.remove("reloadViewModel")
                }
                // This runs on every arrival, whether or not the flag was set, and resets the
                // verification method to the default from EditUserViewModel.
                host.cardViewModel.setVerificationMethod(
                    EditUserViewModel.getDefaultVerification()
                )
            }

            else -> {
                // Restore default brightness setting.
                activity?.let { WindowHelper.setBrightness(it, -1.0f) }
                activity?.let { WindowHelper.setKeepScreenOn(it, false) }
            }
        }
    }
}
