/*
 * Builds the photo step of a user-editing flow with Jetpack Compose. The public
 * EditUserPhotoCompose reads the profile photo, verification status and submit result from
 * EditUserViewModel and holds the error and scroll state. It passes these to the private
 * EditUserPhotoScreen, which draws the page and keeps only the open flag of the photo-source
 * sheet. Tapping the photo frame opens that sheet, and the chosen source goes back through
 * photoSelect. Continuing either navigates to the next edit screen the view model names, or
 * submits first and then navigates or shows the returned error scrolled into view.
 */
package app.ticket.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import eshop.PhotoState
import eshop.CustomerPhotoType
import kotlinx.coroutines.launch
import cz.privelor.app.R
import app.ticket.resources.CardUiState
import app.ticket.resources.PhotoBackgroundColor as PhotoBackground
import app.ticket.findActivity
import app.ticket.navigateAndClear
import app.ticket.navigateToFinishActivity
import app.ticket.navigateToRoot
import app.ticket.AlertMessage
import app.ticket.EditUserViewModel

/**
 * Draws the page from the values passed in. A non-null content draws the photo and enables the
 * continue button. A null content shows a camera placeholder and leaves the button disabled.
 */
@Composable
private fun EditUserPhotoScreen(
    navController: NavController,
    cardUiState: CardUiState,
    header: String,
    photoSelect: (VirtualCardActivity.PhotoSource) -> Unit,
    content: (@Composable () -> Unit)?,
    photoState: PhotoState?,
    mandatoryInsert: Boolean,
    onContinueClick: () -> Unit,
    error: String?,
    scrollState: ScrollState = rememberScrollState(),
) {
    // Remembered so the sheet stays open while the page recomposes. Tapping the photo frame sets
    // it to true, and either sheet callback sets it back to false.
    val openBottom = remember { mutableStateOf(false) }
    val title = stringResource(R.string.edit_photo_title)

    // Bottom sheet for choosing where the photo comes from, shown while openBottom is set
    val bottomSheets = arrayOf(
        openBottom.value to @Composable {
            // The first callback closes the sheet without a choice. The second forwards the chosen
            // source to photoSelect and then closes the sheet, so the sheet does not stay open
            // after a pick.
            PhotoSelect(
                cardUiState,
                { openBottom.value = false },
                {
                    photoSelect(it)
                    openBottom.value = false
                }
            )
        }
    )

    // A non-null error becomes a single warning alert with the message as its text. Without an
    // error, null is passed rather than an empty array.
    val alerts = if (error != null) {
        arrayOf(
            AlertMessage(
                stringResource(R.string.alert_warning_title),
                AlertMessage.Type.WARNING,
                error
            )
        )
    } else {
        null
    }

    MainLayoutCompose(
        navController,
        cardUiState,
        title,
        false,
        overlays = bottomSheets,
        alerts = alerts,
    ) {
        // The Box layers the scrolling content at the top and the continue button at the bottom
        // over a full-size background colour.
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            // Scrolling uses the scrollState passed in rather than a local one, so the caller can
            // animate it back to 0 after a failed submit.
            Column(
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 20.dp, end = 20.dp, bottom = 15.dp)
                    .fillMaxWidth()
                    .verticalScroll(scrollState, true)
            ) {
                Text(
                    text = stringResource(R.string.photo_heading),
                    modifier = Modifier.padding(0.dp, 20.dp, 0.dp, 10.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h6
                )

                // Review status of the current photo
                when (photoState) {
                    // Each of the three known states shows its own string. Any other value,
                    // including the null the caller passes when no image exists, falls to the else
                    // branch and shows the missing-photo text.
                    PhotoState.APPROVED -> Text(
                        text = stringResource(R.string.photo_approved),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1,
                    )

                    PhotoState.NOT_APPROVED -> Text(
                        text = stringResource(R.string.photo_not_approved),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1,
                    )

                    PhotoState.REJECTED -> Text(
                        text = stringResource(R.string.photo_rejected),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1,
                    )

                    else -> Text(
                        text = stringResource(R.string.photo_missing),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1,
                    )
                }
                Spacer(Modifier.size(15.dp))
                // The fixed 450 dp height keeps the layout the same whether the photo or the
                // placeholder is shown. The 190 by 250 dp frame inside is centred horizontally.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .height(450.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The whole frame is the button, so tapping either the photo or the
                    // placeholder opens the source sheet.
                    TextButton(onClick = { openBottom.value = true }) {
                        // Clipping here also crops the caller's photo to the 10 dp rounded
                        // corners, not just the placeholder.
                        Box(
                            Modifier
                                .width(190.dp)
                                .height(250.dp)
                                .clip(RoundedCornerShape(10.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // A null content means no photo is available, so a camera icon and an
                            // add-photo prompt fill the frame instead.
                            if (content == null) {
                                // Placeholder inviting the user to add a photo
                                Box(
                                    Modifier
                                        .fillMaxSize()
                                        .background(PhotoBackground),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                        Icon(
                                            painterResource(R.drawable.ic_photo_camera),
                                            "PhotoCamera",
                                            Modifier
                                                .size(80.dp)
                                                .padding(15.dp),
                                            MaterialTheme.colors.onSurface
                                        )
                                        Text(
                                            text = stringResource(R.string.add_photo),
                                            modifier = Modifier.padding(start = 25.dp, end = 25.dp),
                                            color = MaterialTheme.colors.primary,
                                            textAlign = TextAlign.Center,
                                            style = MaterialTheme.typography.body2
                                        )
                                    }
                                }
                            } else {
                                // The caller's content fills the frame; EditUserPhotoCompose
                                // supplies a fillMaxSize image with Crop scaling.
                                content()
                            }
                        }
                    }
                }
            }
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(20.dp)
            ) {
                // The enabled argument is content != null, so continuing is only offered once a
                // photo is present. The button label is the resource string in upper case.
                ButtonCompose(
                    cardUiState,
                    stringResource(R.string.continue_button).uppercase(),
                    content != null,
                    onClick = onContinueClick,
                )
            }
        }
    }
}

/**
 * Public entry for the photo step. It wires the view model's photo, status and navigation rules
 * into EditUserPhotoScreen.
 */
@Composable
fun EditUserPhotoCompose(
    navController: NavController,
    resourceProvider: CardUiState,
    header: String,
    viewModel: EditUserViewModel,
    photoSelect: (VirtualCardActivity.PhotoSource) -> Unit
) {
    // Read on each composition. When it is null, the screen gets neither photo content nor a photo
    // state.
    val image = viewModel.getProfilePhoto().value
    // Holds the last submit error. It is set only by the failed-submit branch below and feeds the
    // alert on the screen.
    val error = remember { mutableStateOf<String?>(null) }
    // animateScrollTo is a suspend function, so the click callback needs a scope tied to this
    // composition to launch it.
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // May yield null; the later call on it uses a safe call, so a missing activity simply skips
    // the save notification.
    val activity = findActivity(LocalContext.current)
    // Asks the view model which screen follows Photo. Plain edit screens are opened directly with
    // the header argument, while ToRoot and Finish go through a submit first.
    val onContinueClick: () -> Unit = {
        val destination = viewModel.getRouteAfterContinue(EditUserViewModel.EditUserScreen.Photo)
        when (destination) {
            // When the view model answers Photo again, a new copy of this same route is pushed
            // with the same header.
            EditUserViewModel.EditUserScreen.Photo -> navController.navigate(
                VirtualCardActivity.Route2.EditUserPhotoRoute.withArgs(
                    "header" to header,
                )
            )

            // This screen always opens the identity-document step with mandatoryInsert set to
            // false.
            EditUserViewModel.EditUserScreen.PersonalIdentity -> navController.navigate(
                VirtualCardActivity.Route2.EditUserPersonalIdentityDocumentRoute.withArgs(
                    "mandatoryInsert" to false,
                    "header" to header,
                )
            )

            EditUserViewModel.EditUserScreen.DiscountEntitlement -> navController.navigate(
                VirtualCardActivity.Route2.EditUserDiscountEntitlementDocumentRoute.withArgs(
                    "header" to header,
                )
            )

            EditUserViewModel.EditUserScreen.UserData -> navController.navigate(
                VirtualCardActivity.Route2.EditUserRoute.withArgs(
                    "header" to header,
                )
            )

            // Both ToRoot and Finish submit the data first. Navigation happens only inside the
            // callback, and only when the returned message is null.
            EditUserViewModel.EditUserScreen.ToRoot,
            EditUserViewModel.EditUserScreen.Finish -> {
                viewModel.submit { message ->
                    if (message == null) {
                        if (destination == EditUserViewModel.EditUserScreen.ToRoot) {
                            // Going to the root needs three checks to pass: the page with a null
                            // photo type, the first discount-document page, and the whole form. If
                            // any check fails, for example the form is valid but the discount page
                            // is not, the else branch runs.
                            if (viewModel.isPageValid(false, null) && viewModel.isPageValid(false, CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1) && viewModel.isFormValid()) {
                                navigateToRoot(navController)
                            } else {
                                // The stack is cleared to the states route, and the activity is
                                // told the user data was saved.
                                navigateAndClear(navController, VirtualCardActivity.Route2.StatesRoute.route)
                                activity?.onUserDataSaved()
                            }
                        }
                        // This check is separate from the ToRoot one, but destination holds a
                        // single value, so at most one of the two branches runs.
                        if (destination == EditUserViewModel.EditUserScreen.Finish) {
                            navController.navigateToFinishActivity()
                        }
                    } else {
                        // Show the error and scroll back to the top so it is visible
                        error.value = message
                        // Runs in the remembered scope and animates the scroll to position 0 over
                        // 500 ms, so the alert at the top comes into view.
                        scope.launch {
                            scrollState.animateScrollTo(0, tween(500))
                        }
                    }
                }
            }

            else -> {}
        }
    }
    // True when a profile already exists or no verification status is known. For example, with no
    // existing profile and status APPROVED it is false.
    val mandatoryInsert = viewModel.getHasExistingProfile() || viewModel.getVerificationStatus().value == null

    // The two calls differ only in content and photoState. Without an image, the status text falls
    // back to the missing-photo message and continuing stays disabled.
    if (image != null) {
        EditUserPhotoScreen(
            navController = navController,
            cardUiState = resourceProvider,
            header = header,
            photoSelect = photoSelect,
            content = {
                Image(
                    bitmap = image.asImageBitmap(),
                    contentDescription = "Photo",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            },
            photoState = viewModel.getVerificationStatus().value,
            mandatoryInsert = mandatoryInsert,
            onContinueClick = onContinueClick,
            error = error.value,
            scrollState = scrollState
        )
    } else {
        EditUserPhotoScreen(
            navController = navController,
            cardUiState = resourceProvider,
            header = header,
            photoSelect = photoSelect,
            content = null,
            photoState = null,
            mandatoryInsert = mandatoryInsert,
            onContinueClick = onContinueClick,
            error = error.value,
            scrollState = scrollState,
        )
    }
}
