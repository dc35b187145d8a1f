/*
 * Renders the screen where the user picks how a discount entitlement is verified and supplies the
 * matching data: a university choice, a typed card number, or photos of two ID card pages. The
 * public composable reads values from EditUserViewModel, wraps the two page bitmaps as optional
 * image slots and passes everything to the private content composable. The content composable lays
 * out the radio buttons, the inputs for the chosen method and the continue button. It also keeps
 * the two photo-source dialog flags itself. On continue, the view model picks the next screen: the
 * code either navigates there or submits, then routes by verification status, or shows a warning
 * and scrolls back to the top.
 */
package app.ticket.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import cz.privelor.app.R
import app.ticket.resources.CardUiState
import app.ticket.resources.PhotoBackgroundColor as photoPlaceholderBackground
import app.ticket.AlertMessage
import app.ticket.EditUserViewModel
import app.ticket.EditUserViewModel.EditUserScreen
import app.ticket.findActivity
import app.ticket.navigateToFinishActivity
import app.ticket.navigateToRoot
import app.ticket.navigateAndClear
import com.bravovex.kodis.virtualcardlib.StudentVerificationMethod as DiscountEntitlementDocumentType
import eshop.PhotoState
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import eshop.CustomerPhotoType
import kotlinx.coroutines.launch

/**
 * Entry point for the screen. Each recomposition re-reads the page bitmaps, flags, card number and
 * method from the view model getters. All user actions go back into the view model, or into the
 * photo callbacks supplied by the caller, which receive the chosen PhotoSource.
 */
@Composable
internal fun EditUserDiscountEntitlementDocumentCompose(
    navController: NavController,
    resourceProvider: CardUiState,
    viewModel: EditUserViewModel,
    header: String,
    photoSelectPage1: (VirtualCardActivity.PhotoSource) -> Unit,
    photoSelectPage2: (VirtualCardActivity.PhotoSource) -> Unit
) {
    val subtitle = stringResource(R.string.edit_user_discount_entitlement_document_subtitle)
    val pageImage1 = viewModel.getDiscountPage1Image().value
    val pageImage2 = viewModel.getDiscountPage2Image().value

    // Holds the view model's submitting value under this name. It is used only to build
    // hasFirstValue below.
    val isPage1Done = viewModel.getSubmitting().value

    // Taken from the view model's loading getter. It is compared with both true and null, so all
    // three of its states matter.
    val closeEditUser = viewModel.getLoading().value

    // closeEditUser is tri-state. Only true leaves this screen. This check runs in an effect keyed
    // on the value, so it runs once each time the value changes, not on every recomposition. False and null
    // keep the screen open.
    LaunchedEffect(closeEditUser) {
        if (closeEditUser == true) {
            navController.popBackStack()
        }
    }
    // Tied to this composition. It is used only to run the scroll animation after a failed submit,
    // because the submit callback is not itself a coroutine.
    val coroutineScope = rememberCoroutineScope()
    // Created here rather than in the content composable so the submit error path can reach the
    // same scroll state that the layout scrolls.
    val scrollState = rememberScrollState()

    // A null slot tells the content composable to draw the placeholder box instead. A non-null
    // slot draws the stored bitmap at 50 by 250 dp, fitted and clipped to rounded corners.
    val page1Image: (@Composable () -> Unit)? = if (pageImage1 != null) {
        {
            Image(
                bitmap = pageImage1.asImageBitmap(),
                contentDescription = "Photo",
                modifier = Modifier
                    .size(width = 50.dp, height = 250.dp)
                    .clip(shape = RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Fit
            )
        }
    } else {
        null
    }
    // Same as page 1, built from the second page bitmap.
    val page2Image: (@Composable () -> Unit)? = if (pageImage2 != null) {
        {
            Image(
                bitmap = pageImage2.asImageBitmap(),
                contentDescription = "Photo",
                modifier = Modifier
                    .size(width = 50.dp, height = 250.dp)
                    .clip(shape = RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Fit
            )
        }
    } else {
        null
    }

    // Validation error shown as a warning above the form
    var warningMessage by remember { mutableStateOf<String?>(null) }
    // May be null. It is only used through a safe call on the path that goes to the states route.
    val activity = findActivity(LocalContext.current)

    // hasFirstValue is true when the submitting flag is set or closeEditUser is null. For example,
    // submitting false with loading false gives false, and submitting false with loading null
    // gives true.
    DiscountEntitlementDocumentContent(
        navController = navController,
        resourceProvider = resourceProvider,
        header = header,
        onPhotoSelectPage1 = photoSelectPage1,
        onPhotoSelectPage2 = photoSelectPage2,
        page1Image = page1Image,
        page2Image = page2Image,
        hasFirstValue = isPage1Done || closeEditUser == null,
        subtitle = subtitle,
        isicHint = viewModel.getStudentIdNumber().value,
        onIsicNumberChange = viewModel::setStudentIdNumber,
        onContinue = {
            val titleKey = viewModel.getRouteAfterContinue(EditUserScreen.DiscountEntitlement)

            when (titleKey) {
                // Each branch below passes the current header along so the next screen keeps the
                // same title text.
                EditUserScreen.Photo -> navController.navigate(
                    VirtualCardActivity.Route2.EditUserPhotoRoute.withArgs("header" to header)
                )

                // Opens the personal identity document screen with mandatoryInsert set to false.
                EditUserScreen.PersonalIdentity -> navController.navigate(
                    VirtualCardActivity.Route2.EditUserPersonalIdentityDocumentRoute.withArgs(
                        "mandatoryInsert" to false,
                        "header" to header
                    )
                )

                // The view model can return this same screen, which pushes a fresh copy of the
                // route.
                EditUserScreen.DiscountEntitlement -> navController.navigate(
                    VirtualCardActivity.Route2.EditUserDiscountEntitlementDocumentRoute.withArgs("header" to header)
                )

                EditUserScreen.UserData -> navController.navigate(
                    VirtualCardActivity.Route2.EditUserRoute.withArgs("header" to header)
                )

                // Only these two results submit; the other branches just navigate.
                EditUserScreen.ToRoot, EditUserScreen.Finish -> {
                    // The radio buttons show the default method when none is stored. Setting it
                    // here means the submitted method matches what the user saw.
                    if (viewModel.getVerificationMethod().value == null) {
                        viewModel.setVerificationMethod(EditUserViewModel.getDefaultVerification())
                    }
                    // The callback gets null on success or an error message on failure; only the
                    // failure path touches this screen's own state.
                    viewModel.submit { errorMessage ->
                        if (errorMessage == null) {
                            if (titleKey == EditUserScreen.ToRoot) {
                                // All three checks must hold to go to the root: approved
                                // verification status, a valid page for the null type, and a valid
                                // first discount page, both checked with false as the first
                                // argument. Otherwise the stack is cleared to the states route and
                                // the activity is told the data was saved.
                                if (viewModel.getVerificationStatus().value == PhotoState.APPROVED &&
                                    viewModel.isPageValid(false, null) &&
                                    viewModel.isPageValid(false, CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1)
                                ) {
                                    navigateToRoot(navController)
                                } else {
                                    navigateAndClear(navController, VirtualCardActivity.Route2.StatesRoute.route)
                                    activity?.onUserDataSaved()
                                }
                            }
                            // Checked separately from ToRoot; the two cannot both match because
                            // titleKey holds one value.
                            if (titleKey == EditUserScreen.Finish) {
                                navController.navigateToFinishActivity()
                            }
                        } else {
                            // Setting this state recomposes the screen, so the content composable
                            // builds a warning alert from the message.
                            warningMessage = errorMessage
                            // Scrolls the shared scroll state back to position 0 over 500 ms with
                            // a tween curve.
                            coroutineScope.launch {
                                scrollState.animateScrollTo(0, tween(durationMillis = 500))
                            }
                        }
                    }
                }

                else -> {}
            }
        },
        isFormValid = {
            viewModel.isPageValid(true, CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1)
        },
        warning = warningMessage,
        verificationMethod =
            viewModel.getVerificationMethod().value ?: EditUserViewModel.getDefaultVerification(),
        onVerificationMethodChange = viewModel::setVerificationMethod,
        scrollState = scrollState
    )
}

/**
 * Stateless apart from the two dialog flags. It draws the title, heading, optional subtitle, three
 * method radio buttons, the inputs for the selected method and a continue button, all inside
 * MainLayoutCompose.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod", "UNUSED_PARAMETER")
@Composable
private fun DiscountEntitlementDocumentContent(
    navController: NavController,
    resourceProvider: CardUiState,
    header: String,
    onPhotoSelectPage1: (VirtualCardActivity.PhotoSource) -> Unit,
    onPhotoSelectPage2: (VirtualCardActivity.PhotoSource) -> Unit,
    page1Image: (@Composable () -> Unit)?,
    page2Image: (@Composable () -> Unit)?,
    hasFirstValue: Boolean,
    subtitle: String?,
    isicHint: String,
    onIsicNumberChange: (String) -> Unit,
    onContinue: () -> Unit,
    isFormValid: () -> Boolean,
    warning: String?,
    verificationMethod: DiscountEntitlementDocumentType,
    onVerificationMethodChange: (DiscountEntitlementDocumentType) -> Unit,
    scrollState: ScrollState = rememberScrollState(),
) {
    // One flag per page. Setting a flag to true marks the matching PhotoSelect dialog as shown in
    // the options passed to the layout.
    var showPageDialog1 by remember { mutableStateOf(false) }
    var showPageDialog2 by remember { mutableStateOf(false) }
    val title = stringResource(R.string.edit_user_discount_entitlement_document_title)

    // Rebuilt on each recomposition, so every Pair carries the flag value of that moment next to
    // its dialog content. Picking a source first calls the page callback and then clears the flag,
    // so the dialog closes after the selection is handed on. Closing without a pick only clears
    // the flag.
    val options = arrayOf<Pair<Boolean, @Composable () -> Unit>>(
        Pair(showPageDialog1) {
            PhotoSelect(
                resourceProvider = resourceProvider,
                onCloseClick = { showPageDialog1 = false },
                onSelectClick = { source ->
                    onPhotoSelectPage1.invoke(source)
                    showPageDialog1 = false
                }
            )
        },
        Pair(showPageDialog2) {
            PhotoSelect(
                resourceProvider = resourceProvider,
                onCloseClick = { showPageDialog2 = false },
                onSelectClick = { source ->
                    onPhotoSelectPage2.invoke(source)
                    showPageDialog2 = false
                }
            )
        }
    )

    // Null when there is no warning, so the layout gets no alerts. Otherwise it holds one WARNING
    // alert with the error title and the message text.
    val warnings = warning?.let {
        arrayOf(
            AlertMessage(
                stringResource(R.string.edit_user_discount_entitlement_document_title_error),
                AlertMessage.Type.WARNING, it
            )
        )
    }

    // Passes the title, true, the shared scroll state, the dialog options and the alerts. The form
    // below becomes the layout's content.
    app.ticket.ui.MainLayoutCompose(
        navController,
        resourceProvider,
        title,
        true,
        scrollState,
        options,
        alerts = warnings
    ) {
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 15.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.edit_user_discount_entitlement_document_heading),
                modifier = Modifier.padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 10.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6
            )

            // From the public composable this is always a resource string; the null check only
            // matters for other callers.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 15.dp),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.body1
                )
            }

            Spacer(Modifier.height(15.dp))

            // Each radio button is selected by equality with the current method, and a click only
            // reports the new method upward. The selection changes once the caller passes a new
            // verificationMethod back in.
            RadioButton(
                resourceProvider = resourceProvider,
                selected = verificationMethod == DiscountEntitlementDocumentType.VERIFICATION_BY_STUDENTS_UNIVERSITY,
                name = stringResource(
                    R.string.edit_user_discount_entitlement_document_verification_by_students_university_text
                ),
                onClick = {
                    onVerificationMethodChange(DiscountEntitlementDocumentType.VERIFICATION_BY_STUDENTS_UNIVERSITY)
                }
            )

            RadioButton(
                resourceProvider = resourceProvider,
                selected = verificationMethod == DiscountEntitlementDocumentType.ISIC_CARD_NUMBER,
                name = stringResource(R.string.edit_user_discount_entitlement_document_isic_number),
                onClick = { onVerificationMethodChange(DiscountEntitlementDocumentType.ISIC_CARD_NUMBER) }
            )

            // Kept in a local because it drives the third radio button's selection.
            val isPhotoOfNationalStudent =
                verificationMethod == DiscountEntitlementDocumentType.PHOTO_OF_NATIONAL_STUDENT_ID_CARD

            RadioButton(
                resourceProvider = resourceProvider,
                selected = isPhotoOfNationalStudent,
                name = stringResource(R.string.edit_user_discount_entitlement_document_photography_of_student_id),
                onClick = {
                    onVerificationMethodChange(DiscountEntitlementDocumentType.PHOTO_OF_NATIONAL_STUDENT_ID_CARD)
                }
            )

            Spacer(Modifier.height(15.dp))

            // Only the card number and the student ID photo methods show extra inputs. Any other
            // method, including the university one, shows nothing between the radio buttons and
            // the continue button.
            when (verificationMethod) {
                DiscountEntitlementDocumentType.ISIC_CARD_NUMBER -> {
                    Spacer(Modifier.height(10.dp))
                    // The field shows the view model's stored number as both its value and its
                    // placeholder. Each edit is sent to setStudentIdNumber and appears here only
                    // after the view model value changes and the screen recomposes.
                    TextFieldCompose(
                        label = stringResource(R.string.edit_user_discount_entitlement_document_isic_number_label),
                        value = isicHint,
                        placeholder = isicHint,
                        onValueChange = onIsicNumberChange
                    )
                    Spacer(Modifier.height(10.dp))
                }

                DiscountEntitlementDocumentType.PHOTO_OF_NATIONAL_STUDENT_ID_CARD -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Tapping the page area opens the page 1 source dialog, whether it shows
                        // the placeholder or the picture.
                        TextButton(onClick = { showPageDialog1 = true }) {
                            // With no picture yet, the slot shows a full-width box whose height
                            // follows the fixed aspect ratio. It holds an icon and a hint text on
                            // the placeholder background.
                            if (page1Image == null) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(1.5801886792452830188679245283019f)
                                        .padding(top = 20.dp, bottom = 10.dp)
                                        .clip(RoundedCornerShape(10.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(photoPlaceholderBackground),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_round_file_open_24),
                                                contentDescription = "PhotoCamera",
                                                modifier = Modifier
                                                    .height(80.dp)
                                                    .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 15.dp),
                                                tint = MaterialTheme.colors.primary
                                            )
                                            Text(
                                                text = stringResource(
                                                    R.string.edit_user_discount_entitlement_document_icon_text
                                                ),
                                                modifier = Modifier.padding(start = 25.dp, end = 25.dp, bottom = 30.dp),
                                                color = MaterialTheme.colors.onSurface,
                                                textAlign = TextAlign.Center,
                                                style = MaterialTheme.typography.caption
                                            )
                                        }
                                    }
                                }
                            } else {
                                // Draws the image slot built by the public composable.
                                page1Image.invoke()
                            }
                        }

                        // Works like the page 1 button, but opens the page 2 dialog. Its
                        // placeholder has a top padding of 10 dp instead of 20 dp and uses the
                        // page 2 hint text.
                        TextButton(onClick = { showPageDialog2 = true }) {
                            if (page2Image == null) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(1.5801886792452830188679245283019f)
                                        .padding(top = 10.dp, bottom = 10.dp)
                                        .clip(RoundedCornerShape(10.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(photoPlaceholderBackground),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_round_file_open_24),
                                                contentDescription = "PhotoCamera",
                                                modifier = Modifier
                                                    .height(80.dp)
                                                    .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 15.dp),
                                                tint = MaterialTheme.colors.primary
                                            )
                                            Text(
                                                text = stringResource(
                                                    R.string.edit_user_discount_entitlement_document_icon_text_page_2
                                                ),
                                                modifier = Modifier.padding(start = 25.dp, end = 25.dp, bottom = 30.dp),
                                                color = MaterialTheme.colors.onSurface,
                                                textAlign = TextAlign.Center,
                                                style = MaterialTheme.typography.caption
                                            )
                                        }
                                    }
                                }
                            } else {
                                // Draws the page 2 image slot built by the public composable.
                                page2Image.invoke()
                            }
                        }
                    }
                }

                else -> {}
            }

            // isFormValid runs on every recomposition, so the button turns on or off as the view
            // model's page check changes. That check uses true and the first discount page type.
            Box(modifier = Modifier.fillMaxWidth().padding(top = 15.dp)) {
                ButtonCompose(
                    resourceProvider = resourceProvider,
                    text = stringResource(R.string.edit_user_discount_entitlement_document_continue)
                        .uppercase(),
                    enabled = isFormValid(),
                    onClick = onContinue
                )
            }
        }
    }
}
