/*
 * Collects the data for adding one item to an order: the card identity and CVC, item type, price
 * and zones, customer and tariff profile numbers, order id, start of validity, email, tariff
 * surcharge payment details, request source, and the serviceKey, sessionId and userIpAddress
 * context. The caller sets each field through its setter, and Gson serializes the private fields
 * under the keys in @SerializedName; there are no getters. Every field is a reference type that
 * defaults to null, so any field the caller skips stays null. equals, hashCode and toString all
 * cover the same twenty-one fields.
 */
package eshop.ws.models;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import org.threeten.bp.ZonedDateTime;

/**
 * Добавление позиции в заказ
 */

public class CartAddItemToOrderRequest {

    /**
     * A list of card ids, kept beside the single cardIdentifier string. The setter stores the
     * caller's list reference, so later changes to that list show up in this object.
     */
    @SerializedName("customerCardId")
    private List<String> customerCardId = null;

    /**
     * A single card identifier, separate from the customerCardId list. Both can be set at once,
     * and neither is checked against the other.
     */
    @SerializedName("cardIdentifier")
    private String cardIdentifier = null;

    /**
     * CVC код
    */
    @SerializedName("cardCVC")
    private String cardCVC = null;

/**
 * Тип товара
*/
    @SerializedName("itemTypeNo")
    private Integer itemTypeNo = null;

/**
 * Цена товара
*/
    @SerializedName("price")
    private Double price = null;

/**
 * Зоны проезда
*/
    @SerializedName("zones")
    private String zones = null;

/**
 * Код покупателя
*/
    @SerializedName("customerProfileNo")
    private Integer customerProfileNo = null;

    /**
     * A boxed Integer like customerProfileNo, so leaving it unset keeps null rather than 0.
     */
    @SerializedName("tariffProfileNo")
    private Integer tariffProfileNo = null;

/**
 * Код счета покупателя
*/
    @SerializedName("orderId")
    private String orderId = null;

    /**
     * Gson has no built-in adapter for threetenbp ZonedDateTime, so the JSON form of this value
     * depends on the adapters registered on the Gson instance that writes the request.
     */
    @SerializedName("validFrom")
    private ZonedDateTime validFrom = null;

/**
 * Email покупателя
*/
    @SerializedName("email")
    private String email = null;

/**
 * Идентификатор запроса
*/
    @SerializedName("cardRequestId")
    private String cardRequestId = null;

/**
 * Номер платежа доплаты по тарифу
*/
    @SerializedName("tariffSurchargePaymentReferenceNumber")
    private String tariffSurchargePaymentReferenceNumber = null;

    /**
     * The second surcharge payment reference, held apart from
     * tariffSurchargePaymentReferenceNumber. The two are set and compared independently.
     */
    @SerializedName("tariffSurchargePaymentReferenceNumber2")
    private String tariffSurchargePaymentReferenceNumber2 = null;

/**
 * Сумма доплаты по тарифу
*/
    @SerializedName("tariffSurchargeAmount")
    private Double tariffSurchargeAmount = null;

/**
 * % в сумме доплаты по тарифу
*/
    @SerializedName("tariffSurchargeInterest")
    private Double tariffSurchargeInterest = null;

    /**
     * The fare part of the tariff surcharge, stored as a Double like the amount and interest
     * fields.
     */
    @SerializedName("tariffSurchargeFare")
    private Double tariffSurchargeFare = null;

    /**
     * An Integer code for the source of the request; its allowed values are not checked here.
     */
    @SerializedName("requestSource")
    private Integer requestSource = null;

/**
 * Сервисный ключ
*/
    @SerializedName("serviceKey")
    private String serviceKey = null;

/**
 * Идентификатор сессии
*/
    @SerializedName("sessionId")
    private String sessionId = null;

/**
 * IP клиента
*/
    @SerializedName("userIpAddress")
    private String userIpAddress = null;

    /**
     * CVC код
     * @param cardCVC cardCVC
     */
    
    public void setCardCVC(String cardCVC) {
        // Every setter here assigns its argument directly, with no validation, trimming or null
        // check. Passing null clears a value that was set earlier.
        this.cardCVC = cardCVC;
    }

    /**
     * Идентификатор карты
     * @param cardIdentifier cardIdentifier
     */
    
    public void setCardIdentifier(String cardIdentifier) {
        // Set independently of setCustomerCardId; calling one setter neither clears nor changes
        // the other field.
        this.cardIdentifier = cardIdentifier;
    }

    /**
     * Идентификатор запроса
     * @param cardRequestId cardRequestId
     */
    
    public void setCardRequestId(String cardRequestId) {
        this.cardRequestId = cardRequestId;
    }

    /**
     * Set customerCardId
     * @param customerCardId customerCardId
     */
    
    public void setCustomerCardId(List<String> customerCardId) {
        // Stores the list reference itself, not a copy. An empty list stays empty and is distinct
        // from null in equals.
        this.customerCardId = customerCardId;
    }

    /**
     * Код покупателя
     * @param customerProfileNo customerProfileNo
     */
    
    public void setCustomerProfileNo(Integer customerProfileNo) {
        this.customerProfileNo = customerProfileNo;
    }

    /**
     * Email покупателя
     * @param email email
     */
    
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Тип товара
     * @param itemTypeNo itemTypeNo
     */
    
    public void setItemTypeNo(Integer itemTypeNo) {
        this.itemTypeNo = itemTypeNo;
    }

    /**
     * Код счета покупателя
     * @param orderId orderId
     */
    
    public void setOrderId(String orderId) {
        // orderId is a String, so an order code is kept exactly as passed, with no parsing.
        this.orderId = orderId;
    }

    /**
     * Цена товара
     * @param price price
     */
    
    public void setPrice(Double price) {
        // Accepts any Double, including negative values, NaN or null, because nothing here checks
        // the price.
        this.price = price;
    }

    /**
     * Set requestSource
     * @param requestSource requestSource
     */
    
    public void setRequestSource(Integer requestSource) {
        this.requestSource = requestSource;
    }

    /**
     * Сервисный ключ
     * @param serviceKey serviceKey
     */
    
    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    /**
     * Идентификатор сессии
     * @param sessionId sessionId
     */
    
    public void setSessionId(String sessionId) {
        // serviceKey, sessionId and userIpAddress are the same context fields that
        // CardVirtualOdisCardSetStateRequest and CustomersGetCustomersRequest carry.
        this.sessionId = sessionId;
    }

    /**
     * Set tariffProfileNo
     * @param tariffProfileNo tariffProfileNo
     */
    
    public void setTariffProfileNo(Integer tariffProfileNo) {
        this.tariffProfileNo = tariffProfileNo;
    }

    /**
     * Сумма доплаты по тарифу
     * @param tariffSurchargeAmount tariffSurchargeAmount
     */
    
    public void setTariffSurchargeAmount(Double tariffSurchargeAmount) {
        // Amount, interest and fare are separate Doubles. Setting one leaves the others as they
        // were, or null if they were never set.
        this.tariffSurchargeAmount = tariffSurchargeAmount;
    }

    /**
     * Set tariffSurchargeFare
     * @param tariffSurchargeFare tariffSurchargeFare
     */
    
    public void setTariffSurchargeFare(Double tariffSurchargeFare) {
        this.tariffSurchargeFare = tariffSurchargeFare;
    }

    /**
     * % в сумме доплаты по тарифу
     * @param tariffSurchargeInterest tariffSurchargeInterest
     */
    
    public void setTariffSurchargeInterest(Double tariffSurchargeInterest) {
        this.tariffSurchargeInterest = tariffSurchargeInterest;
    }

    /**
     * Номер платежа доплаты по тарифу
     * @param tariffSurchargePaymentReferenceNumber tariffSurchargePaymentReferenceNumber
     */
    
    public void setTariffSurchargePaymentReferenceNumber(String tariffSurchargePaymentReferenceNumber) {
        // The first and second payment references live in separate fields with separate setters,
        // so each must be set on its own.
        this.tariffSurchargePaymentReferenceNumber = tariffSurchargePaymentReferenceNumber;
    }

    /**
     * Set tariffSurchargePaymentReferenceNumber2
     * @param tariffSurchargePaymentReferenceNumber2 tariffSurchargePaymentReferenceNumber2
     */
    
    public void setTariffSurchargePaymentReferenceNumber2(String tariffSurchargePaymentReferenceNumber2) {
        this.tariffSurchargePaymentReferenceNumber2 = tariffSurchargePaymentReferenceNumber2;
    }

    /**
     * IP клиента
     * @param userIpAddress userIpAddress
     */
    
    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }

    /**
     * Set validFrom
     * @param validFrom validFrom
     */
    
    public void setValidFrom(ZonedDateTime validFrom) {
        // Keeps the zone and offset of the given ZonedDateTime as passed. equals later compares
        // those too, not just the instant.
        this.validFrom = validFrom;
    }

    /**
     * Зоны проезда
     * @param zones zones
     */
    
    public void setZones(String zones) {
        // The zones are one String rather than a list, and they are stored unchanged in whatever
        // format the caller passes.
        this.zones = zones;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CartAddItemToOrderRequest.class != o.getClass()) {
            return false;
        }
        CartAddItemToOrderRequest cartAddItemToOrderRequest = (CartAddItemToOrderRequest) o;
        // Compares all twenty-one fields. The Double fields use Double.equals, so NaN matches NaN
        // while 0.0 does not match -0.0. The list is compared element by element, in order.
        return Objects.equals(this.customerCardId, cartAddItemToOrderRequest.customerCardId) &&
                Objects.equals(this.cardIdentifier, cartAddItemToOrderRequest.cardIdentifier) &&
                Objects.equals(this.cardCVC, cartAddItemToOrderRequest.cardCVC) &&
                Objects.equals(this.itemTypeNo, cartAddItemToOrderRequest.itemTypeNo) &&
                Objects.equals(this.price, cartAddItemToOrderRequest.price) &&
                Objects.equals(this.zones, cartAddItemToOrderRequest.zones) &&
                Objects.equals(this.customerProfileNo, cartAddItemToOrderRequest.customerProfileNo) &&
                Objects.equals(this.tariffProfileNo, cartAddItemToOrderRequest.tariffProfileNo) &&
                Objects.equals(this.orderId, cartAddItemToOrderRequest.orderId) &&
                Objects.equals(this.validFrom, cartAddItemToOrderRequest.validFrom) &&
                Objects.equals(this.email, cartAddItemToOrderRequest.email) &&
                Objects.equals(this.cardRequestId, cartAddItemToOrderRequest.cardRequestId) &&
                Objects.equals(this.tariffSurchargePaymentReferenceNumber, cartAddItemToOrderRequest.tariffSurchargePaymentReferenceNumber) &&
                Objects.equals(this.tariffSurchargePaymentReferenceNumber2, cartAddItemToOrderRequest.tariffSurchargePaymentReferenceNumber2) &&
                Objects.equals(this.tariffSurchargeAmount, cartAddItemToOrderRequest.tariffSurchargeAmount) &&
                Objects.equals(this.tariffSurchargeInterest, cartAddItemToOrderRequest.tariffSurchargeInterest) &&
                Objects.equals(this.tariffSurchargeFare, cartAddItemToOrderRequest.tariffSurchargeFare) &&
                Objects.equals(this.requestSource, cartAddItemToOrderRequest.requestSource) &&
                Objects.equals(this.serviceKey, cartAddItemToOrderRequest.serviceKey) &&
                Objects.equals(this.sessionId, cartAddItemToOrderRequest.sessionId) &&
                Objects.equals(this.userIpAddress, cartAddItemToOrderRequest.userIpAddress);
    }

    @Override
    public int hashCode() {
        // Built from the same twenty-one fields as equals, so equal requests always share a hash.
        // A list changed after setCustomerCardId also changes the hash.
        return Objects.hash(customerCardId, cardIdentifier, cardCVC, itemTypeNo, price, zones, customerProfileNo, tariffProfileNo, orderId, validFrom, email, cardRequestId, tariffSurchargePaymentReferenceNumber, tariffSurchargePaymentReferenceNumber2, tariffSurchargeAmount, tariffSurchargeInterest, tariffSurchargeFare, requestSource, serviceKey, sessionId, userIpAddress);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // A value whose toString is "a\nb" prints as "a\n    b", which keeps continuation lines
        // indented under the field label.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        // Prints all twenty-one fields one per line in declaration order, each through
        // formatValue, so a null field prints as the word null.
        return "class MskWsEshopWsMskWsModelsCartAddItemToOrder {\n" +
                "    customerCardId: " + formatValue(customerCardId) + "\n" +
                "    cardIdentifier: " + formatValue(cardIdentifier) + "\n" +
                "    cardCVC: " + formatValue(cardCVC) + "\n" +
                "    itemTypeNo: " + formatValue(itemTypeNo) + "\n" +
                "    price: " + formatValue(price) + "\n" +
                "    zones: " + formatValue(zones) + "\n" +
                "    customerProfileNo: " + formatValue(customerProfileNo) + "\n" +
                "    tariffProfileNo: " + formatValue(tariffProfileNo) + "\n" +
                "    orderId: " + formatValue(orderId) + "\n" +
                "    validFrom: " + formatValue(validFrom) + "\n" +
                "    email: " + formatValue(email) + "\n" +
                "    cardRequestId: " + formatValue(cardRequestId) + "\n" +
                "    tariffSurchargePaymentReferenceNumber: " + formatValue(tariffSurchargePaymentReferenceNumber) + "\n" +
                "    tariffSurchargePaymentReferenceNumber2: " + formatValue(tariffSurchargePaymentReferenceNumber2) + "\n" +
                "    tariffSurchargeAmount: " + formatValue(tariffSurchargeAmount) + "\n" +
                "    tariffSurchargeInterest: " + formatValue(tariffSurchargeInterest) + "\n" +
                "    tariffSurchargeFare: " + formatValue(tariffSurchargeFare) + "\n" +
                "    requestSource: " + formatValue(requestSource) + "\n" +
                "    serviceKey: " + formatValue(serviceKey) + "\n" +
                "    sessionId: " + formatValue(sessionId) + "\n" +
                "    userIpAddress: " + formatValue(userIpAddress) + "\n" +
                "}";
    }
}
