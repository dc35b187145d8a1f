/*
 * Draws the discount entitlement document editor for one back stack entry, using the host's nav
 * controller and shared card view model. Each of the two photo-select callbacks starts a selection
 * tagged with its page's photo type. It then hands the chosen image to the matching page setter on
 * the view model and shows any error message as a long toast on the host.
 */
package com.bravovex.kodis.virtualcardlib

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import app.ticket.ui.EditUserDiscountEntitlementDocumentCompose
import eshop.CustomerPhotoType
import app.ticket.resources.CardUiState

internal class DiscountEntitlementDestination(
    private val host: VirtualCardActivity,
    private val cardUiState: CardUiState,
) {

    @Composable
    fun Content(it: NavBackStackEntry) {
        // header is null when the entry has no arguments or no header key, and the default header
        // string from resources is shown instead.
        val header = it.arguments?.getString("header")
        val navController = host.navController
        val editUserViewModel = host.cardViewModel
        EditUserDiscountEntitlementDocumentCompose(
            navController,
            resourceProvider = cardUiState,
            viewModel = editUserViewModel,
            header = header ?: stringResource(R.string.defaultHeader),
            photoSelectPage1 = { photoSource ->
                PhotoSelect.startPhotoSelection(
                    photoSource,
                    CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1,
                    host.cardViewModel::setDiscountPage1Image,
                    { errorMessage -> Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show() },
                )
            },
            photoSelectPage2 = { photoSource ->
                PhotoSelect.startPhotoSelection(
                    photoSource,
                    CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_2,
                    host.cardViewModel::setDiscountPage2Image,
                    { errorMessage -> Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show() },
                )
            },
        )
    }
}
