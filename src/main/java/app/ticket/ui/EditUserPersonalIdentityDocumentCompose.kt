/*
 * Lets a user say whether they hold a personal identity document, pick its type, and attach photos
 * of its front and back sides. The public composable reads the stored page images, the selected
 * type and the required types from EditUserViewModel. It wraps each image into a composable slot
 * and hands everything, with callbacks, to a private layout composable. That layout keeps its own
 * flags for which overlay is open and whether the document section is visible. On submit, the view
 * model picks the next screen, and the last steps either save and navigate or show the error as an
 * alert and scroll back to the top.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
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
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import app.ticket.resources.PhotoBackgroundColor
import app.ticket.resources.CardUiState as ResourceProvider
import eshop.CustomerPhotoType as DbPageType
import eshop.PhotoState
import kotlinx.coroutines.launch
import app.ticket.AlertMessage
import app.ticket.EditUserViewModel
import cz.privelor.app.R
import app.ticket.navigateToFinishActivity
import app.ticket.findActivity
import app.ticket.navigateAndClear
import app.ticket.navigateToRoot

/**
 * Gathers state from the view model and builds the continue logic; `hasFirstValue` combined with
 * `isMinor()` decides whether the document section is forced open without the "has document"
 * checkbox.
 */
@Composable
fun editUserPersonalIdentityDocument(
    navController: NavController,
    resourceProvider: ResourceProvider,
    header: String,
    viewModel: EditUserViewModel,
    hasFirstValue: Boolean,
    photoSelectPage1: (VirtualCardActivity.PhotoSource) -> Unit,
    photoSelectPage2: (VirtualCardActivity.PhotoSource) -> Unit
)
{
    // Shown under the bold heading as an explanatory paragraph; showEditScreen skips it only when
    // it is null, which never happens here.
    val title = stringResource(R.string.personal_identity_description)
    // A null page image means none is stored yet, so the matching content lambda below stays null
    // and the layout draws a camera placeholder instead.
    val photoPage1 = viewModel.getIdentityPage1Image().value
    val photoPage2 = viewModel.getIdentityPage2Image().value
    // True when the view model's hasFirstValue flag is set or no personal identity document is
    // stored yet.
    val hasSecondValue = viewModel.getHasFirstValue() || viewModel.getIdentityPage1Image().value == null
    // Used only to run the scroll animation after a failed submit, since `animateScrollTo` is a
    // suspend function and cannot be called from the plain callback.
    val coroutineScope = rememberCoroutineScope()
    // Created here instead of relying on showEditScreen's default, so the submit error handler
    // scrolls the same layout that the user sees.
    val scrollState = rememberScrollState()
    // The image height is held between 50 and 250 dp and `ContentScale.Fit` keeps the whole photo
    // visible inside that box with rounded corners.
    val photoPage1Content: (@Composable () -> Unit)? = if (photoPage1 != null) (@Composable {
        Image(
            photoPage1.asImageBitmap(),
            "Photo",
            Modifier
                .heightIn(50.dp, 250.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Fit
        )
    }) else null
    val photoPage2Content: (@Composable () -> Unit)? = if (photoPage2 != null) (@Composable {
        Image(
            photoPage2.asImageBitmap(),
            "Photo",
            Modifier
                .heightIn(50.dp, 250.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Fit
        )
    }) else null
    // Remembered across recompositions; setting it after a failed submit recomposes the screen so
    // the layout receives a non-null message and shows a warning alert.
    var alertMessage by remember { mutableStateOf<String?>(null) }
    // May be null, which is why the activity callback after saving is made with a safe call.
    val activity = findActivity(LocalContext.current)

    // Positional order matters because showEditScreen takes these parameters without names;
    // `isMandatory` is true when `hasFirstValue` is set or the user is a minor.
    showEditScreen(
        navController,
        resourceProvider,
        header,
        photoSelectPage1,
        photoSelectPage2,
        photoPage1Content,
        photoPage2Content,
        hasSecondValue,
        title,
        hasFirstValue || viewModel.isMinor(),
        viewModel.getSelectedDocument().value,
        viewModel::setSelectedDocument,
        viewModel.getRequiredDocuments(),
        onContinue = {
            when (val target = viewModel.getRouteAfterContinue(EditUserViewModel.EditUserScreen.PersonalIdentity)) {
                // Every navigation target forwards the same header string so the next screen keeps
                // the caller's title.
                EditUserViewModel.EditUserScreen.Photo ->
                    navController.navigate(VirtualCardActivity.Route2.EditUserPhotoRoute.withArgs(
                        "header" to header
                    ))

                // Opening this same route again passes `mandatoryInsert` as false.
                EditUserViewModel.EditUserScreen.PersonalIdentity ->
                    navController.navigate(VirtualCardActivity.Route2.EditUserPersonalIdentityDocumentRoute.withArgs(
                        "mandatoryInsert" to false,
                        "header" to header
                    ))

                EditUserViewModel.EditUserScreen.DiscountEntitlement ->
                    navController.navigate(VirtualCardActivity.Route2.EditUserDiscountEntitlementDocumentRoute.withArgs(
                        "header" to header
                    ))

                EditUserViewModel.EditUserScreen.UserData ->
                    navController.navigate(VirtualCardActivity.Route2.EditUserRoute.withArgs(
                        "header" to header
                    ))

                // Only these two targets save through `submit`; all other targets just navigate
                // and leave saving to a later screen.
                EditUserViewModel.EditUserScreen.ToRoot,
                EditUserViewModel.EditUserScreen.Finish ->
                    viewModel.submit { error ->
                        if (error == null) {
                            // After a successful save with target ToRoot, the destination depends
                            // on the verification state and on the form checks.
                            if (target == EditUserViewModel.EditUserScreen.ToRoot) {
                                // Goes to the root only when the photo is APPROVED and both form
                                // and customer-type checks pass; any failing check leads to the
                                // states screen instead.
                                if (viewModel.getVerificationStatus().value == PhotoState.APPROVED
                                    && viewModel.isFormValid()
                                    && viewModel.isCustomerTypeValid()) {
                                    navigateToRoot(navController)
                                }
                                else {
                                    // Navigates to the states route while clearing the back stack,
                                    // then tells the hosting activity that user data was saved.
                                    navigateAndClear(navController, VirtualCardActivity.Route2.StatesRoute.route)
                                    activity?.onUserDataSaved()
                                }
                            }
                            if (target == EditUserViewModel.EditUserScreen.Finish) {
                                // The Finish target leaves this flow through the finish activity.
                                navController.navigateToFinishActivity()
                            }
                        } else {
                            // Show the submit error and scroll back up so the alert is visible
                            alertMessage = error
                            // Scrolls to position 0 over 500 ms so the alert at the top of the
                            // layout comes into view.
                            coroutineScope.launch {
                                scrollState.animateScrollTo(0, tween(500))
                            }
                        }
                    }
            }
        },
        isPageOneEnabled = { viewModel.isPageValid(hasFirstValue, DbPageType.PERSONAL_IDENTITY_DOCUMENT_PAGE_1) },
        alertMessage = alertMessage,
        scrollState = scrollState
    )
}

/**
 * Stateless toward the view model: it only draws what it is given and reports taps through
 * callbacks, keeping overlay and section visibility as local remembered state.
 */
@Composable
private fun showEditScreen(
    navController: NavController,
    resourceProvider: ResourceProvider,
    header: String,
    onPhotoPage1: (VirtualCardActivity.PhotoSource) -> Unit,
    onPhotoPage2: (VirtualCardActivity.PhotoSource) -> Unit,
    photoPage1: (@Composable () -> Unit)?,
    photoPage2: (@Composable () -> Unit)?,
    hasSecondValue: Boolean,
    title: String?,
    isMandatory: Boolean,
    documentType: EditUserViewModel.DocumentType?,
    onSetDocumentType: (EditUserViewModel.DocumentType?) -> Unit,
    documentTypes: List<Pair<EditUserViewModel.DocumentType, String>>,
    onContinue: () -> Unit,
    isPageOneEnabled: () -> Boolean,
    alertMessage: String?,
    scrollState: ScrollState = rememberScrollState()
) {
    // Each flag is paired below with its overlay composable; MainLayoutCompose shows an overlay
    // while its flag is true, and the overlay's own callbacks reset the flag.
    var isPhotoPage1SelectShow by remember { mutableStateOf(false) }
    var isPhotoPage2SelectShow by remember { mutableStateOf(false) }
    // Starts open when the document is mandatory. Because `remember` has no key, a later change of
    // `isMandatory` does not reset this flag.
    var isDocumentShow by remember { mutableStateOf(isMandatory) }
    var isDocumentSelectionShow by remember { mutableStateOf(false) }

    // The header comes from a fixed resource here, while the `header` parameter is only carried by
    // the caller into navigation arguments.
    MainLayoutCompose(
        navController,
        resourceProvider,
        stringResource(R.string.personal_identity_header),
        true,
        scrollState,
        // Overlays shown by the main layout while their flag is set
        arrayOf(
            Pair(isPhotoPage1SelectShow, @Composable {
                // The first lambda dismisses the picker; the trailing lambda gets the chosen photo
                // source, forwards it to the page-1 handler and then closes the overlay.
                PhotoSelect(
                    resourceProvider,
                    { isPhotoPage1SelectShow = false }
                ) {
                    onPhotoPage1.invoke(it)
                    isPhotoPage1SelectShow = false
                }
            }),
            Pair(isPhotoPage2SelectShow, @Composable {
                PhotoSelect(
                    resourceProvider,
                    { isPhotoPage2SelectShow = false }
                ) {
                    onPhotoPage2.invoke(it)
                    isPhotoPage2SelectShow = false
                }
            }),
            Pair(isDocumentSelectionShow, @Composable {
                // Choosing a type forwards it to the view model setter and closes the type overlay
                // in the same step.
                personalIdentityDocumentTypeSelect(
                    resourceProvider,
                    documentTypes,
                    documentType
                ) {
                    onSetDocumentType.invoke(it)
                    isDocumentSelectionShow = false
                }
            })
        ),
        alerts = alertMessage?.let {
            // Wraps a non-null message into a single WARNING alert; with no message `alerts` is
            // null and nothing is shown.
            arrayOf(
                AlertMessage(
                    stringResource(R.string.warning),
                    AlertMessage.Type.WARNING,
                    it
                )
            )
        }
    ) {
        Column (modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 15.dp)
            .fillMaxWidth()) {

            Text(
                stringResource(R.string.personal_identity_title),
                modifier = Modifier.padding(0.dp, 20.dp, 0.dp, 10.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6
            )
            title?.let {
                Text(
                    it,
                    modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 15.dp),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body1
                )
            }
            // The checkbox appears only when the document is optional; toggling it shows or hides
            // the whole document section below.
            if (!isMandatory) {
                Spacer(modifier = Modifier.height(15.dp))
                CheckButton(
                    resourceProvider,
                    isDocumentShow,
                    stringResource(R.string.has_personal_identity_document)
                ) {
                    isDocumentShow = !isDocumentShow
                }
                Spacer(modifier = Modifier.height(15.dp))
            }

            if (isDocumentShow) {
                // Shows the label paired with the current type, or an empty value when no type is
                // chosen or the chosen type is missing from the list.
                ClickableField(
                    stringResource(R.string.document_type),
                    documentTypes.find { it.first == documentType }?.second ?: ""
                ) {
                    isDocumentSelectionShow = true
                }
                Spacer(modifier = Modifier.height(15.dp))

                // Photo slots appear only after a document type has been selected, so photos are
                // always tied to a chosen type.
                documentType?.let {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Tapping the slot, whether it shows the placeholder or the stored photo,
                        // opens the source picker so the front side can be replaced.
                        TextButton(onClick = { isPhotoPage1SelectShow = true }) {
                            if (photoPage1 == null) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(1.5801886f)
                                        .padding(top = 20.dp, bottom = 10.dp)
                                        .clip(RoundedCornerShape(10.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(PhotoBackgroundColor),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                            Icon(
                                                painterResource(R.drawable.photo_camera),
                                                "PhotoCamera",
                                                Modifier
                                                    .height(80.dp)
                                                    .padding(15.dp, 30.dp, 15.dp, 15.dp),
                                                MaterialTheme.colors.onSurface
                                            )
                                            Text(
                                                stringResource(R.string.front_side),
                                                modifier = Modifier.padding(start = 25.dp, end = 25.dp, bottom = 30.dp),
                                                color = MaterialTheme.colors.primary,
                                                textAlign = TextAlign.Center,
                                                style = MaterialTheme.typography.body2
                                            )
                                        }
                                    }
                                }
                            } else {
                                // Draws the image slot built by the caller in place of the
                                // placeholder.
                                photoPage1()
                            }
                        }
                        // A back-side slot is offered only for the ID type; other types show the
                        // front side alone.
                        if (it == EditUserViewModel.DocumentType.ID) {
                            TextButton(onClick = { isPhotoPage2SelectShow = true }) {
                                if (photoPage2 == null) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .aspectRatio(1.5801886f)
                                            .padding(top = 10.dp, bottom = 10.dp)
                                            .clip(RoundedCornerShape(10.dp)),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .background(PhotoBackgroundColor),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                                Icon(
                                                    painterResource(R.drawable.photo_camera),
                                                    "PhotoCamera",
                                                    Modifier
                                                        .height(80.dp)
                                                        .padding(15.dp, 30.dp, 15.dp, 15.dp),
                                                    MaterialTheme.colors.onSurface
                                                )
                                                Text(
                                                    stringResource(R.string.back_side),
                                                    modifier = Modifier.padding(start = 25.dp, end = 25.dp, bottom = 30.dp),
                                                    color = MaterialTheme.colors.primary,
                                                    textAlign = TextAlign.Center,
                                                    style = MaterialTheme.typography.body2
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // Same replacement rule as the front side: tapping the shown
                                    // back-side photo reopens its picker.
                                    photoPage2()
                                }
                            }
                        }
                    }
                }
            }

            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)) {
                // The enabled state is computed again on each recomposition by calling
                // `isPageOneEnabled`, so it follows view model changes that trigger a redraw; the
                // label is upper-cased.
                ButtonCompose(
                    resourceProvider,
                    stringResource(R.string.submit).uppercase(),
                    isPageOneEnabled.invoke(),
                    onClick = onContinue
                )
            }
        }
    }
}

/**
 * Adapts the type/label pairs to SelectCompose.
 */
@Composable
private fun personalIdentityDocumentTypeSelect(
    resourceProvider: ResourceProvider,
    list: List<Pair<EditUserViewModel.DocumentType, String>>,
    currentSelection: EditUserViewModel.DocumentType? = null,
    onSetDocumentType: (EditUserViewModel.DocumentType?) -> Unit
)
{
    // Maps each pair to SelectData in list order. The second-to-last argument sends the current
    // selection back, so that path closes the overlay without changing the chosen type.
    SelectCompose(
        resourceProvider,
        list.map { SelectData(it.first, it.second) }.toTypedArray(),
        currentSelection,
        stringResource(R.string.select_document_type),
        onSetDocumentType,
        { onSetDocumentType.invoke(currentSelection) },
        onSetDocumentType
    )
}
