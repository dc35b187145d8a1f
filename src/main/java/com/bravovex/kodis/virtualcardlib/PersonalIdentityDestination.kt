/*
 * Draws the personal identity document editor for one back stack entry, using the host's nav
 * controller and shared card view model. Its two photo-select callbacks start selections tagged
 * with the page 1 or page 2 identity photo type. Each passes the picked image to the matching
 * setter on the view model and shows any error message as a long toast on the host.
 */
package com.bravovex.kodis.virtualcardlib

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import app.ticket.ui.editUserPersonalIdentityDocument
import eshop.CustomerPhotoType
import app.ticket.resources.CardUiState

internal class PersonalIdentityDestination(
    private val host: VirtualCardActivity,
    private val cardUiState: CardUiState,
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        val header = it.arguments?.getString("header")
        // mandatoryInsert is false when arguments are null or the key is missing, because
        // getBoolean defaults to false. The value is handed to the screen as hasFirstValue.
        val mandatoryInsert = it.arguments?.getBoolean("mandatoryInsert") ?: false
        val navController = host.navController
        val editUserViewModel = host.cardViewModel
        editUserPersonalIdentityDocument(
            navController,
            resourceProvider = cardUiState,
            header = header ?: stringResource(R.string.defaultHeader),
            viewModel = editUserViewModel,
            hasFirstValue = mandatoryInsert,
            photoSelectPage1 = { photoSource ->
                PhotoSelect.startPhotoSelection(
                    photoSource,
                    CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_1,
                    host.cardViewModel::setIdentityPage1Image,
                    { errorMessage -> Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show() },
                )
            },
            photoSelectPage2 = { photoSource ->
                PhotoSelect.startPhotoSelection(
                    photoSource,
                    CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_2,
                    host.cardViewModel::setIdentityPage2Image,
                    { errorMessage -> Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show() },
                )
            },
        )
    }
}
