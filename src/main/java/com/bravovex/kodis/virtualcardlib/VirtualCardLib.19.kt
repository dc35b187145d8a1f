package com.bravovex.kodis.virtualcardlib

import com.bravovex.kodis.virtualcardlib.db.Ticket2
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import datetime.DateTimeValue
import eshop.EshopWs
import eshop.Language
import eshop.PaymentMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import eshop.ws.models.AutoPaymentInitResponse
import app.virtualcard.CardEvent
import app.virtualcard.VirtualCardLibException
import virtualcard.VirtualCardStatus

class VirtualCardLib {
    /** Konfigurace. */
    private var config: VirtualCardLibConfig? = null

    /** Databaze. */
    private var database: VirtualCardLibDb? = null

    /** API pro pristup k WS.*/
    private var api: EshopWs? = null

    private val appId: String

    private val mutex = Mutex()

    private val cardMutex = Mutex()

    private val cardInspectionLock = Mutex()

    private val configLock = Mutex()

    private val events = MutableSharedFlow<CardEvent>()
    private val eventFlow = MutableSharedFlow<CardEvent>()

    /**
     * Submits an order for the ticket on the user's bound virtual card, then opens a gateway
     * payment for the resulting coupon. Runs on the IO dispatcher.
     */
    @Throws(VirtualCardLibException::class)
    suspend fun buyAutoPaymentTicketAsync(
        ticket: Ticket2,
        validTo: DateTimeValue,
        returnUrl: String,
        paymentMethod: PaymentMethod,
        pgType: PaymentGatewayType,
        pgLang: String,
        sellerNo: String,
        isAutoRenewal: Boolean?
    ): VirtualCardStatus = withContext(Dispatchers.IO) {
        // Declared outside the try so the generic catch can attach whatever ids were resolved
        // before the failure; both stay null if the login lookup fails.
        var customerId: String?=null
        var cardId: String?=null
        try{
            val customer=this@VirtualCardLib.getLoggedInUser() ?: throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)
            customerId = customer.eshopCustomerId

            val card = customer.getBoundVirtualCardAsync() ?: throw VirtualCardLibException(ErrorCode.NO_VIRTUAL_CARD_ASSIGNED, customerId = customerId)
            cardId = card.eshopCustomerCardId

            // Only the payment gateway with the standard CSOB payment is accepted; any other
            // choice fails before an order reaches the server.
            if (paymentMethod != PaymentMethod.PAYMENT_GATEWAY)
                throw VirtualCardLibException(ErrorCode.UNSUPPORTED_PAYMENT_METHOD, customerId = customerId, cardId = cardId)

            if (pgType != PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT)
                throw VirtualCardLibException(ErrorCode.UNSUPPORTED_PAYMENT_GATEWAY_PAY_OPERATION, customerId = customerId, cardId = cardId)

            if (api == null)
                throw VirtualCardLibException(ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, customerId = customerId, cardId = cardId)

            // A null response counts as an unavailable server. The config and its request source
            // must be set, otherwise the failure surfaces as UNKNOWN.
            val orderResponse = api!!.submitOrder(
                sessionId = customer.getSessionId(),
                cardNo = arrayListOf(card.eshopCustomerCardId),
                customerProfileNo = ticket.customerProfileNo,
                tariffProfileNo = ticket.tariffProfileNo,
                zoneCombinationNo = ticket.getNormalizedZonesNo(),
                validFrom = ticket.validFrom,
                validTo = validTo,
                source = this@VirtualCardLib.getConfig()!!.eshopWsRequestSource!!
            ) ?: throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, customerId = customerId, cardId = cardId)

            // Any server result other than OK stops here, before a payment is created.
            val errorCode = ErrorCode.fromCode(orderResponse.id)
            if (errorCode != ErrorCode.OK)
                throw VirtualCardLibException(errorCode, orderResponse.technicalText, orderResponse.text, customerId = customerId, cardId = cardId)

            val payResponse: AutoPaymentInitResponse = when(paymentMethod)
            {
                PaymentMethod.PAYMENT_GATEWAY ->
                {
                    when (pgType) {
                        // The coupon uid ties the payment to the order just submitted.
                        PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT -> api!!.createPayment(
                            sessionId = customer.getSessionId(),
                            couponData = sellerNo,
                            couponUid = orderResponse.couponUid,
                            lang = pgLang,
                            autoRenewal = true,
                            successUrl = returnUrl,
                            notifLang = Language.CZECH.code
                        )

                        else -> throw VirtualCardLibException(
                            ErrorCode.UNSUPPORTED_PAYMENT_GATEWAY_PAY_OPERATION,
                            customerId = customerId,
                            cardId = cardId
                        )
                    }
                }

                else -> throw VirtualCardLibException(ErrorCode.UNSUPPORTED_PAYMENT_METHOD, customerId = customerId, cardId = cardId)
            } ?: throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, customerId = customerId, cardId = cardId)

            val errorCode2 = ErrorCode.fromCode(orderResponse.id)
            if (errorCode2 != ErrorCode.OK)
                throw VirtualCardLibException(errorCode2, payResponse.text, payResponse.technicalText, customerId = customerId, cardId = cardId)

            // On success the gateway redirect URL is returned in cardNumber, with statusCode 0 and
            // an empty message.
            return@withContext VirtualCardStatus().apply {
                cardNumber = payResponse.gatewayRedirectUrl
                statusCode = 0
                message = ""
            }
        }
        catch (e: VirtualCardLibException) {
            // Library exceptions pass through unchanged, so their codes are not replaced by
            // UNKNOWN.
            throw e
        }
        catch (e: Exception) {
            // Any other failure is wrapped as UNKNOWN, keeping the original exception.
            throw VirtualCardLibException(ErrorCode.UNKNOWN,exception = e, customerId = customerId, cardId = cardId)
        }
    }

    @Throws(VirtualCardLibException::class)
    fun syncUser(): ErrorCode
    {
        // Blocks the calling thread until checkResult completes.
        return runBlocking {
            checkResult()
        }
    }

    companion object {
        private var instance: VirtualCardLib? = null
    }
}
