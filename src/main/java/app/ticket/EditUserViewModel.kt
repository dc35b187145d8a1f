/*
 * Holds the state behind a multi-step flow for editing a customer's card profile and uploading a
 * portrait plus identity and discount document images. load, started from init, fetches the user
 * through the card library, fills the Compose states and the profiles LiveData, and records which
 * fields already held values. The UI reads the states through the getters and writes them through
 * the setters. getRouteAfterContinue and the validation methods choose the next screen and decide
 * whether a step may be left. submit sends only new or changed values and images back to the
 * library and reports the outcome through a callback on the main thread.
 */
package app.ticket

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.State as h2_2
import androidx.compose.runtime.MutableState as v0_2
import androidx.compose.runtime.mutableStateOf
import app.virtualcard.CustomerProfile2 as CustomerProfile
import com.bravovex.kodis.virtualcardlib.PassengerCategory
import com.bravovex.kodis.virtualcardlib.StudentVerificationMethod
import com.bravovex.kodis.virtualcardlib.VirtualCardLib
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus
import eshop.CustomerPhotoType
import eshop.PhotoState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate as f_2
import cz.privelor.app.R.string as Strings
import app.virtualcard.DateTimeUtils
import app.virtualcard.CustomerPhoto
import app.virtualcard.VirtualCardErrors
import app.virtualcard.VirtualCardLibException

class EditUserViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled at the end of a successful load with whatever the library returns from
     * getCustomerProfilesAsync.
     */
    private val customerProfiles = MutableLiveData<Array<CustomerProfile>>()
    /**
     * Three-valued load state: null while load runs (or if no user was returned), false after a
     * successful load, true after the library threw.
     */
    private val loading = mutableStateOf<Boolean?>(null as Boolean?)
    private val approved = mutableStateOf(false)

    /**
     * Profile number read from the first profile validity in load; getRequiredDocuments falls back
     * to it, and isPageValid treats null as "no profile".
     */
    private val ageCode = mutableStateOf<Short?>(null)
    private val customerType = mutableStateOf<PassengerCategory>(PassengerCategory.DEFAULT)

    private val givenName = mutableStateOf("")
    private val familyName = mutableStateOf("")
    private val birthDate = mutableStateOf<f_2?>(null)

    /**
     * Each original* copy keeps the value seen at load time, so submit can send null for a field
     * the user left unchanged.
     */
    private var originalMiddleName: String = ""
    private val middleName = mutableStateOf("")
    private var originalAddressLine: String = ""
    private val addressLine = mutableStateOf("")
    private var originalStudentId: String = ""
    private val studentIdNumber = mutableStateOf("")

    private val verificationStatus = mutableStateOf<PhotoState?>(null)
    private val photo = mutableStateOf<Bitmap?>(null)
    /**
     * Each *Set flag becomes true only when the matching setter is called and is reset by load, so
     * submit uploads just the images supplied since the last load, not ones decoded from the
     * server.
     */
    private var profilePhotoSet = false

    private val selectedDocument = mutableStateOf<DocumentType?>(null)
    private val identityPage1Image = mutableStateOf<Bitmap?>(null)
    private var personalIdentityPage1Set = false
    private val identityPage2Image = mutableStateOf<Bitmap?>(null)
    private var personalIdentityPage2Set = false

    private val verificationMethod = mutableStateOf<StudentVerificationMethod?>(null)
    private val discountPage1Image = mutableStateOf<Bitmap?>(null)
    private var discountPage1Set = false
    private val discountPage2Image = mutableStateOf<Bitmap?>(null)
    private var discountPage2Set = false
    private val submitting = mutableStateOf(false)
    /**
     * Once set to true, getRouteAfterContinue returns Finish from every screen.
     */
    private var finished = false
    /**
     * Kept so a second load call while one is still running is ignored instead of racing it.
     */
    private var loadJob: Job? = null
    /**
     * True when the loaded record already had a first name; submit then sends null for the given
     * name whatever the user typed.
     */
    private var hasFirstValue: Boolean = false
    private var hasSecondValue: Boolean = false
    /**
     * True when the loaded record had a birth date; it blocks resending the birth date, changes
     * how setStudentMode resets the type, and lets isCustomerTypeValid check against the stored
     * date.
     */
    private var hasExistingProfile: Boolean = false

    companion object {

        /**
         * Used wherever verificationMethod is still null, in isPageValid and submit, so an
         * unchosen method behaves like university verification.
         */
        private val DEFAULT_VERIFICATION = StudentVerificationMethod.VERIFICATION_BY_STUDENTS_UNIVERSITY

        fun getDefaultVerification(): StudentVerificationMethod {
            return DEFAULT_VERIFICATION
        }

    }

    /**
     * Loading starts as soon as the view model is created, so the UI sees loading == null on first
     * read.
     */
    init {
        load()
    }

    fun getCustomerProfiles(): LiveData<Array<CustomerProfile>> {
        return customerProfiles
    }

    fun getLoading(): v0_2<Boolean?> {
        return loading
    }

    fun getApproved(): v0_2<Boolean> {
        return approved
    }

    fun getCustomerType(): v0_2<PassengerCategory> {
        return customerType
    }

    fun getGivenName(): v0_2<String> {
        return givenName
    }

    fun getFamilyName(): v0_2<String> {
        return familyName
    }

    fun getBirthDate(): v0_2<f_2?> {
        return birthDate
    }

    fun getMiddleName(): v0_2<String> {
        return middleName
    }

    fun getAddressLine(): v0_2<String> {
        return addressLine
    }

    fun getStudentIdNumber(): v0_2<String> {
        return studentIdNumber
    }

    fun getProfilePhoto(): v0_2<Bitmap?> {
        return photo
    }

    fun getVerificationStatus(): v0_2<PhotoState?> {
        return verificationStatus
    }

    fun getSelectedDocument(): v0_2<DocumentType?> {
        return selectedDocument
    }

    fun getHasFirstValue(): Boolean {
        return hasFirstValue
    }

    fun getHasSecondValue(): Boolean {
        return hasSecondValue
    }

    fun getHasExistingProfile(): Boolean {
        return hasExistingProfile
    }

    fun getProfilePhotoSet(): Boolean {
        return profilePhotoSet;
    }

    fun getIdentityPage1Image(): v0_2<Bitmap?> {
        return identityPage1Image
    }

    fun getPersonalIdentityPage1Set(): Boolean {
        return personalIdentityPage1Set
    }

    fun getIdentityPage2Image(): v0_2<Bitmap?> {
        return identityPage2Image
    }

    fun getPersonalIdentityPage2Set(): Boolean {
        return personalIdentityPage2Set
    }

    fun getVerificationMethod(): v0_2<StudentVerificationMethod?> {
        return verificationMethod
    }

    fun getDiscountPage1Set(): Boolean {
        return discountPage1Set
    }

    fun getDiscountPage1Image(): v0_2<Bitmap?> {
        return discountPage1Image
    }

    fun getDiscountPage2Set(): Boolean {
        return discountPage2Set
    }

    fun getDiscountPage2Image(): v0_2<Bitmap?> {
        return discountPage2Image
    }

    fun getSubmitting(): h2_2<Boolean> {
        return submitting
    }

    /**
     * Picks the category from customerType unless it is DEFAULT, then from ageCode: 1 or any other
     * value gives ADULT, 2 gives CHILD. For example, DEFAULT with ageCode 2 yields birth
     * certificate, passport and ID card in that order, while every other category offers ID card
     * then passport.
     */
    fun getRequiredDocuments(): List<Pair<DocumentType, String>> {
        val category = customerType.value.takeIf {
            it != PassengerCategory.DEFAULT
        } ?: when(ageCode.value?.toInt()) {
            1 -> PassengerCategory.ADULT
            2 -> PassengerCategory.CHILD
            else -> PassengerCategory.ADULT
        }

        return when (category) {
            PassengerCategory.DEFAULT -> listOf(
                Pair(DocumentType.ID, getApplication<Application>().getString(Strings.id_card)),
                Pair(DocumentType.PASSPORT, getApplication<Application>().getString(Strings.passport))
            )

            PassengerCategory.ADULT -> listOf(
                Pair(DocumentType.ID, getApplication<Application>().getString(Strings.id_card)),
                Pair(DocumentType.PASSPORT, getApplication<Application>().getString(Strings.passport))
            )

            PassengerCategory.CHILD -> listOf(
                Pair(DocumentType.BIRTH_CERTIFICATE, getApplication<Application>().getString(Strings.birth_certificate)),
                Pair(DocumentType.PASSPORT, getApplication<Application>().getString(Strings.passport)),
                Pair(DocumentType.ID, getApplication<Application>().getString(Strings.id_card))
            )

            PassengerCategory.CHILD_15_16 -> listOf(
                Pair(DocumentType.ID, getApplication<Application>().getString(Strings.id_card)),
                Pair(DocumentType.PASSPORT, getApplication<Application>().getString(Strings.passport))
            )

            PassengerCategory.CHILD_17 -> listOf(
                Pair(DocumentType.ID, getApplication<Application>().getString(Strings.id_card)),
                Pair(DocumentType.PASSPORT, getApplication<Application>().getString(Strings.passport))
            )

            PassengerCategory.STUDENT -> listOf(
                Pair(DocumentType.ID, getApplication<Application>().getString(Strings.id_card)),
                Pair(DocumentType.PASSPORT, getApplication<Application>().getString(Strings.passport))
            )

            PassengerCategory.ADULT_BETWEEN_18_26 -> listOf(
                Pair(DocumentType.ID, getApplication<Application>().getString(Strings.id_card)),
                Pair(DocumentType.PASSPORT, getApplication<Application>().getString(Strings.passport))
            )

            PassengerCategory.ADULT_OVER_65 -> listOf(
                Pair(DocumentType.ID, getApplication<Application>().getString(Strings.id_card)),
                Pair(DocumentType.PASSPORT, getApplication<Application>().getString(Strings.passport))
            )
        }
    }

    /**
     * Student and non-student routes are the same except after PersonalIdentity, where a student
     * with a photo goes on to DiscountEntitlement and anyone else returns ToRoot. Passing ToRoot
     * or Finish throws, because neither has an onward route.
     */
    fun getRouteAfterContinue(editUserScreen: EditUserScreen): EditUserScreen {
        if (finished) {
            return EditUserScreen.Finish
        }

        // From UserData: a photo that is not APPROVED (including none loaded) sends the user to
        // Photo first; an approved photo on an already verified customer ends the flow; otherwise
        // identity documents are needed.
        if(customerType.value == PassengerCategory.STUDENT) {
            return when (editUserScreen) {
                EditUserScreen.UserData -> {
                    if (verificationStatus.value != PhotoState.APPROVED) {
                        EditUserScreen.Photo
                    } else if (approved.value) {
                        EditUserScreen.ToRoot
                    } else {
                        EditUserScreen.PersonalIdentity
                    }
                }

                EditUserScreen.Photo -> {
                    if (approved.value) {
                        EditUserScreen.ToRoot
                    } else {
                        EditUserScreen.PersonalIdentity
                    }
                }

                EditUserScreen.PersonalIdentity -> {
                    // The bitmap is checked, not the approval state: any loaded or newly set photo
                    // lets the flow go on to the discount entitlement.
                    if (photo.value == null) {
                        EditUserScreen.Photo
                    } else {
                        EditUserScreen.DiscountEntitlement
                    }
                }

                EditUserScreen.DiscountEntitlement -> {
                    EditUserScreen.ToRoot
                }

                else -> throw RuntimeException(
                    "EditUserViewModel.getRouteAfterContinue: There is no route from " +
                            "EditUserScreen." + editUserScreen.name
                )
            }
        } else {
            // Same decisions as the student branch above, minus the discount entitlement step.
            return when (editUserScreen) {
                EditUserScreen.UserData -> {
                    if (verificationStatus.value != PhotoState.APPROVED) {
                        EditUserScreen.Photo
                    } else if (approved.value) {
                        EditUserScreen.ToRoot
                    } else {
                        EditUserScreen.PersonalIdentity
                    }
                }

                EditUserScreen.Photo -> {
                    if (approved.value) {
                        EditUserScreen.ToRoot
                    } else {
                        EditUserScreen.PersonalIdentity
                    }
                }

                // Without a bitmap the user is sent back to take a photo; once one exists the
                // non-student flow ends here.
                EditUserScreen.PersonalIdentity -> {
                    if (photo.value == null) {
                        EditUserScreen.Photo
                    } else {
                        EditUserScreen.ToRoot
                    }
                }

                EditUserScreen.DiscountEntitlement -> {
                    EditUserScreen.ToRoot
                }

                else -> throw RuntimeException(
                    "EditUserViewModel.getRouteAfterContinue: There is no route from " +
                            "EditUserScreen." + editUserScreen.name
                )
            }
        }
    }

    /**
     * Document kinds offered by getRequiredDocuments and matched in isPageValid, where only ID
     * requires a second page.
     */
    enum class DocumentType {
        ID,
        BIRTH_CERTIFICATE,
        PASSPORT,
        HEALTH_INSURANCE_CARD
    }

    /**
     * Screens of the edit flow; ToRoot and Finish are exits that getRouteAfterContinue can return
     * but never accept.
     */
    enum class EditUserScreen {
        UserData,
        Photo,
        PersonalIdentity,
        DiscountEntitlement,
        ToRoot,
        Finish
    }

    /**
     * Resets the session flags, then on viewModelScope fetches the user, copies every field into
     * its state, decodes the stored images, and finally loads the profile list. Any call that
     * finds a job still active returns without doing anything.
     */
    fun load() {
        if (loadJob?.isActive == true) {
            return
        }

        // Cleared before launching, so a reload after an error first goes back to the in-progress
        // state.
        loading.value = null
        profilePhotoSet = false
        personalIdentityPage1Set = false
        personalIdentityPage2Set = false
        discountPage1Set = false
        discountPage2Set = false
        verificationMethod.value = null
        // The states are set directly inside this coroutine; viewModelScope runs on the main
        // dispatcher, so Compose sees the writes there.
        loadJob = viewModelScope.launch {
            try {

                // With no user the coroutine stops here, leaving loading at null and every field
                // at its previous value.
                val customer = VirtualCardLib.getInstance().getUserAsync() ?: return@launch

                // Drives getRouteAfterContinue: a verified customer with an approved photo can
                // skip the identity screens.
                approved.value = customer.isVerified

                customer.customerProfileValidity1.let { ageValidity ->
                    ageCode.value = ageValidity?.profileNo?.toShort()
                }

                // The has* flags record presence at load time, not later edits, and submit uses
                // them to decide whether to resend the names and birth date.
                hasFirstValue = !customer.firstName.isNullOrEmpty()
                givenName.value = customer.firstName.orEmpty()

                hasSecondValue = !customer.lastName.isNullOrEmpty()
                familyName.value = customer.lastName.orEmpty()

                // The birth date is copied straight through, including null.
                hasExistingProfile = customer.dateOfBirth != null
                birthDate.value = customer.dateOfBirth

                // Both the live state and the original* copy are filled from the same record
                // field, so an untouched field compares equal in submit and is sent as null.
                originalMiddleName = customer.title.orEmpty()
                middleName.value = customer.title.orEmpty()

                originalAddressLine = customer.middleName.orEmpty()
                addressLine.value = customer.middleName.orEmpty()

                originalStudentId = customer.registeredIsicNumber.orEmpty()
                studentIdNumber.value = customer.registeredIsicNumber.orEmpty()

                // customerType is moved only to CHILD here; for any other result it keeps its
                // current value, DEFAULT on a fresh view model.
                PassengerCategory.companion.categoryOf(null, birthDate.value, false).let { category ->
                    if(category == PassengerCategory.CHILD) {
                        customerType.value = PassengerCategory.CHILD
                    }
                }

                (customer.getLastApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO)
                    ?: customer.getLastNotApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO))
                    ?.let { record -> record.photoColorBase64!! to record.photoState }
                    .let{ profilePhoto ->
                        photo.value = profilePhoto?.let { (photoData, _) ->
                            BitmapFactory.decodeByteArray(photoData, 0, photoData.size)
                        }

                        // The status comes from the approved record when one exists, otherwise
                        // from the latest not yet approved one, and is null when neither exists.
                        verificationStatus.value = profilePhoto?.second
                    }

                // A page falls back to the not yet approved upload when the approved one has no data
                (customer.getLastApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_1)?.photoColorBase64
                    ?: customer.getLastNotApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_1)?.photoColorBase64)
                    .let { identityDocument1 ->
                        identityPage1Image.value = identityDocument1?.let { photoData ->
                            BitmapFactory.decodeByteArray(photoData, 0, photoData.size)
                        }
                    }

                (customer.getLastApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_2)?.photoColorBase64
                    ?: customer.getLastNotApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_2)?.photoColorBase64)
                    .let { identityDocument2 ->
                        identityPage2Image.value =
                            identityDocument2?.let { photoData ->
                                BitmapFactory.decodeByteArray(photoData, 0, photoData.size)
                            }
                    }

                (customer.getLastApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1)?.photoColorBase64
                    ?: customer.getLastNotApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1)?.photoColorBase64)
                    .let { discountDocument1 ->
                        discountPage1Image.value = discountDocument1?.let { photoData ->
                            BitmapFactory.decodeByteArray(photoData, 0, photoData.size)
                        }
                    }

                (customer.getLastApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_2)?.photoColorBase64
                    ?: customer.getLastNotApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_2)?.photoColorBase64)
                    .let { discountDocument2 ->
                        discountPage2Image.value = discountDocument2?.let { photoData ->
                            BitmapFactory.decodeByteArray(photoData, 0, photoData.size)
                        }
                    }

                // Fetched last, so customerProfiles updates only after all images are decoded.
                VirtualCardLib.getInstance().getCustomerProfilesAsync().let {
                    customerProfiles.value = it
                }

                // Reached only when no library call threw, which marks a complete load.
                loading.value = false

            } catch (e: VirtualCardLibException) {
                // A library failure partway through leaves the fields filled so far and flags the
                // error through loading = true.
                e.printStackTrace()
                loading.value = true
            }
        }
    }

    /**
     * Counts every category other than ADULT, ADULT_BETWEEN_18_26 and DEFAULT as a minor, so
     * STUDENT and ADULT_OVER_65 count too; isPageValid applies the same exclusions.
     */
    fun isMinor(): Boolean {
        return customerType.value != PassengerCategory.ADULT
                && customerType.value != PassengerCategory.ADULT_BETWEEN_18_26
                && customerType.value != PassengerCategory.DEFAULT
    }

    /**
     * Turning student mode off on an existing profile resets the type to DEFAULT. For a new
     * profile it recomputes the type from the current birth date instead, with skipIfInFuture set
     * so the STUDENT state is not carried into that recomputation.
     */
    fun setStudentMode(studentMode: Boolean) {

        if (studentMode) {
            customerType.value = PassengerCategory.STUDENT
        } else {

            if (hasExistingProfile) {
                customerType.value = PassengerCategory.DEFAULT
            } else {
                updateBirthDate(birthDate = birthDate.value, skipIfInFuture = true)
            }
        }
    }

    /**
     * Also recomputes customerType from the new date, which can overwrite a category chosen
     * earlier.
     */
    fun updateBirthDate(birthDate: f_2?, skipIfInFuture: Boolean = false) {

        // A future date is ignored entirely: neither the date nor the type changes. null and
        // today's date both pass, since neither is after now.
        if (birthDate == null || birthDate.isAfter(f_2.now()).not()) {

            this.birthDate.value = birthDate
            // The third argument is true only when skipIfInFuture is false and the current type is
            // STUDENT; setStudentMode(false) passes skipIfInFuture = true, which forces it to
            // false.
            this.customerType.value = PassengerCategory.companion.categoryOf(null, birthDate, skipIfInFuture.not() && (customerType.value == PassengerCategory.STUDENT))
        }
    }

    /**
     * Marks the page for upload even when bitmap is null; submit still skips it, because a null
     * image is filtered out before the flag is checked.
     */
    fun setDiscountPage1Image(bitmap: Bitmap?) {
        this.discountPage1Image.value = bitmap
        discountPage1Set = true
    }

    fun setDiscountPage2Image(bitmap: Bitmap?) {
        this.discountPage2Image.value = bitmap
        discountPage2Set = true
    }

    fun setVerificationMethod(e: StudentVerificationMethod?) {
        this.verificationMethod.value = e
    }

    fun setGivenName(value: String) {
        this.givenName.value = value
    }

    fun setFamilyName(value: String) {
        this.familyName.value = value
    }

    fun setAddressLine(value: String) {
        this.addressLine.value = value
    }

    /**
     * Identity setters take a non-null Bitmap, so a page once set can only be replaced, never
     * cleared, until the next load.
     */
    fun setIdentityPage1Image(value: Bitmap) {
        this.identityPage1Image.value = value
        this.personalIdentityPage1Set = true
    }

    fun setIdentityPage2Image(value: Bitmap) {
        this.identityPage2Image.value = value
        this.personalIdentityPage2Set = true
    }

    fun setSelectedDocument(c: DocumentType?) {
        this.selectedDocument.value = c
    }

    /**
     * Replaces the loaded photo and marks it for upload; getRouteAfterContinue only checks that a
     * bitmap exists, not how it got there.
     */
    fun setProfilePhoto(value: Bitmap) {
        this.photo.value = value
        this.profilePhotoSet = true
    }

    fun setStudentIdNumber(value: String) {
        this.studentIdNumber.value = value
    }

    /**
     * Checked first in getRouteAfterContinue, ahead of every other routing rule.
     */
    fun setFinished(z: Boolean) {
        this.finished = z
    }

    fun setMiddleName(value: String) {
        this.middleName.value = value
    }

    /**
     * Only the birth date and both names are checked; documents are checked separately through
     * isPageValid.
     */
    fun isFormValid(): Boolean {
        return getBirthDateErrors() == null
                && getGivenNameErrors() == null
                && getUserFamilyNameErrors() == null
    }

    /**
     * Returns a single NOT_EMPTY error marked "*" when no date is set, and null when the date is
     * valid.
     */
    fun getBirthDateErrors(): List<ValidationError>? {
        return if (birthDate.value == null) {
            listOf(
                ValidationError(
                    ValidationError.Type.NOT_EMPTY,
                    "*"
                )
            )
        } else {
            null
        }
    }

    fun getGivenNameErrors(): List<ValidationError>? {
        return if (givenName.value.isBlank()) {
            listOf(
                ValidationError(
                    ValidationError.Type.NOT_EMPTY,
                    "*"
                )
            )
        } else {
            null
        }
    }

    /**
     * Passes the birth date only for an existing profile; for a new one qualifiesFor receives
     * null.
     */
    fun isCustomerTypeValid(): Boolean {
        return customerType.value.qualifiesFor(if(hasExistingProfile) { birthDate.value } else null)
    }

    /**
     * Checks one page group of the document steps. Adults (ADULT, ADULT_BETWEEN_18_26, DEFAULT)
     * that are not flagged as children always pass. For everyone else, a null pageType is treated
     * like the identity pages, and an unlisted page type throws.
     */
    fun isPageValid(isChild: Boolean, pageType: CustomerPhotoType?): Boolean {
        var valid = true

        // isChild overrides the category: a child flag makes the checks apply even when
        // customerType is ADULT.
        if((isChild) || ((customerType.value != PassengerCategory.ADULT)
                && (customerType.value != PassengerCategory.ADULT_BETWEEN_18_26)
                && (customerType.value != PassengerCategory.DEFAULT)))
        {
            when(pageType) {

                // For a non-child, the identity pages are skipped only for an existing STUDENT
                // profile with a known ageCode. A new student choosing ID with only page 1 is
                // invalid; an existing student with ageCode 1 passes with no pages.
                null, CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_1, CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_2 -> {
                    // An ID card needs both pages, any other document only the first one
                    val incomplete = if (isChild) {
                        if (selectedDocument.value == DocumentType.ID) {
                            identityPage1Image.value == null || identityPage2Image.value == null
                        } else {
                            identityPage1Image.value == null
                        }
                    } else {
                        (!hasExistingProfile || customerType.value != PassengerCategory.STUDENT || ageCode.value == null)
                                && (if (selectedDocument.value == DocumentType.ID) {
                            identityPage1Image.value == null || identityPage2Image.value == null
                        } else {
                            identityPage1Image.value == null
                        })
                    }
                    if (incomplete) {
                        valid = false
                    }
                }

                CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1, CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_2 ->
                    when(verificationMethod.value ?: DEFAULT_VERIFICATION) {
                        // University verification needs no upload, so valid stays true.
                        StudentVerificationMethod.VERIFICATION_BY_STUDENTS_UNIVERSITY -> {
                            //no action
                        }
                        // Only the first page of the student card is required; page 2 is optional.
                        StudentVerificationMethod.PHOTO_OF_NATIONAL_STUDENT_ID_CARD -> {
                            valid = discountPage1Image.value != null
                        }
                        // Any non-empty number passes; its format is not checked here.
                        StudentVerificationMethod.ISIC_CARD_NUMBER -> {
                            valid = studentIdNumber.value.isNotEmpty()
                        }
                    }

                else -> throw UnsupportedClassVersionError()
            }
        }

        return valid
    }

    /**
     * Runs on Dispatchers.Default. It first clears the inputs the chosen verification method does
     * not use, then calls editUserAsync, and delivers null on OK or an error message otherwise to
     * callback on the main thread.
     */
    fun submit(callback: (String?) -> Unit) {
        viewModelScope.launch(context = Dispatchers.Default) {
            // Clearing happens before the request, so the states shown in the UI change too. For
            // example, with ISIC_CARD_NUMBER both discount images become null, and even if their
            // *Set flags are true the photo list below skips them.
            when(verificationMethod.value ?: getDefaultVerification()) {

                StudentVerificationMethod.VERIFICATION_BY_STUDENTS_UNIVERSITY -> {
                    studentIdNumber.value = ""
                    discountPage1Image.value = null
                    discountPage2Image.value = null
                }

                StudentVerificationMethod.PHOTO_OF_NATIONAL_STUDENT_ID_CARD -> {
                    studentIdNumber.value = ""
                }

                StudentVerificationMethod.ISIC_CARD_NUMBER -> {
                    discountPage1Image.value = null
                    discountPage2Image.value = null
                }
            }

            // submitting is raised inside the try so the finally always lowers it, whether the
            // request succeeded, returned an error status or threw.
            try {
                submitting.value = true

                // Unchanged values are passed as null
                val status = VirtualCardLib.getInstance().editUserAsync(
                    middleName.value.takeUnless {
                        it == originalMiddleName
                    },
                    givenName.value.takeUnless {
                        hasFirstValue
                    },
                    addressLine.value.takeUnless {
                        it == originalAddressLine
                    },
                    familyName.value.takeUnless {
                        hasSecondValue
                    },
                    birthDate.value.takeUnless {
                        hasExistingProfile
                    },
                    studentIdNumber.value.ifEmpty { null },
                    if(customerType.value == PassengerCategory.STUDENT) { 3.toShort() } else null,
                    (mutableListOf<CustomerPhoto>().apply {
                        // An image joins the upload only when both its bitmap is non-null and its
                        // *Set flag is true, so images decoded in load are never sent back. Each
                        // is PNG-encoded and then Base64-encoded.
                        photo.value?.takeIf { profilePhotoSet }?.let { photoValue ->
                            val encodedImage = Base64.encodeToString(DateTimeUtils.toPngBytes(photoValue), Base64.DEFAULT)
                            add(
                                CustomerPhoto(
                                    CustomerPhotoType.PHOTO, null,
                                    encodedImage
                                )
                            )
                        }
                        identityPage1Image.value?.takeIf { personalIdentityPage1Set }?.let { photoValue ->
                            val encodedImage = Base64.encodeToString(DateTimeUtils.toPngBytes(photoValue), Base64.DEFAULT)
                            add(
                                CustomerPhoto(
                                    CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_1, null,
                                    encodedImage
                                )
                            )
                        }
                        identityPage2Image.value?.takeIf { personalIdentityPage2Set }?.let { photoValue ->
                            val encodedImage = Base64.encodeToString(DateTimeUtils.toPngBytes(photoValue), Base64.DEFAULT)
                            add(
                                CustomerPhoto(
                                    CustomerPhotoType.PERSONAL_IDENTITY_DOCUMENT_PAGE_2, null,
                                    encodedImage
                                )
                            )
                        }
                        discountPage1Image.value?.takeIf { discountPage1Set }?.let { photoValue ->
                            val encodedImage = Base64.encodeToString(DateTimeUtils.toPngBytes(photoValue), Base64.DEFAULT)
                            add(
                                CustomerPhoto(
                                    CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1, null,
                                    encodedImage
                                )
                            )
                        }
                        discountPage2Image.value?.takeIf { discountPage2Set }?.let { photoValue ->
                            val encodedImage = Base64.encodeToString(DateTimeUtils.toPngBytes(photoValue), Base64.DEFAULT)
                            add(
                                CustomerPhoto(
                                    CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_2, null,
                                    encodedImage
                                )
                            )
                        }
                    }).toTypedArray(),
                    verificationMethod.value
                )

                // The callback runs on the main thread; any status other than OK becomes the
                // generic edit_user_error string.
                withContext(context = Dispatchers.Main) {
                    callback(
                        if(status == VirtualCardStatus.OK) {
                            null
                        } else {
                            getApplication<Application>().getString(Strings.edit_user_error)
                        }
                    )
                }
            } catch (e: VirtualCardLibException) {
                // Library exceptions become a user-facing message instead of propagating out of
                // the coroutine.
                withContext(context = Dispatchers.Main) {
                    callback(VirtualCardErrors.getErrorMessage(this@EditUserViewModel, e))
                }
            } finally {
                // Also runs if the callback itself throws, so the submitting indicator cannot stay
                // on.
                submitting.value = false
            }
        }
    }

    /**
     * Same rule as the given name: blank or whitespace-only input gives one NOT_EMPTY error marked
     * "*", and anything else gives null.
     */
    fun getUserFamilyNameErrors(): List<ValidationError>? {
        return if (familyName.value.isBlank()) {
            listOf(
                ValidationError(
                    ValidationError.Type.NOT_EMPTY,
                    "*"
                )
            )
        } else {
            null
        }
    }
}
