package com.bravovex.kodis.virtualcardlib

import android.os.Build
import app.virtualcard.CustomerPhoto
import app.virtualcard.VirtualCardLibException
import com.bravovex.kodis.virtualcardlib.db.Customer
import eshop.CustomerPhotoType
import eshop.DiscountAction
import eshop.EshopWs
import eshop.ws.models.BaseResponse2
import eshop.ws.models.CustomerAddIsicResponse
import eshop.ws.models.CustomersCustomerInputResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate

class VirtualCardLib private constructor(private val config: VirtualCardLibConfig) {

    private var api: EshopWs? = null

    companion object {
        private var instance: VirtualCardLib? = null

        /**
         * Virtual Card Library is designed to help with ISIC card management on mobile devices.
         * Most of the operations require authenticated session and we intend to only one user per application install.
         *
         * @param config configuration entity describing behavior of the library
         * @param[osApiVersion] version of the device's OS API
         */
        @Throws(VirtualCardLibException::class)
        fun init(config: VirtualCardLibConfig, osApiVersion: String): VirtualCardLib {
            if(instance != null) {
                throw VirtualCardLibException(ErrorCode.VIRTUAL_CARD_LIB_ALREADY_INITIALIZED)
            }

            if (osApiVersion.isEmpty()) {
                throw VirtualCardLibException(ErrorCode.IllegalApiVersion)
            }

            // Instance is assigned before the instance-level init, so the constructor check below
            // sees null and passes.
            instance = VirtualCardLib(config)

            instance!!.init(Build.SERIAL, config, osApiVersion)

            return instance!!
        }
    }

    init {
        // Rejects construction only once instance is already set. Init above also performs this
        // check before constructing.
        if(instance != null){
            throw VirtualCardLibException(ErrorCode.VIRTUAL_CARD_LIB_ALREADY_INITIALIZED);
        }
    }


    private interface SyncTask
    {
        @Throws(VirtualCardLibException::class)
        suspend fun doSyncAsync()
    }

    /**
     * This operation allows to edit customer's personal details
     */
    @Throws(VirtualCardLibException::class)
    suspend fun editUserAsync(
        title: String?,
        firstName: String?,
        middleName: String?,
        lastName: String?,
        dateOfBirth: LocalDate?,
        isicNumber: String?,
        organizationID: Short?,
        photos: Array<CustomerPhoto>?,
        verificationMethod: StudentVerificationMethod?
    ) : ErrorCode = withContext(Dispatchers.b()) {
        // Held outside the try so the generic catch can still attach the customer id when the
        // failure comes after the user lookup.
        var loggedInUser: Customer? = null
        val customer: Customer = try {
            val user: Customer = getLoggedInUser() ?: throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)
            loggedInUser = user
            // The session is refreshed before editing. Any non-OK code aborts the edit before a
            // server call is made.
            val sessionErrorCode = refreshUserAsync()

            if(sessionErrorCode != ErrorCode.OK){
                throw VirtualCardLibException(sessionErrorCode, customerEshopId = user.eshopCustomerId);
            }
            user
        } catch (ex: VirtualCardLibException) {
            throw ex
        } catch (e: Exception) {
            throw VirtualCardLibException(ErrorCode.UNKNOWN, e, loggedInUser?.eshopCustomerId)
        }

        if(api == null){
            throw VirtualCardLibException(ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, customerEshopId = customer.eshopCustomerId);
        }

        var exception: VirtualCardLibException? = null

        try {
            // The customer update is sent only when at least one personal field is given. Null
            // arguments fall back to the stored values, and mobile, email and the company fields
            // are always resent unchanged.
            if(title != null || firstName != null || middleName != null|| lastName != null|| dateOfBirth != null){
                val response: CustomerAddIsicResponse? = api!!.updateCustomer(
                    sessionID = customer.getSessionId(),
                    customerID = customer.eshopCustomerId,
                    title = title ?: customer.title,
                    firstName = firstName ?: customer.firstName,
                    middleName = middleName ?: customer.middleName,
                    lastName = lastName ?: customer.lastName,
                    mobile = customer.mobile,
                    email = customer.email,
                    regIsicNumber = if (customer.registeredIsicNumber.isNullOrEmpty()) customer.isicNumber else customer.registeredIsicNumber,
                    language = customer.language,
                    birthDate = dateOfBirth ?: customer.dateOfBirth,
                    isVerified = customer.isVerified,
                    companyName = customer.companyName,
                    companyIdentificationNumber = customer.companyIdentificationNumber,
                    companyTaxpayerIdentificationNumber = customer.companyTaxpayerIdentificationNumber,
                    firstRowText = customer.firstRowText,
                    secondRowText = customer.secondRowText
                )

                if (response == null) {
                    throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, customerEshopId = customer.eshopCustomerId)
                }

                // The response id is mapped to an ErrorCode. Anything other than OK aborts the
                // remaining steps.
                var errorCode = ErrorCode.helper.fromCode(response.id.toInt())

                if (errorCode != ErrorCode.OK) {
                    throw VirtualCardLibException(
                        errorCode = errorCode,
                        explanation = response.technicalText,
                        userFriendlyText = response.text,
                        customerEshopId = customer.eshopCustomerId
                    )
                }
            }

            // Photos of a discount entitlement document sent for verification by national student ID card
            val hasDiscountDocumentPhoto = !photos.isNullOrEmpty() &&
                    verificationMethod == StudentVerificationMethod.PHOTO_OF_NATIONAL_STUDENT_ID_CARD &&
                    photos.firstOrNull {
                        it.customerPhotoType == CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_1 ||
                                it.customerPhotoType == CustomerPhotoType.DISCOUNT_ENTITLEMENT_DOCUMENT_PAGE_2
                    } != null

            // Photos with empty base64 content are skipped. The first rejected upload stops the
            // loop, so photos uploaded before it stay on the server.
            photos?.forEach {
                if(it.fileContentBase64.isNotEmpty()) {
                    val response: BaseResponse2? = api!!.updateCustomerPhoto(
                        sessionID = customer.getSessionId(),
                        customerID = customer.eshopCustomerId,
                        fileDataBase64 = it.fileContentBase64,
                        fileUrl = null,
                        idFilePhotoType = it.customerPhotoType.value,
                        fileName = it.fileName
                    )

                    if (response == null) {
                        throw VirtualCardLibException(
                            ErrorCode.SERVER_UNAVAILABLE,
                            customerEshopId = customer.eshopCustomerId
                        )
                    }

                    val errorCode = ErrorCode.helper.fromCode(response.id.toInt())

                    if (errorCode != ErrorCode.OK) {
                        throw VirtualCardLibException(
                            errorCode = errorCode,
                            explanation = response.technicalText,
                            userFriendlyText = response.text,
                            customerEshopId = customer.eshopCustomerId
                        )
                    }
                }
            }

            // With nothing else to edit, apply the discount by ISIC card number or by the student's university
            if (title == null && firstName == null && middleName == null && lastName == null && dateOfBirth == null &&
                photos.isNullOrEmpty() && !hasDiscountDocumentPhoto && verificationMethod != null &&
                ((verificationMethod == StudentVerificationMethod.ISIC_CARD_NUMBER && !isicNumber.isNullOrEmpty()) ||
                        verificationMethod == StudentVerificationMethod.VERIFICATION_BY_STUDENTS_UNIVERSITY)
            ) {
                // This runs only when no personal field and no photo was given. The enclosing
                // condition admits only the two methods mapped here, so the else branch is not
                // reached.
                val discountAction = when (verificationMethod) {
                    StudentVerificationMethod.ISIC_CARD_NUMBER -> DiscountAction.SAVE_AND_APPLY_DISCOUNT
                    StudentVerificationMethod.VERIFICATION_BY_STUDENTS_UNIVERSITY -> DiscountAction.SAVE_AND_APPLY_DISCOUNT_VERIFICATION_BY_STUDENTS_UNIVERSITY
                    else -> null
                }

                // The ISIC number is sent only for ISIC_CARD_NUMBER verification. University
                // verification sends null.
                val response: CustomersCustomerInputResponse? = api!!.applyDiscount(
                    sessionID = customer.getSessionId(),
                    customerID = customer.eshopCustomerId,
                    isicNumber = if (verificationMethod == StudentVerificationMethod.ISIC_CARD_NUMBER) isicNumber else null,
                    idDiscountAction = discountAction!!.value
                )

                if (response == null) {
                    throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, customerEshopId = customer.eshopCustomerId)
                }

                val errorCode = ErrorCode.helper.fromCode(response.id.toInt())

                if (errorCode != ErrorCode.OK) {
                    throw VirtualCardLibException(
                        errorCode = errorCode,
                        explanation = response.technicalText,
                        userFriendlyText = response.text,
                        customerEshopId = customer.eshopCustomerId
                    )
                }
            }
        } catch (ex: VirtualCardLibException) {
            // Errors are stored rather than thrown so the user refresh below still runs.
            exception = ex
        } catch (e: Exception) {
            exception = VirtualCardLibException(ErrorCode.UNKNOWN, e)
        }

        // The user is refreshed even after a failed edit; the edit's error takes precedence
        try {
            val errorCode = refreshUserAsync()

            // Refresh runs even after a failed edit, but a stored edit exception always wins over
            // the refresh result. On success this block evaluates to OK, so any other outcome
            // reaches the caller as a thrown exception.
            if(errorCode != ErrorCode.OK || exception != null){
                throw exception ?: VirtualCardLibException(errorCode, customerEshopId = customer.eshopCustomerId)
            }

            ErrorCode.OK
        } catch (ex: VirtualCardLibException) {
            // If the refresh itself throws, the earlier edit exception is still rethrown in its
            // place, so callers see the first failure.
            throw exception ?: ex
        } catch (e: Exception) {
            throw exception ?: VirtualCardLibException(ErrorCode.UNKNOWN, e, customer.eshopCustomerId)
        }
    }
}
