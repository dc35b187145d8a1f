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
import models.OrderHistoryResponse
import models.SubmitOrderResponse
import eshop.ws.models.TariffProfilesResponse
import eshop.ws.models.UsersIsSessionAliveResponse
import eshop.ws.models.VisualInspectionKeysResponse
import eshop.ws.models.ZonesResponse
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeUnit
import ne.f_2
import ne.g_2
import ne.j_2
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class EshopWs {

    companion object {
        private val TAG = EshopWs::class.java.name
    }

    /**
     * Null until configure(); the timeouts below stay 0 until then. configure() overwrites them
     * before the client is built, so these defaults never reach OkHttp.
     */
    private var baseUrl: String? = null

    private var connectTimeout: Long = 0
    private var readTimeout: Long = 0
    private var writeTimeout: Long = 0

    private var retrofit: Retrofit? = null

    var sessionId: String? = null
    var authToken: String? = null

    @Throws(VirtualCardLibException::class)
    private suspend fun <T> doRequestOnWsAsync(block: suspend MskWebWsApiAsync.() -> T): T {

        try {
            // configure() must have run first; until then retrofit is null and this throws
            // NullPointerException rather than VirtualCardLibException. The proxy is made from
            // whatever retrofit holds at this moment, so a request that started before a later
            // configure() keeps the earlier client.
            val service = retrofit!!.create(MskWebWsApiAsync::class.java)
            return block(service)
        } catch (e: HttpException) {
            // A HttpException with no attached response counts as code -1.
            val isOk = isResultValid(e.response()?.code() ?: -1)
            if (!isOk) {
                // The raw error body text is passed on as the message of the thrown exception.
                val errorMessage = e.response()?.errorBody()?.extractErrorMessage()

                throw VirtualCardLibException(
                    status = VirtualCardStatus.WS_CALL_ERROR,
                    sibsErrorMessage = errorMessage
                )
            }
        } catch (e: UnknownHostException) {
            // The host name could not be resolved, so the server counts as unavailable; the
            // exception is only logged, not attached as cause.
            Log.w(TAG, e)
            throw VirtualCardLibException(VirtualCardStatus.SERVER_UNAVAILABLE)
        } catch (e: ConnectException) {
            Log.w(TAG, e)
            // Here the host resolved but the connection failed; this is reported as a call error,
            // with the original exception kept as cause.
            throw VirtualCardLibException(status = VirtualCardStatus.WS_CALL_ERROR, cause = e)
        }

        // an HTTP error with an accepted status code yields no result
        return null as T
    }

    /**
     * Every public call below follows the same pattern. It packs its arguments into a call object,
     * passes this instance as eshopWs where the call takes it, and runs it through
     * doRequestOnWsAsync. All calls therefore share one error mapping and the client built by
     * configure().
     */
    @Throws(VirtualCardLibException::class)
    suspend fun sendPaymentRequest(
        cardId: String? = null,
        accountNumber: String,
        dateFrom: g_2,
        dateTo: g_2,
        currencyId: Short,
        paymentTypeId: Short,
        amount: String,
        sequence: Int,
        note: String? = null
    ): CartGetCouponValidityResponse {

        val args = CouponValidityCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            currencyId = currencyId,
            paymentTypeId = paymentTypeId,
            dateFrom = dateFrom,
            dateTo = dateTo,
            amount = amount,
            sequence = sequence,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun changeCardStatus(
        cardId: String? = null,
        accountNumber: String,
        status: String,
        enabled: Boolean,
        note: String? = null
    ): GetCouponsResponse {

        val args = CouponsCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            status = status,
            enabled = enabled,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun updateCardLimits(
        cardId: String? = null,
        accountNumber: String,
        onlineEnabled: Boolean,
        posEnabled: Boolean,
        note: String? = null
    ): CartGetCustomerProfilesResponse {

        val args = CustomerProfilesCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            onlineEnabled = onlineEnabled,
            posEnabled = posEnabled,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchCardDetails(
        cardId: String? = null,
        accountNumber: String,
        customerId: String? = null
    ): CustomerResponse {

        val args = CustomersCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun activateCard(
        cardId: String? = null,
        accountNumber: String,
        customerId: String,
        imageType: Int,
        note: String? = null
    ): CustomerImageResponse {

        val args = ImageCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            imageType = imageType,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchCardTransactions(
        cardId: String? = null,
        accountNumber: String,
        dateFrom: String,
        dateTo: String? = null
    ): CustomerPhotoResponse {

        val args = LastConfirmedPhotoCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            dateFrom = dateFrom,
            dateTo = dateTo
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchAccountInfo(): GetServerTimeResponse {

        // Unlike the other call objects, ServerTimeCall takes no arguments and is not given this
        // instance.
        val args = ServerTimeCall()
        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun requestTopUp(
        cardId: String? = null,
        accountNumber: String,
        validFrom: g_2,
        tariffId: Short,
        paymentId: Int,
        isAutoPay: Boolean? = null,
        isRecurring: Boolean? = null,
        note: String? = null
    ): TariffProfilesResponse {

        val args = TariffProfilesCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            validFrom = validFrom,
            tariffId = tariffId,
            paymentId = paymentId,
            isAutoPay = isAutoPay,
            isRecurring = isRecurring,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchVisualInspectionKeys(
        cardId: String? = null,
        accountNumber: String,
        kind: Byte,
        subKind: Byte?,
        customerId: String,
        dateFrom: g_2,
        dateTo: g_2,
        note: String? = null
    ): VisualInspectionKeysResponse {

        val args = VisualInspectionKeysCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            kind = kind,
            subKind = subKind,
            customerId = customerId,
            dateFrom = dateFrom,
            dateTo = dateTo,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun requestTransfer(
        cardId: String? = null,
        accountNumber: String,
        date: g_2,
        fromCurrency: Short,
        toCurrency: Short,
        amount: Int,
        note: String? = null
    ): ZonesResponse {

        val args = ZonesCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            date = date,
            fromCurrency = fromCurrency,
            toCurrency = toCurrency,
            amount = amount,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun submitCardApplication(
        cardId: String? = null,
        accountNumber: String,
        firstName: String? = null,
        lastName: String,
        birthDate: String,
        hasConsent: Boolean,
        street: String,
        city: String,
        postalCode: String? = null
    ): AutoPaymentInitResponse {

        val args = SubmitCardApplicationCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            firstName = firstName,
            lastName = lastName,
            birthDate = birthDate,
            hasConsent = hasConsent,
            street = street,
            city = city,
            postalCode = postalCode
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchCardsList(
        cardId: String? = null,
        accountNumber: String,
        customerId: String? = null,
        page: String,
        pageSize: String,
        sortOrder: String,
        filter: String? = null
    ): InitiateOrderPaymentResponse {

        val args = CardsListCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            page = page,
            pageSize = pageSize,
            sortOrder = sortOrder,
            filter = filter
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchCustomerProfile(
        cardId: String? = null,
        accountNumber: String,
        customerId: String? = null
    ): UsersIsSessionAliveResponse {

        val args = SessionAliveCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun submitOrder(
        cardId: String? = null,
        accountNumber: String,
        customerId: String,
        items: List<String>,
        name: String,
        email: String,
        phone: String,
        quantity: Int,
        dateValue: g_2,
        zoneId: Short,
        productId: Short,
        text1: String,
        amount1: Double,
        text2: String,
        text3: String,
        text4: String,
        amount2: Double,
        amount3: Double,
        amount4: Double,
        count: Int,
        note: String? = null
    ): SubmitOrderResponse {

        val args = AddItemToOrderCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            items = items,
            name = name,
            email = email,
            phone = phone,
            quantity = quantity,
            dateValue = dateValue,
            zoneId = zoneId,
            productId = productId,
            text1 = text1,
            amount1 = amount1,
            text2 = text2,
            text3 = text3,
            text4 = text4,
            amount2 = amount2,
            amount3 = amount3,
            amount4 = amount4,
            count = count,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun changePin(
        cardId: String? = null,
        accountNumber: String,
        oldPin: String,
        newPin: String,
        note: String? = null
    ): CartNotificationCouponBoughtResponse {

        val args = NotificationCouponBoughtCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            oldPin = oldPin,
            newPin = newPin,

            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchStatement(
        cardId: String? = null,
        accountNumber: String,
        dateFrom: String,
        dateTo: String? = null
    ): LoginResponse2 {

        val args = AuthenticateLoginCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            dateFrom = dateFrom,
            dateTo = dateTo
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun cancelSubscription(
        subscriptionId: String,
        accountNumber: String? = null,
        customerId: String,
        note: String? = null
    ): AutoPaymentRegResponse {

        // Here subscriptionId is required and accountNumber may be null, the reverse of most calls
        // in this class.
        val args = ProcessAutoPaymentRegCall(
            subscriptionId = subscriptionId,
            accountNumber = accountNumber,
            eshopWs = this,
            customerId = customerId,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun registerCard(
        cardId: String? = null,
        accountNumber: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        street: String,
        houseNumber: String,
        city: String,
        postalCode: String,
        phone: String,
        cardKind: f_2,
        email: String,
        isConfirmed: Boolean?,
        iban: String,
        bankCode: String,
        docType: String,
        docNumber: String,
        docIssuer: String,
        note: String? = null
    ): CustomersCustomerInputResponse {

        val args = ChangeCustomerCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            firstName = firstName,
            lastName = lastName,
            birthDate = birthDate,
            street = street,
            houseNumber = houseNumber,
            city = city,
            postalCode = postalCode,
            phone = phone,
            cardKind = cardKind,
            email = email,
            isConfirmed = isConfirmed,
            iban = iban,
            bankCode = bankCode,
            docType = docType,
            docNumber = docNumber,
            docIssuer = docIssuer,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchBalance(
        cardId: String,
        accountNumber: String? = null,
        customerId: String,
        note: String? = null
    ): CartProcessPaymentGatewayResultResponse {

        // cardId is required here, while accountNumber may be null.
        val args = ProcessPaymentGatewayResultCall(
            cardId = cardId,
            accountNumber = accountNumber,
            eshopWs = this,
            customerId = customerId,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun verifyCode(
        cardId: String? = null,
        accountNumber: String,
        customerId: String,
        phone: String,
        code: String,
        isFinal: Boolean,
        note: String? = null
    ): BaseResponse2 {

        val args = ChangeNotificationTokenCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            phone = phone,
            code = code,
            isFinal = isFinal,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun resendCode(
        cardId: String? = null,
        accountNumber: String,
        customerId: String,
        phone: String,
        token: String,
        note: String? = null
    ): BaseResponse2 {

        val args = ChangePasswordCoroutine(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            phone = phone,
            token = token,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun sendMessage(
        cardId: String? = null,
        accountNumber: String,
        customerId: String,
        state: ConnectionState,
        note: String? = null
    ): BaseResponse2 {
        val args = ChangeVirtualCardStateCoroutine(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            state = state,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun requestPayout(
        cardId: String? = null,
        accountNumber: String,
        date: g_2,
        currencyId: Short,
        paymentTypeId: Short,
        amount: String,
        sequence: Int,
        note: String? = null,
        reference: String? = null,
        description: String? = null
    ): CheckCouponZonesResponse {

        val args = CheckCouponZonesCoroutine(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            date = date,
            currencyId = currencyId,
            paymentTypeId = paymentTypeId,
            amount = amount,
            sequence = sequence,
            note = note,
            reference = reference,
            description = description
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchOrderHistory(
        cardId: String? = null,
        accountNumber: String,
        statuses: List<String>,
        currencyId: Short,
        paymentTypeId: Short,
        type: String,
        dateFrom: g_2,
        dateTo: g_2,
        page: Int,
        note: String? = null
    ): OrderHistoryResponse {

        val args = CreateAutoPaymentCouponCoroutine(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            statuses = statuses,
            currencyId = currencyId,
            paymentTypeId = paymentTypeId,
            type = type,
            dateFrom = dateFrom,
            dateTo = dateTo,
            page = page,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun confirmPayment(
        cardId: String? = null,
        accountNumber: String,
        orderId: String,
        paymentId: String,
        token: String,
        amount: Int,
        currency: String,
        note: String? = null
    ): BaseResponse2 {

        val args = UpdateImageCoroutine(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            orderId = orderId,
            paymentId = paymentId,
            token = token,
            amount = amount,
            currency = currency,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun loadCardImage(
        cardId: String? = null,
        accountNumber: String,
        customerId: String,
        imageType: String,
        note: String? = null
    ): CardCreateResponse {

        val args = CreateVirtualCardCoroutine(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            imageType = imageType,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun updateProfile(
        cardId: String? = null,
        accountNumber: String,
        customerId: Int?,
        phone: String? = null,
        note: String? = null
    ): BaseResponse2 {
        val args = WriteUsCoroutine(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            phone = phone,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    private fun isResultValid(code: Int): Boolean {
        return false
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchReceipt(
        cardId: String? = null,
        accountNumber: String,
        customerId: String,
        isicNumber: String,
        validity: Int,
        note: String? = null
    ): CustomerAddIsicResponse {

        val args = CustomerAddIsicCoroutine(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            isicNumber = isicNumber,
            validity = validity,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    /**
     * string() reads the whole body into memory and closes it, so an error body can be read only
     * once. As a member extension, it can be called only inside EshopWs.
     */
    fun ResponseBody.extractErrorMessage(): String {
        return string()
    }

    suspend fun fetchPreferences(
        cardId: String? = null,
        accountNumber: String? = null,
        customerId: String? = null
    ): AutoPaymentConfigResponse {
        val args = GetAutoPaymentConfigCoroutine(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId
        )

        return doRequestOnWsAsync(args)
    }

    @Throws(VirtualCardLibException::class)
    suspend fun fetchCardStatus(
        cardId: String? = null,
        accountNumber: String,
        customerId: String,
        note: String? = null
    ): CardTokensResult {

        val args = CardsInfoCall(
            cardId = cardId,
            eshopWs = this,
            accountNumber = accountNumber,
            customerId = customerId,
            note = note
        )

        return doRequestOnWsAsync(args)
    }

    /**
     * Builds a fresh OkHttp client and Retrofit instance, and must run before any request.
     * Timeouts are in milliseconds, so readTimeout = 30000 gives 30 s; under OkHttp's rules, 0
     * disables that timeout. Retrofit throws IllegalArgumentException for a base URL whose path
     * does not end in "/".
     */
    fun configure(
        baseUrl: String,
        connectTimeout: Long,
        readTimeout: Long,
        writeTimeout: Long
    ) {
        this.baseUrl = baseUrl
        this.connectTimeout = connectTimeout
        this.readTimeout = readTimeout
        this.writeTimeout = writeTimeout

        // Concurrent configure() calls are serialized while the client and Retrofit are built and
        // swapped in.
        synchronized(this) {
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
            // registerTypeAdapter matches the exact class only, so subclasses of these types fall
            // back to Gson's default handling.
            gsonBuilder.registerTypeAdapter(Date::class.java, DateAdapter())
            gsonBuilder.registerTypeAdapter(j_2::class.java, ZonedDateTimeAdapter())
            // Without this adapter, Gson writes a ByteArray as a JSON array of numbers.
            gsonBuilder.registerTypeAdapter(ByteArray::class.java, ByteArrayAdapter())

            // building retrofit with gson
            retrofit = Retrofit.Builder()
                .baseUrl(this.baseUrl!!)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build()
        }

    }

    fun onSessionStarted(sessionId: String?) {
    }

    fun onSessionEnded(sessionId: String?) {
    }

    fun onSessionError(sessionId: String?) {
    }
}
