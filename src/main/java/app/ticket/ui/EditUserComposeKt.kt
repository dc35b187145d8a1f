/*
 * Builds the user-data step of an edit-user flow as composables: editUserScreen reads state and
 * validators from EditUserViewModel and passes them into editUserContent as plain values and
 * callbacks. Content is rendered inside MainLayoutCompose, with a title picker overlay and an
 * optional warning alert. Verified fields are read-only and send the user to the identity-document
 * route, while unverified fields are editable and validated. Continue asks the view model for the
 * next screen, and it submits first when that screen is ToRoot or Finish. A failed submit is shown
 * as an alert and scrolls the page to the top.
 */
package app.ticket.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ticket.AlertMessage
import app.virtualcard.CustomerProfile2
import app.virtualcard.DateTimeUtils
import app.ticket.EditUserViewModel
import app.ticket.EditUserViewModel.EditUserScreen
import cz.privelor.app.R
import app.ticket.ValidationError
import app.ticket.findActivity
import app.ticket.navigateToFinishActivity
import app.ticket.navigateAndClear
import app.ticket.navigateToRoot
import app.ticket.resources.CardUiState
import com.bravovex.kodis.virtualcardlib.PassengerCategory
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import java.util.Locale

@Composable
fun editUserContent(
    navController: NavController,
    resourceProvider: CardUiState,
    header: String,
    showContent: Boolean,
    userExists: Boolean?,
    customerProfileId: Short?,
    customerProfileStudentCheck: Boolean?,
    customerProfileStudentCheckClick: (Boolean) -> Unit,
    firstNameVerified: Boolean,
    firstName: String,
    setFirstName: (String) -> Unit,
    validateFirstName: () -> List<ValidationError>?,
    lastNameVerified: Boolean,
    lastName: String,
    setLastName: (String) -> Unit,
    validateLastName: () -> List<ValidationError>?,
    dateOfBirthVerified: Boolean,
    dateOfBirth: LocalDate?,
    setDateOfBirth: (LocalDate) -> Unit,
    validateDateOfBirth: () -> List<ValidationError>?,
    title: String,
    setTitle: (String) -> Unit,
    middleName: String,
    setMiddleName: (String) -> Unit,
    customerProfiles: Array<CustomerProfile2>,
    validate: () -> Boolean,
    onContinueClick: () -> Unit,
    errorMessage: String?,
    scrollState: ScrollState = rememberScrollState()
) {
    remember { mutableStateOf(false) }
    // Drives the title picker overlay: the title field sets it to true, and any selection callback
    // from titleSelect sets it back to false.
    val titleSelectVisible = remember { mutableStateOf(false) }
    val screenTitle = stringResource(R.string.edit_user_title)
    // The title picker is shown as an overlay of the main layout while visible.
    val overlays = arrayOf<Pair<Boolean, @Composable () -> Unit>>(
        Pair<Boolean, @Composable () -> Unit>(titleSelectVisible.value) {
            // Pairs each string-array entry with its index, e.g. ["A","B"] becomes
            // [(0,"A"),(1,"B")], so the picker works on indexes while the field stores the text.
            val titles = stringArrayResource(R.array.titles)
                .mapIndexed { index: Int, name: String -> index to name }
                .toTypedArray()
            // Matching ignores case, so a title "b" preselects index 1 in the example above; a
            // title not in the list leaves nothing preselected.
            val selectedTitle = titles.firstOrNull { it.second.equals(title, true) }
            titleSelect(
                resourceProvider,
                titles,
                selectedTitle?.first
            ) { newIndex ->
                titles.firstOrNull { it.first == newIndex }?.let { setTitle(it.second) }
                titleSelectVisible.value = false
            }
        }
    )
    // At most one warning alert is built, and only while an error message is present; otherwise
    // null is passed and no alert is shown.
    val alerts = if (errorMessage != null) {
        arrayOf(
            AlertMessage(
                stringResource(R.string.warning),
                AlertMessage.Type.WARNING,
                errorMessage
            )
        )
    } else {
        null
    }

    MainLayoutCompose(
        navController,
        resourceProvider,
        screenTitle,
        scrollState = scrollState,
        overlays = overlays,
        alerts = alerts
    ) {
        // While showContent is false, the form is replaced by a 400dp box with a centered
        // typing-dots indicator.
        if (showContent) {
            val focusManager = LocalFocusManager.current
            Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 15.dp)) {
                Text(
                    text = stringResource(
                        if (userExists == true) R.string.edit_user_heading_existing else R.string.edit_user_heading
                    ),
                    modifier = Modifier.padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 10.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h6
                )
                Text(
                    text = stringResource(
                        if (userExists == true) R.string.edit_user_description_existing else R.string.edit_user_description
                    ),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body1
                )
                // The verified-data note appears when at least one of the three identity fields is
                // verified.
                if (firstNameVerified || lastNameVerified || dateOfBirthVerified) {
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = stringResource(R.string.verified_data_info),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1
                    )
                }
                Spacer(modifier = Modifier.height(15.dp))
                // editUserScreen passes null here, so this read-only profile row does not render
                // from that screen.
                if (customerProfileId != null) {
                    val label = stringResource(R.string.customer_profile)
                    // Falls back to the first profile when the id is not in the list.
                    val customerProfile = customerProfiles.firstOrNull { it.no == customerProfileId.toInt() }
                        ?: customerProfiles.firstOrNull()
                    // If the profile list is empty, the lookup and its fallback both give null,
                    // and the row shows the unknown-profile text.
                    val profileName = customerProfile?.name
                    TextFieldCompose(
                        label = label,
                        value = profileName ?: stringResource(R.string.customer_profile_unknown),
                        onValueChange = { },
                        disabled = true
                    )
                }
                // Verified data can only be changed by entering the personal identity again.
                val onVerifiedFieldClick: () -> Unit = {
                    navController.navigate(
                        VirtualCardActivity.Route2.EditUserPersonalIdentityDocumentRoute.withArgs(
                            "mandatoryInsert" to true,
                            "header" to header
                        )
                    )
                }
                // Tapping the title field opens the picker overlay instead of the keyboard; the
                // field has no validator.
                ClickableField(
                    label = stringResource(R.string.title_label),
                    value = title,
                    placeholder = stringResource(R.string.optional),
                    selectable = true,
                    onClick = { titleSelectVisible.value = true }
                )
                // A verified first name is a disabled clickable field whose click goes to the
                // identity-document route with mandatoryInsert set to true.
                if (firstNameVerified) {
                    ClickableField(
                        label = stringResource(R.string.first_name),
                        value = firstName,
                        disabled = firstNameVerified,
                        onClick = onVerifiedFieldClick
                    )
                } else {
                    TextFieldCompose(
                        label = stringResource(R.string.first_name),
                        value = firstName,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { focusManager.moveFocus(FocusDirection.Next) }
                        ),
                        validate = validateFirstName,
                        onValueChange = setFirstName,
                        disabled = firstNameVerified
                    )
                }
                // When the last name is verified it is not a text field, so the middle name is the
                // last editable text input and gets Done instead of Next.
                TextFieldCompose(
                    label = stringResource(R.string.middle_name),
                    value = middleName,
                    optional = true,
                    placeholder = stringResource(R.string.optional),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Text,
                        imeAction = if (lastNameVerified) ImeAction.Done else ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() },
                        onNext = { focusManager.moveFocus(FocusDirection.Next) }
                    ),
                    onValueChange = setMiddleName
                )
                // The last-name text input ends the keyboard chain by clearing focus on Done.
                if (lastNameVerified) {
                    ClickableField(
                        label = stringResource(R.string.last_name),
                        value = lastName,
                        disabled = lastNameVerified,
                        onClick = onVerifiedFieldClick
                    )
                } else {
                    TextFieldCompose(
                        label = stringResource(R.string.last_name),
                        value = lastName,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() }
                        ),
                        validate = validateLastName,
                        onValueChange = setLastName,
                        disabled = lastNameVerified
                    )
                }
                // The context is read here because showDatePicker is called from a click lambda,
                // where composition locals cannot be read.
                val context = LocalContext.current
                if (dateOfBirthVerified) {
                    ClickableField(
                        label = stringResource(R.string.date_of_birth),
                        value = DateTimeUtils.formatDate(dateOfBirth!!),
                        disabled = dateOfBirthVerified,
                        onClick = onVerifiedFieldClick
                    )
                } else {
                    // An unset date shows an empty value; clicking opens the date picker seeded
                    // with the current date, and the picked date goes to setDateOfBirth.
                    ClickableField(
                        label = stringResource(R.string.date_of_birth),
                        value = if (dateOfBirth != null) DateTimeUtils.formatDate(dateOfBirth) else "",
                        disabled = dateOfBirthVerified,
                        validate = validateDateOfBirth,
                        onClick = {
                            if (!dateOfBirthVerified) {
                                showDatePicker(context, resourceProvider, dateOfBirth) { setDateOfBirth(it) }
                            }
                        }
                    )
                }
                // A null flag hides the student option entirely; otherwise the click sends the
                // inverted value, e.g. a checked box calls the callback with false.
                if (customerProfileStudentCheck != null) {
                    Spacer(modifier = Modifier.height(10.dp))
                    CheckButton(
                        resourceProvider,
                        customerProfileStudentCheck,
                        stringResource(R.string.student_check),
                        { customerProfileStudentCheckClick(!customerProfileStudentCheck) }
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = stringResource(R.string.student_check_info),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body1
                    )
                }
                Spacer(modifier = Modifier.height(50.dp))
                // validate() runs on every recomposition, so the button's enabled state follows
                // the current field values.
                ButtonCompose(
                    resourceProvider,
                    stringResource(R.string.continue_button).uppercase(Locale.ROOT),
                    validate(),
                    onClick = onContinueClick
                )
            }
        } else {
            Box(
                modifier = Modifier.fillMaxWidth().height(400.dp),
                contentAlignment = Alignment.Center
            ) {
                DotsTyping(resourceProvider)
            }
        }
    }
}

@Composable
fun editUserScreen(
    navController: NavController,
    resourceProvider: CardUiState,
    viewModel: EditUserViewModel,
    header: String
) {
    // Customer profiles come from LiveData and are null until the first value arrives; the call
    // below then substitutes an empty array.
    val customerProfilesState = viewModel.getCustomerProfiles().observeAsState()
    val loading = viewModel.getLoading().value
    // The effect restarts whenever the loading value changes, and pops this screen off the back
    // stack each time that value is true.
    LaunchedEffect(loading) {
        if (loading == true) {
            navController.popBackStack()
        }
    }
    // Holds the last submit error; it feeds the alert in editUserContent and is only written from
    // the submit callback below.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // The activity can be null, so the saved-data notification below is made with a safe call.
    val activity = findActivity(LocalContext.current)

    // The view model decides the next step from the current screen, UserData; the navigation steps
    // pass the header on, and only ToRoot and Finish save data before leaving.
    val onContinueClick: () -> Unit = {
        when (val route = viewModel.getRouteAfterContinue(EditUserScreen.UserData)) {
            EditUserScreen.Photo ->
                navController.navigate(
                    VirtualCardActivity.Route2.EditUserPhotoRoute.withArgs("header" to header)
                )
            EditUserScreen.PersonalIdentity ->
                navController.navigate(
                    VirtualCardActivity.Route2.EditUserPersonalIdentityDocumentRoute.withArgs(
                        "mandatoryInsert" to false,
                        "header" to header
                    )
                )
            EditUserScreen.DiscountEntitlement ->
                navController.navigate(
                    VirtualCardActivity.Route2.EditUserDiscountEntitlementDocumentRoute.withArgs("header" to header)
                )
            EditUserScreen.UserData ->
                navController.navigate(
                    VirtualCardActivity.Route2.EditUserRoute.withArgs("header" to header)
                )
            // Both end routes call submit first, and navigation happens only after the callback
            // reports no error.
            EditUserScreen.ToRoot, EditUserScreen.Finish ->
                viewModel.submit { error ->
                    if (error == null) {
                        if (route == EditUserScreen.ToRoot) {
                            // The root is reached directly only when both name flags and the
                            // existing-profile flag are all true; otherwise the stack is cleared
                            // down to the states route and the activity is told that user data was
                            // saved.
                            if (viewModel.getHasFirstValue() && viewModel.getHasSecondValue() && viewModel.getHasExistingProfile()) {
                                navigateToRoot(navController)
                            } else {
                                navigateAndClear(navController, VirtualCardActivity.Route2.StatesRoute.route)
                                activity?.onUserDataSaved()
                            }
                        }
                        if (route == EditUserScreen.Finish) {
                            navController.navigateToFinishActivity()
                        }
                    } else {
                        // On failure the message is stored, which rebuilds the warning alert, and
                        // the shared scroll state is animated to the top over 500 ms.
                        errorMessage.value = error
                        // Scroll up so the error alert becomes visible.
                        coroutineScope.launch {
                            scrollState.animateScrollTo(0, tween(500))
                        }
                    }
                }
            else -> Unit
        }
    }

    // Arguments are positional and follow editUserContent's order: the form shows only when not
    // submitting and loading has a value, the date-of-birth lock follows the existing-profile
    // flag, and the title field is bound to the address-line value and setter.
    editUserContent(
        navController,
        resourceProvider,
        header,
        !viewModel.getSubmitting().value && viewModel.getLoading().value != null,
        viewModel.getHasExistingProfile(),
        null,
        if (viewModel.isCustomerTypeValid()) viewModel.getCustomerType().value == PassengerCategory.STUDENT else null,
        viewModel::setStudentMode,
        viewModel.getHasFirstValue(),
        viewModel.getGivenName().value,
        viewModel::setGivenName,
        viewModel::getGivenNameErrors,
        viewModel.getHasSecondValue(),
        viewModel.getFamilyName().value,
        viewModel::setFamilyName,
        viewModel::getUserFamilyNameErrors,
        viewModel.getHasExistingProfile(),
        viewModel.getBirthDate().value,
        { viewModel.updateBirthDate(it) },
        viewModel::getBirthDateErrors,
        viewModel.getMiddleName().value,
        viewModel::setMiddleName,
        viewModel.getAddressLine().value,
        viewModel::setAddressLine,
        customerProfilesState.value ?: emptyArray(),
        viewModel::isFormValid,
        onContinueClick,
        errorMessage.value,
        scrollState
    )
}

/**
 * Wraps index–name pairs as SelectData for SelectCompose. One callback passes the currently
 * selected index back to onSelect, so in editUserContent it closes the overlay and at most
 * rewrites the title with the list's spelling, e.g. "b" becomes "B".
 */
@Composable
private fun titleSelect(
    resourceProvider: CardUiState,
    options: Array<Pair<Int, String>>,
    selectedIndex: Int? = null,
    onSelect: (Int?) -> Unit
) {
    val items = options.map { SelectData(it.first, it.second) }.toTypedArray()
    SelectCompose(
        resourceProvider,
        items,
        selectedIndex,
        stringResource(R.string.select_title),
        onSelect,
        { onSelect(selectedIndex) },
        onSelect
    )
}
