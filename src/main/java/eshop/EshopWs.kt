/*
 * Wraps the e-shop web service in suspend methods, each of which builds one remote request and
 * runs it through the shared helper doRequestOnWsAsync. configure must run first: it builds an
 * OkHttp client with millisecond timeouts and a Retrofit instance with a Gson converter, and every
 * request then creates its MskWebWsApiAsync service from that instance. Most methods pack their
 * arguments into a call object outside the helper and invoke it on the service inside it. The rest
 * call a top-level coroutine function directly, passing both the service and this EshopWs. The
 * helper turns HTTP, unknown-host and connection failures into VirtualCardLibException, and most
 * call objects and coroutines receive this instance along with the session, token and address
 * fields it holds.
 */
package eshop

import app.json.adapters.ByteArrayAdapter
import app.json.adapters.DateAdapter
import app.json.adapters.ZonedDateTimeAdapter
import android.util.Log
import com.google.gson.GsonBuilder
import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync
import com.bravovex.kodis.virtualcardlib.ConnectionState
import com.bravovex.kodis.virtualcardlib.VirtualCardStatus
import app.virtualcard.VirtualCardLibException
import eshop.ws.models.AutoPaymentConfigResponse
import eshop.ws.models.AutoPaymentInitResponse
import eshop.ws.models.AutoPaymentRegResponse
import eshop.ws.models.BaseResponse2
import eshop.ws.models.CardCreateResponse
import eshop.ws.models.CardTokensResult
import eshop.ws.models.CartGetCouponValidityResponse
import eshop.ws.models.CartGetCustomerProfilesResponse
import eshop.ws.models.CartNotificationCouponBoughtResponse
import eshop.ws.models.CartProcessPaymentGatewayResultResponse
import eshop.ws.models.CheckCouponZonesResponse
import eshop.ws.models.CustomerAddIsicResponse
import eshop.ws.models.CustomerImageResponse
import eshop.ws.models.CustomerPhotoResponse
import eshop.ws.models.CustomerResponse
import eshop.ws.models.CustomersCustomerInputResponse
import eshop.ws.models.GetCouponsResponse
import eshop.ws.models.GetServerTimeResponse
import eshop.ws.models.InitiateOrderPaymentResponse
import eshop.ws.models.LoginResponse2
import models.AddItemToOrderResponse
import models.CreateAutoPaymentCouponResponse
import eshop.ws.models.TariffProfilesResponse
import eshop.ws.models.UsersIsSessionAliveResponse
import eshop.ws.models.VisualInspectionKeysResponse
import eshop.ws.models.ZonesResponse
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeUnit
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds no connection until configure runs. An instance can be configured again, and later
 * requests then use the new Retrofit instance, because doRequestOnWsAsync reads the field anew on
 * each call.
 */
class EshopWs {

    companion object {
        /**
         * The fully qualified class name, used as the log tag for the network warnings written in
         * doRequestOnWsAsync.
         */
        private val TAG = EshopWs::class.java.name
    }

    /**
     * Kept so that configure can read it back while it builds Retrofit; null until configure runs.
     */
    private var baseUrl: String? = null

    /**
     * All three values are in milliseconds, as configure passes them to OkHttp. The initial 0 is
     * OkHttp's value for no timeout.
     */
    private var connectTimeout: Long = 0
    private var readTimeout: Long = 0
    private var writeTimeout: Long = 0

    /**
     * Null until configure runs. doRequestOnWsAsync dereferences it with !!, so a request made
     * before configure fails with a NullPointerException, which none of that method's catch blocks
     * handle.
     */
    private var retrofit: Retrofit? = null

    /**
     * The e-shop service key (VirtualCardLibConfig.eshopWsServiceKey), sent as serviceKey by every
     * call that is given none. Kotlin callers use either the property or getSessionId/setSessionId.
     */
    var sessionId: String? = null
        /**
         * Both accessors are renamed on the JVM because the explicit getSessionId and setSessionId
         * functions below would otherwise clash with the accessor signatures the property
         * generates.
         */
        @JvmName("sessionIdValue") get
        @JvmName("sessionIdValue") set
    /**
     * Anyone can read it, but outside code can write it only through setAuthToken.
     */
    var authToken: String? = null
        private set

    /**
     * The addresses the e-shop's e-mails lead to, as the library's configuration gives them.
     */
    var finishUserRegistrationUrl: String? = null
        /**
         * Written only by onSessionError. The other two addresses are likewise written only by
         * onSessionStarted and onSessionEnded.
         */
        private set
    var finishUserParentRegistrationUrl: String? = null
        private set
    var finishUserPasswordResetUrl: String? = null
        private set

    /**
     * Reads and writes the same backing field as the sessionId property, so a change made through
     * either route is seen by the other.
     */
    fun getSessionId(): String? = sessionId

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    /**
     * Lets outside code set the token despite the property's private setter; passing null clears
     * it.
     */
    fun setAuthToken(authToken: String?) {
        this.authToken = authToken
    }

    /**
     * Runs block with a freshly created MskWebWsApiAsync service as its receiver and returns the
     * block's result. Every public request method goes through here, so all of them fail the same
     * way. HttpException, UnknownHostException and ConnectException are mapped below; any other
     * exception, such as a SocketTimeoutException, passes through unchanged.
     */
    @Throws(VirtualCardLibException::class)
    private suspend fun <T> doRequestOnWsAsync(block: suspend MskWebWsApiAsync.() -> T): T {

        try {
            // A new service proxy is created for every request, from whichever Retrofit instance
            // configure built last.
            val service = retrofit!!.create(MskWebWsApiAsync::class.java)
            return block(service)
        } catch (e: HttpException) {
            // A missing response is treated as code -1 before the check.
            val isOk = isResultValid(e.response()?.code() ?: -1)
            if (!isOk) {
                // Null when the exception carries no response or no error body; otherwise it is
                // the whole error body as text.
                val errorMessage = e.response()?.errorBody()?.extractErrorMessage()

                throw VirtualCardLibException(
                    status = VirtualCardStatus.WS_CALL_ERROR,
                    errorText = errorMessage
                )
            }
        } catch (e: UnknownHostException) {
            // The host lookup failed. The exception is logged and then reported as
            // SERVER_UNAVAILABLE, without the original exception attached as the cause.
            Log.w(TAG, e)
            throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE)
        } catch (e: ConnectException) {
            Log.w(TAG, e)
            // Unlike the unknown-host case, this keeps the ConnectException as the cause of the
            // thrown exception.
            throw VirtualCardLibException(status = VirtualCardStatus.WS_CALL_ERROR, cause = e)
        }

        // an HTTP error with an accepted status code yields no result
        return null as T
    }

    /**
     * Sends customerProfileNo as customerNo, tariffProfileNo as couponNo and productTypeCode as
     * the card type, with validFromDateTime as the start. No service key and no user IP address
     * are sent.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun fetchTicketValidity(
        sessionId: String?,
        validFromDateTime: LocalDateTime,
        tariffProfileValidTimeTypeCode: String? = null,
        customerProfileNo: Short,
        tariffProfileNo: Short,
        normalizedZonesNo: String? = null,
        productTypeCode: Int
    ): CartGetCouponValidityResponse {

        // The request has no field for the time type or the zones; the validity window follows
        // from the tariff profile and validFrom, so validTo and customerId stay null.
        val args = CouponValidityCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = sessionId,
            customerNo = customerProfileNo,
            couponNo = tariffProfileNo,
            validFrom = validFromDateTime,
            validTo = null,
            userIpAddress = null,
            cardTypeNo = productTypeCode,
            customerId = null
        )

        // args(this) invokes the call object with the service as its argument. Inside the block,
        // this is the MskWebWsApiAsync receiver, not the EshopWs that was stored in args above.
        return doRequestOnWsAsync { args(this) }
    }

    /**
     * customerCardId picks whose coupons are listed. includeTickets is sent unchanged as the
     * onlyActive flag, so passing false sends onlyActive=false.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun fetchCoupons(
        sessionId: String?,
        customerCardId: String?,
        includeTickets: Boolean
    ): GetCouponsResponse {

        val args = CouponsCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = sessionId,
            customerId = customerCardId,
            onlyActive = includeTickets,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * withCards and withDetails are sent, in that order, as the discount filter and the request
     * filter.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun fetchCustomerProfiles(
        sessionId: String?,
        withCards: Boolean,
        withDetails: Boolean
    ): CartGetCustomerProfilesResponse {

        val args = CustomerProfilesCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = sessionId,
            filterForDiscount = withCards,
            filterForRequest = withDetails,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * The session given as token is the only identifying value sent; no customer id goes with it.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getCustomers(
        token: String?
    ): CustomerResponse {

        // token is the customer's session id.
        val args = CustomersCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = token,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * photoTypeId is sent as imageType and selects which of customerId's stored images the
     * response covers.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getImage(
        token: String?,
        customerId: String?,
        photoTypeId: Int
    ): CustomerImageResponse {

        val args = ImageCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = token,
            customerId = customerId,
            imageType = photoTypeId,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * Needs the session and the customer id; no image type is sent, unlike getImage.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun getLastConfirmedPhoto(
        token: String?,
        customerId: String?
    ): CustomerPhotoResponse {

        val args = LastConfirmedPhotoCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = token,
            customerId = customerId,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * Takes no session and returns a GetServerTimeResponse. ServerTimeCall is built without
     * arguments, so unlike the other call objects it is not handed this instance.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun fetchAccountInfo(): GetServerTimeResponse {

        val args = ServerTimeCall()
        return doRequestOnWsAsync { args(this) }
    }

    /**
     * filterTariffProfileNo goes out as customerNo, and filterOnlyActualItems as isAutoPayment.
     * The default null leaves that filter unset, and the family-tariff filter is always left null.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun fetchTariffProfiles(
        sessionId: String?,
        filterValidDateTime: LocalDateTime,
        filterTariffProfileNo: Short,
        filterTariffProfileProductTypeCode: Int,
        filterOnlyActualItems: Boolean? = null
    ): TariffProfilesResponse {

        val args = TariffProfilesCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = sessionId,
            startDate = filterValidDateTime,
            customerNo = filterTariffProfileNo,
            cardTypeNo = filterTariffProfileProductTypeCode,
            isAutoPayment = filterOnlyActualItems,
            isFamilyTariff = null,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * The key window runs from begin to end. keyId is sent as collectionId, so its null default
     * sends no collection id.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun fetchVisualInspectionKeys(
        sessionId: String?,
        secMode: Byte,
        keyId: Byte? = null,
        collectionId: String? = null,
        begin: LocalDateTime,
        end: LocalDateTime
    ): VisualInspectionKeysResponse {

        // The security mode is the key type; collectionId names the diversified key collection
        // of a card and is sent as the customer card id.
        val args = VisualInspectionKeysCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = sessionId,
            visualInspectionKeyTypeNo = secMode,
            collectionId = keyId,
            customerCardId = collectionId,
            begin = begin,
            end = end,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * from and to go out as the customer and tariff profile numbers, and cardId as the card type.
     * A null dateTimeOffset, the default, sends no start date.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun fetchZones(
        sessionId: String?,
        dateTimeOffset: LocalDateTime? = null,
        from: Short,
        to: Short,
        cardId: Int
    ): ZonesResponse {

        val args = ZonesCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = sessionId,
            startDate = dateTimeOffset,
            customerProfileNo = from,
            tariffProfileNo = to,
            cardType = cardId,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * couponUid becomes the order id and autoRenewal becomes userAgrees. When couponData keeps its
     * null default, no redirect address is sent.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun createPayment(
        sessionId: String?,
        couponData: String? = null,
        couponUid: String?,
        lang: String?,
        autoRenewal: Boolean,
        successUrl: String?,
        notifLang: String? = null
    ): AutoPaymentInitResponse {

        // The auto-payment purchase (the ticket screen through buyAutoPaymentTicketAsync) hands
        // the return address in couponData, the response method ("GET") in lang and the
        // agreement id in successUrl, so they go to those fields; the language is notifLang.
        val args = SubmitCardApplicationCall(
            serviceKey = null,
            eshop = this,
            sessionId = sessionId,
            autoPaymentAgreementId = successUrl,
            orderId = couponUid,
            language = notifLang,
            userAgrees = autoRenewal,
            eshopRedirectUrl = couponData,
            responseMethod = lang,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * paymentTransactionId is sent as the id of the order to be paid. language is passed on
     * unchanged, and no user IP address is sent.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun initiatePayment(
        sessionId: String?,
        redirectUrlOnSuccess: String?,
        paymentTransactionId: String?,
        redirectUrlOnFail: String?,
        language: String?
    ): InitiateOrderPaymentResponse {

        // The ticket screen hands the response method ("GET") in the first place and the return
        // address in the second, so they go to responseMethod and eshopRedirectUrl.
        val args = CardsListCall(
            serviceKey = null,
            eshop = this,
            sessionId = sessionId,
            orderId = paymentTransactionId,
            eshopRedirectUrl = redirectUrlOnFail,
            responseMethod = redirectUrlOnSuccess,
            language = language,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * sessionId is the only value sent; the service's response is returned as received.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun isSessionAlive(
        sessionId: String?
    ): UsersIsSessionAliveResponse {

        val args = SessionAliveCall(
            serviceKey = null,
            eshop = this,
            sessionId = sessionId,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * Adds one ticket item to an order. note travels as cardCVC and promoCode as the order id.
     * originStop and destinationStop become the two surcharge reference numbers, and
     * priceWithoutVat, vatRate and vatAmount become the surcharge amount, interest and fare.
     * ticketPrice is widened from Float, so 1.1f arrives as 1.100000023841858, because widening
     * keeps the float's binary value.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun submitOrder(
        sessionId: String?,
        cardCustomerLogin: String?,
        customerCards: List<String>?,
        clearingCardId: String?,
        note: String? = null,
        promoCode: String? = null,
        couponType: Int,
        ticketValidFrom: LocalDateTime,
        customerProfileNo: Short,
        tariffProfileNo: Short,
        zonesNo: String?,
        ticketPrice: Float,
        ticketValidTo: LocalDateTime? = null,
        originStop: String? = null,
        destinationStop: String? = null,
        priceWithoutVat: Double,
        vatRate: Double,
        vatAmount: Double,
        virtualCardRequestSource: Int
    ): AddItemToOrderResponse {

        // The customer's login is the e-mail the order is made for. The request has no field
        // for the end of validity, which follows from the tariff profile.
        val args = AddItemToOrderCall(
            serviceKey = null,
            eshop = this,
            sessionId = sessionId,
            email = cardCustomerLogin,
            customerCardIds = customerCards,
            cardIdentifier = clearingCardId,
            cardCVC = note,
            orderId = promoCode,
            itemTypeNo = couponType,
            validFrom = ticketValidFrom,
            customerProfileNo = customerProfileNo,
            tariffProfileNo = tariffProfileNo,
            userIpAddress = null,
            price = ticketPrice.toDouble(),
            cardRequestId = null,
            tariffSurchargePaymentReferenceNumber = originStop,
            tariffSurchargePaymentReferenceNumber2 = destinationStop,
            tariffSurchargeAmount = priceWithoutVat,
            tariffSurchargeInterest = vatRate,
            tariffSurchargeFare = vatAmount,
            requestSource = virtualCardRequestSource,
            zones = zonesNo
        )

        // The call object was built above with eshop = this, the EshopWs instance, before the
        // block switches this to the service.
        return doRequestOnWsAsync { args(this) }
    }

    /**
     * transactionNumber is the only identifier sent, as voTransactionId, and the order id stays
     * null.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun sendTicketDocumentToEmail(
        sessionId: String?,
        email: String? = null,
        transactionNumber: String?
    ): CartNotificationCouponBoughtResponse {

        // The document goes to the customer's own address, so email has no field here.
        val args = NotificationCouponBoughtCall(
            serviceKey = null,
            eshop = this,
            sessionId = sessionId,
            orderId = null,
            voTransactionId = transactionNumber,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * Sends the user name and password without a session. The LoginResponse2 is returned as
     * received; nothing here stores a session or token from it.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun loginUser(
        login: String?,
        password: String?
    ): LoginResponse2 {

        val args = AuthenticateLoginCall(
            serviceKey = null,
            eshop = this,
            userName = login,
            password = password,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * Forwards the payment gateway's data. Unlike most methods here, it passes on a caller-given
     * serviceKey and user IP address, both null by default.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun registerAutoPayment(
        paymentGWData: String?,
        serviceKey: String? = null,
        sessionId: String?,
        userIpAddress: String? = null
    ): AutoPaymentRegResponse {

        val args = ProcessAutoPaymentRegCall(
            paymentGWData = paymentGWData,
            serviceKey = serviceKey,
            eshop = this,
            sessionId = sessionId,
            userIpAddress = userIpAddress
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * regIsicNumber is sent as registeredNumberIsic. The company identification and taxpayer
     * numbers are sent as companyIco and companyDic, and displayName and isCompany are left null.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun updateCustomer(
        sessionID: String?,
        customerID: String?,
        title: String?,
        firstName: String?,
        middleName: String?,
        lastName: String?,
        mobile: String?,
        email: String?,
        regIsicNumber: String?,
        language: String? = null,
        birthDate: LocalDate?,
        isVerified: Boolean? = null,
        companyName: String?,
        companyIdentificationNumber: String?,
        companyTaxpayerIdentificationNumber: String?,
        firstRowText: String?,
        secondRowText: String?
    ): CustomersCustomerInputResponse {

        // ChangeCustomer has no field for the language or the verified flag; those are the
        // e-shop's to set.
        val args = ChangeCustomerCall(
            serviceKey = null,
            eshop = this,
            sessionId = sessionID,
            customerId = customerID,
            displayName = null,
            title = title,
            firstName = firstName,
            middleName = middleName,
            lastName = lastName,
            mobile = mobile,
            email = email,
            dateOfBirth = birthDate,
            registeredNumberIsic = regIsicNumber,
            isCompany = null,
            companyName = companyName,
            companyIco = companyIdentificationNumber,
            companyDic = companyTaxpayerIdentificationNumber,
            firstRowText = firstRowText,
            secondRowText = secondRowText,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * Built the same way as registerAutoPayment: the gateway data plus an optional serviceKey and
     * user IP address, both forwarded as given.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun processPaymentGatewayResult(
        paymentGWData: String?,
        serviceKey: String? = null,
        sessionId: String?,
        userIpAddress: String? = null
    ): CartProcessPaymentGatewayResultResponse {

        val args = ProcessPaymentGatewayResultCall(
            paymentGWData = paymentGWData,
            serviceKey = serviceKey,
            eshop = this,
            sessionId = sessionId,
            userIpAddress = userIpAddress
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * cardId becomes customerCardId. For example, enable=true sends inactive=false, and
     * enable=false sends inactive=true.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun changeCardStatus(
        sessionId: String?,
        customerId: String?,
        notificationToken: String?,
        cardId: String?,
        enable: Boolean
    ): BaseResponse2 {

        // Notifications that are not enabled are sent as an inactive token.
        val args = ChangeNotificationTokenCall(
            serviceKey = null,
            eshop = this,
            sessionId = sessionId,
            customerId = customerId,
            token = notificationToken,
            customerCardId = cardId,
            inactive = !enable,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    @Throws(VirtualCardLibException::class)
    suspend fun changeCustomerPassword(
        sessionId: String?,
        oldPassword: String?,
        newPassword: String?,
        language: String?
    ): BaseResponse2 {

        return doRequestOnWsAsync {
            // api = this is the service that doRequestOnWsAsync created, because the block's
            // receiver is MskWebWsApiAsync. The enclosing instance therefore has to be named
            // explicitly as this@EshopWs.
            changePasswordCoroutine(
                api = this,
                serviceKey = null,
                eshop = this@EshopWs,
                sessionId = sessionId,
                oldPassword = oldPassword,
                password = newPassword,
                language = language,
                userIpAddress = null
            )
        }
    }

    /**
     * cardId is sent as tokenID, and connectionState as the card state to change to.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun sendMessage(
        sessionId: String?,
        cardId: String?,
        connectionState: ConnectionState
    ): BaseResponse2 {
        return doRequestOnWsAsync {
            changeVirtualCardStateCoroutine(
                api = this,
                serviceKey = null,
                eshop = this@EshopWs,
                sessionId = sessionId,
                tokenID = cardId,
                cardState = connectionState,
                userIpAddress = null
            )
        }
    }

    @Throws(VirtualCardLibException::class)
    suspend fun requestPayment(
        sessionId: String?,
        dateTimeFrom: LocalDateTime,
        tariffProfileNo: Short,
        weightedZonesNo: Short,
        excludedZonesNo: String?,
        cardType: Int,
        cardNo: String?
    ): CheckCouponZonesResponse {

        // Passed on in order: the library hands the customer profile, the tariff profile and
        // the zones in these three places.
        return doRequestOnWsAsync {
            // cardNo is sent as the customer card id, and no card identifier goes with it.
            checkCouponZonesCoroutine(
                api = this,
                serviceKey = null,
                eshop = this@EshopWs,
                sessionId = sessionId,
                validFrom = dateTimeFrom,
                customerProfileNo = tariffProfileNo,
                tariffProfileNo = weightedZonesNo,
                zones = excludedZonesNo,
                cardType = cardType,
                customerCardId = cardNo,
                cardIdentifier = null,
                userIpAddress = null
            )
        }
    }

    /**
     * Overloads the submitOrder above. Kotlin tells the two apart by the second argument, a
     * non-null List<String> here against a String? there, and this overload returns an
     * auto-payment coupon instead of an order item. An empty cardNo sends a null customer card id,
     * and any entries after the first are dropped.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun submitOrder(
        sessionId: String?,
        cardNo: List<String>,
        customerProfileNo: Short,
        tariffProfileNo: Short,
        zoneCombinationNo: String,
        validFrom: LocalDateTime,
        validTo: LocalDateTime?,
        source: Int
    ): CreateAutoPaymentCouponResponse {

        // An auto-payment coupon is made for the first (the library's only) card and for the
        // one zone combination; source is the request source, which this request has no field
        // for, so the card type is the virtual card.
        return doRequestOnWsAsync {
            // zones is a one-element list made from zoneCombinationNo; for example, "3" is sent as
            // ["3"].
            createAutoPaymentCouponCoroutine(
                api = this,
                serviceKey = null,
                eshop = this@EshopWs,
                sessionId = sessionId,
                zones = listOf(zoneCombinationNo),
                customerProfileNo = customerProfileNo,
                tariffProfileNo = tariffProfileNo,
                cardIdentifier = null,
                validFrom = validFrom,
                validTo = validTo,
                cardType = CardType.VIRTUAL_CARD.code,
                customerCardId = cardNo.firstOrNull()
            )
        }
    }

    /**
     * fileDataBase64 is sent as given, and fileUrl is accepted but not sent. idFilePhotoType is
     * sent as the customer image type.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun updateCustomerPhoto(
        sessionID: String?,
        customerID: String?,
        fileDataBase64: String?,
        fileUrl: String? = null,
        idFilePhotoType: Int,
        fileName: String?
    ): BaseResponse2 {

        // The image goes as the colour photo; the service derives the black-and-white one, and a
        // file address has no field.
        return doRequestOnWsAsync {
            updateImageCoroutine(
                api = this,
                serviceKey = null,
                eshop = this@EshopWs,
                sessionId = sessionID,
                customerId = customerID,
                photoColor = fileDataBase64,
                photoBW = null,
                customerImageType = idFilePhotoType,
                fileName = fileName,
                userIpAddress = null
            )
        }
    }

    /**
     * Asks for a new virtual card for customerId, with name sent as cardName; the service's
     * CardCreateResponse is returned unchanged.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun createCard(
        sessionId: String?,
        customerId: String?,
        name: String?
    ): CardCreateResponse {

        return doRequestOnWsAsync {
            createVirtualCardCoroutine(
                api = this,
                serviceKey = null,
                eshop = this@EshopWs,
                sessionId = sessionId,
                customerId = customerId,
                cardName = name,
                userIpAddress = null
            )
        }
    }

    /**
     * A null requestType sends neither a text type nor any text.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun sendRequest(
        sessionId: String?,
        requestType: Int?
    ): BaseResponse2 {
        // The request type alone says what is asked for, so no free text is sent.
        return doRequestOnWsAsync {
            writeUsCoroutine(
                api = this,
                serviceKey = null,
                eshop = this@EshopWs,
                sessionId = sessionId,
                defaultTextType = requestType,
                text = null,
                userIpAddress = null
            )
        }
    }

    private fun isResultValid(code: Int): Boolean {
        return false
    }

    /**
     * Sends isicNumber as the registered number for customerID, with idDiscountAction sent as
     * mode.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun applyDiscount(
        sessionID: String?,
        customerID: String?,
        isicNumber: String?,
        idDiscountAction: Int
    ): CustomerAddIsicResponse {

        return doRequestOnWsAsync {
            customerAddIsicCoroutine(
                api = this,
                serviceKey = null,
                eshop = this@EshopWs,
                sessionId = sessionID,
                customerId = customerID,
                registeredNumberIsic = isicNumber,
                mode = idDiscountAction,
                userIpAddress = null
            )
        }
    }

    /**
     * Reads the whole body into a string. An OkHttp body can be consumed only once, so a second
     * call on the same body does not yield the text again. As a member extension, it can be called
     * only where an EshopWs is in scope.
     */
    fun ResponseBody.extractErrorMessage(): String {
        return string()
    }

    /**
     * Reads the auto-payment configuration for the session through the same helper, so it fails in
     * the same ways as the other requests.
     */
    suspend fun fetchPreferences(
        sessionId: String?
    ): AutoPaymentConfigResponse {
        return doRequestOnWsAsync {
            getAutoPaymentConfigCoroutine(
                api = this,
                serviceKey = null,
                eshop = this@EshopWs,
                sessionId = sessionId,
                userIpAddress = null
            )
        }
    }

    /**
     * Lists the card tokens of customerId. The call object is handed this instance under the name
     * eshopWs, like the first group of methods above.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun fetchCardTokens(
        sessionId: String?,
        customerId: String?
    ): CardTokensResult {

        val args = CardsInfoCall(
            serviceKey = null,
            eshopWs = this,
            sessionId = sessionId,
            customerId = customerId,
            userIpAddress = null
        )

        return doRequestOnWsAsync { args(this) }
    }

    /**
     * Must run before any request. It stores the settings and then builds a new OkHttp client and
     * Retrofit instance. Calling it again replaces both for later requests, while a request
     * already running keeps the service it created. Retrofit rejects a baseUrl whose path does not
     * end in '/' with an IllegalArgumentException, thrown from here.
     */
    fun configure(
        baseUrl: String,
        connectTimeout: Long,
        readTimeout: Long,
        writeTimeout: Long
    ) {
        // The fields are assigned before taking the lock, and the build below reads them back
        // through this.
        this.baseUrl = baseUrl
        this.connectTimeout = connectTimeout
        this.readTimeout = readTimeout
        this.writeTimeout = writeTimeout

        // The lock is held on this EshopWs, and only the client build and the assignment of
        // retrofit happen inside it.
        synchronized(this) {
            // A new builder each time, so no setting carries over from an earlier configure.
            val okHttpClientBuilder = OkHttpClient.Builder()

            // set timeouts
            okHttpClientBuilder.connectTimeout(
                this.connectTimeout,
                TimeUnit.MILLISECONDS
            )
            okHttpClientBuilder.readTimeout(
                this.readTimeout,
                TimeUnit.MILLISECONDS
            )
            okHttpClientBuilder.writeTimeout(
                this.writeTimeout,
                TimeUnit.MILLISECONDS
            )

            // building client
            val client = okHttpClientBuilder.build()

            // set json with gson
            val gsonBuilder = GsonBuilder()
            // Gson gets custom adapters for Date, ZonedDateTime and ByteArray; every other type
            // uses Gson's default mapping.
            gsonBuilder.registerTypeAdapter(Date::class.java, DateAdapter())
            gsonBuilder.registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter())
            gsonBuilder.registerTypeAdapter(ByteArray::class.java, ByteArrayAdapter())

            // building retrofit with gson
            retrofit = Retrofit.Builder()
                .baseUrl(this.baseUrl!!)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build()
        }

    }

    /**
     * The library hands this the address where a parent finishes a child's registration.
     */
    fun onSessionStarted(sessionId: String?) {
        // Stores the argument as given in place of any earlier value; null clears it.
        finishUserParentRegistrationUrl = sessionId
    }

    /**
     * The library hands this the address where a password reset is finished.
     */
    fun onSessionEnded(sessionId: String?) {
        // Stores the argument as given in place of any earlier value; null clears it.
        finishUserPasswordResetUrl = sessionId
    }

    /**
     * The library hands this the address where a registration is finished.
     */
    fun onSessionError(sessionId: String?) {
        // Stores the argument as given in place of any earlier value; null clears it.
        finishUserRegistrationUrl = sessionId
    }
}
