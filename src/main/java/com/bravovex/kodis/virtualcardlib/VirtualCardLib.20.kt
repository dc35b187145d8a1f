package com.bravovex.kodis.virtualcardlib

import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import eshop.CouponType
import eshop.EshopWs
import eshop.Language
import eshop.PaymentMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.virtualcard.VirtualCardLibException
import model.VirtualCardStatus

class VirtualCardLib {
    /**
     * Checks the logged-in customer and its card, adds the ticket to an order and starts
     * the payment at the payment gateway.
     */
    suspend fun buyTicketAsync(
        ticket: Ticket2,
        paymentMethod: PaymentMethod,
        gatewayType: PaymentGatewayType,
        redirectUrlAfterSuccess: String,
        redirectUrlAfterError: String,
        usePushNotifications: Boolean?
    ): VirtualCardStatus {
        // Runs on the IO dispatcher because the session lookups and web service calls block.
        return withContext(Dispatchers.IO) {
            // Declared outside the try so the catch can attach customer and card ids; each stays
            // null if the failure happens before its lookup.
            var customer: Customer? = null
            var card: Card? = null
            try {
                customer = getLoggedInUser() ?: throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)
                card = customer.getBoundVirtualCardAsync() ?: throw VirtualCardLibException(ErrorCode.NO_VIRTUAL_CARD_ASSIGNED, null, null, eshopCustomerId = customer.eshopCustomerId)
                // Method and gateway are checked before the order is submitted, so an unsupported
                // combination never creates an order.
                if (paymentMethod != PaymentMethod.PAYMENT_GATEWAY)
                    throw VirtualCardLibException(ErrorCode.UNSUPPORTED_PAYMENT_METHOD, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                if (gatewayType != PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT)
                    throw VirtualCardLibException(ErrorCode.UNSUPPORTED_PAYMENT_GATEWAY_PAY_OPERATION, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                // Checked after the customer and card lookups so the exception carries both ids.
                if (api == null) throw VirtualCardLibException(ErrorCode.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                // A null response is reported as SERVER_UNAVAILABLE.
                val orderResponse = api!!.submitOrder(
                    sessionId = customer.getSessionId(),
                    cardCustomerLogin = customer.login,
                    customerCards = arrayListOf(card.eshopCustomerCardId),
                    clearingCardId = card.getClearingCardId(),
                    note = null,
                    promoCode = null,
                    couponType = CouponType.COUPON_RECHARGE.getCode(),
                    ticketValidFrom = ticket.validFrom,
                    customerProfileNo = ticket.customerProfileNo,
                    tariffProfileNo = ticket.tariffProfileNo,
                    zonesNo = ticket.getNormalizedZonesNo(),
                    ticketPrice = ticket.amount,
                    ticketValidTo = null,
                    originStop = null,
                    destinationStop = null,
                    priceWithoutVat = 0.0,
                    vatRate = 0.0,
                    vatAmount = 0.0,
                    virtualCardRequestSource = getConfig()!!.eshopWsRequestSource!!
                ) ?: throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                val status = ErrorCode.helper.fromCode(orderResponse.id)
                // A non-OK order code is thrown with the server's text and technical text.
                if (status != ErrorCode.OK) {
                    throw VirtualCardLibException(status, orderResponse.text, orderResponse.technicalText, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                }
                val paymentResponse = when (paymentMethod) {
                    PaymentMethod.PAYMENT_GATEWAY -> when (gatewayType) {
                        // The order id returned by submitOrder is the payment transaction id, so
                        // the order must succeed first; the language is always Czech.
                        PaymentGatewayType.CSOB_GATEWAY_STANDARD_PAYMENT -> api!!.initiatePayment(
                            sessionId = customer.getSessionId(),
                            redirectUrlOnSuccess = redirectUrlAfterSuccess,
                            paymentTransactionId = orderResponse.orderId,
                            redirectUrlOnFail = redirectUrlAfterError,
                            language = Language.CZECH.getCode()
                        )
                        else -> throw VirtualCardLibException(ErrorCode.UNSUPPORTED_PAYMENT_GATEWAY_PAY_OPERATION, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                    }
                    else -> throw VirtualCardLibException(ErrorCode.UNSUPPORTED_PAYMENT_METHOD, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                } ?: throw VirtualCardLibException(ErrorCode.SERVER_UNAVAILABLE, null, null, eshopCustomerId = customer.eshopCustomerId, eshopCustomerCardId = card.eshopCustomerCardId)
                val status2 = ErrorCode.helper.fromCode(orderResponse.id)
                if (status2 == ErrorCode.OK) {
                    // On success the gateway redirect URL is returned in cardNumber, with
                    // statusCode 0 and an empty message.
                    return@withContext VirtualCardStatus().apply {
                        this.cardNumber = paymentResponse.gatewayRedirectUrl
                        this.statusCode = 0
                        this.message = ""
                    }
                } else {
                    throw VirtualCardLibException(
                        status2,
                        paymentResponse.text,
                        paymentResponse.technicalText,
                        eshopCustomerId = customer.eshopCustomerId,
                        eshopCustomerCardId = card.eshopCustomerCardId
                    )
                }
            } catch (ex: VirtualCardLibException) {
                throw ex
            } catch (ex: Exception) {
                throw VirtualCardLibException(
                    ErrorCode.UNKNOWN,
                    ex,
                    eshopCustomerId = customer?.eshopCustomerId,
                    eshopCustomerCardId = card?.eshopCustomerCardId
                )
            }
        }
    }
    /**
     * Stays null until assigned; buyTicketAsync fails with NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS
     * while it is.
     */
    private var api: EshopWs? = null

}
