/*
 * Sends a customer's profile data to the service as a CustomersCustomerInput through
 * changeCustomer. The data covers personal and company details plus two free text rows. Values are
 * stored at construction and copied into a new request on each invoke. Only the service key and
 * the date of birth are transformed on the way.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync

import app.virtualcard.DateTimeUtils

import eshop.ws.models.CustomersCustomerInput
import eshop.ws.models.CustomersCustomerInputResponse

import org.threeten.bp.LocalDate

class ChangeCustomerCall(
    val serviceKey: String?,
    val eshop: EshopWs,
    val sessionId: String?,
    val customerId: String?,
    val displayName: String?,
    val title: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val mobile: String?,
    val email: String?,
    val dateOfBirth: LocalDate?,
    val registeredNumberIsic: String?,
    val isCompany: Boolean?,
    val companyName: String?,
    val companyIco: String?,
    val companyDic: String?,
    val firstRowText: String?,
    val secondRowText: String?,
    val userIpAddress: String?
) {
    suspend operator fun invoke(async: MskWebWsApiAsync): CustomersCustomerInputResponse {
        val request: CustomersCustomerInput = CustomersCustomerInput()

        // If serviceKey is null, eshop.sessionId is sent in its place. The sessionId field below
        // is set separately from the constructor argument.
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        request.setSessionId(sessionId)
        request.setCustomerId(customerId)
        request.setDisplayName(displayName)
        request.setTitle(title)
        request.setFirstName(firstName)
        request.setMiddleName(middleName)
        request.setLastName(lastName)
        request.setMobile(mobile)
        request.setEmail(email)
        // dateOfBirth is nullable and goes straight into DateTimeUtils.toPragueDate, so that
        // helper decides what a missing date becomes.
        request.setDateOfBirth(DateTimeUtils.toPragueDate(dateOfBirth))
        request.setRegisteredNumberIsic(registeredNumberIsic)
        // The nullable Boolean is passed through unchanged rather than defaulted to false.
        request.setIsCompany(isCompany)
        request.setCompanyName(companyName)
        request.setCompanyIco(companyIco)
        request.setCompanyDic(companyDic)
        request.setFirstRowText(firstRowText)
        request.setSecondRowText(secondRowText)
        request.setUserIpAddress(userIpAddress)

        return async.changeCustomer(request)
    }
}
