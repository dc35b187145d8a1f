/*
 * Packs the details of one item to be added to an order into a CartAddItemToOrderRequest and sends
 * it through the async web-service API. The constructor only stores values. invoke copies them
 * into a new request, uses the EshopWs session id when no service key is given, and returns the
 * service's response unchanged.
 */
package eshop

import com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync

import app.virtualcard.DateTimeUtils

import eshop.ws.models.CartAddItemToOrderRequest
import models.AddItemToOrderResponse

import org.threeten.bp.LocalDateTime

class AddItemToOrderCall(
    val serviceKey: String?,
    val eshop: EshopWs,
    val sessionId: String?,
    val email: String?,
    val customerCardIds: List<String>?,
    val cardIdentifier: String?,
    val cardCVC: String?,
    val orderId: String?,
    val itemTypeNo: Int,
    val validFrom: LocalDateTime,
    val customerProfileNo: Short,
    val tariffProfileNo: Short,
    val userIpAddress: String?,
    val price: Double,
    val cardRequestId: String?,
    val tariffSurchargePaymentReferenceNumber: String?,
    val tariffSurchargePaymentReferenceNumber2: String?,
    val tariffSurchargeAmount: Double,
    val tariffSurchargeInterest: Double,
    val tariffSurchargeFare: Double,
    val requestSource: Int,
    val zones: String?
) {
    /**
     * Must run in a coroutine. As an operator it is called as call(api), and each invocation
     * builds a fresh request, so one instance can be sent again.
     */
    suspend operator fun invoke(async: MskWebWsApiAsync): AddItemToOrderResponse {
        val request: CartAddItemToOrderRequest = CartAddItemToOrderRequest()

        // A null serviceKey is replaced by eshop.sessionId as read when invoke runs, not by this
        // class's own sessionId.
        request.setServiceKey(if (serviceKey == null) eshop.sessionId else serviceKey)
        request.setSessionId(sessionId)
        request.setEmail(email)
        // The whole nullable list goes into this single-named field as is.
        request.setCustomerCardId(customerCardIds)
        request.setCardIdentifier(cardIdentifier)
        request.setCardCVC(cardCVC)
        request.setOrderId(orderId)
        request.setItemTypeNo(itemTypeNo)
        // validFrom is converted with DateTimeUtils.toPragueDateTime before sending rather than
        // sent as a LocalDateTime.
        request.setValidFrom(DateTimeUtils.toPragueDateTime(validFrom))
        // Short widens to Int without loss, so profile number 3 is sent as 3 and -1 as -1.
        request.setCustomerProfileNo(customerProfileNo.toInt())
        request.setTariffProfileNo(tariffProfileNo.toInt())
        request.setUserIpAddress(userIpAddress)
        request.setPrice(price)
        request.setCardRequestId(cardRequestId)
        request.setTariffSurchargePaymentReferenceNumber(tariffSurchargePaymentReferenceNumber)
        request.setTariffSurchargePaymentReferenceNumber2(tariffSurchargePaymentReferenceNumber2)
        request.setTariffSurchargeAmount(tariffSurchargeAmount)
        request.setTariffSurchargeInterest(tariffSurchargeInterest)
        request.setTariffSurchargeFare(tariffSurchargeFare)
        request.setRequestSource(requestSource)
        request.setZones(zones)

        // No try here, so any exception from the async call reaches the caller.
        return async.addItemToOrder(request)
    }
}
