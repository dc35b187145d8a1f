/*
 * Builds a request for tariff profiles: a start date, customer and card type numbers, auto-payment
 * and family-tariff flags, and the serviceKey, sessionId and userIpAddress values common to the
 * requests here. Callers set fields one at a time through setters, Gson writes them under the
 * annotated keys, and getters read them back. noWriteToLogData has neither setter nor getter, so
 * Java code here leaves it at its null default. equals, hashCode and toString cover all nine
 * fields in declaration order.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class TariffProfilesRequest {
    /**
     * Eight of the nine keys have constants here; customerNo is written as a literal in its
     * annotation.
     */
    public static final String SERIALIZED_NAME_CARD_TYPE_NO = "cardTypeNo";
    public static final String SERIALIZED_NAME_IS_AUTO_PAYMENT = "isAutoPayment";
    public static final String SERIALIZED_NAME_IS_FAMILY_TARIFF = "isFamilyTariff";
    public static final String SERIALIZED_NAME_NO_WRITE_TO_LOG_DATA = "noWriteToLogData";
    public static final String SERIALIZED_NAME_SERVICE_KEY = "serviceKey";
    public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
    public static final String SERIALIZED_NAME_START_DATE = "startDate";
    public static final String SERIALIZED_NAME_USER_IP_ADDRESS = "userIpAddress";
    /**
     * A ThreeTen ZonedDateTime keeps its zone, and its equals compares the zone too, so two
     * requests for the same instant in different zones are unequal.
     */
    @SerializedName(SERIALIZED_NAME_START_DATE)
    private org.threeten.bp.ZonedDateTime startDate = null;
    @SerializedName("customerNo")
    private Integer customerNo = null;
    @SerializedName(SERIALIZED_NAME_CARD_TYPE_NO)
    private Integer cardTypeNo = null;
    /**
     * Boxed Booleans give three states; null means the flag is unset and, with default Gson
     * settings, left out of the JSON.
     */
    @SerializedName(SERIALIZED_NAME_IS_AUTO_PAYMENT)
    private Boolean isAutoPayment = null;
    @SerializedName(SERIALIZED_NAME_IS_FAMILY_TARIFF)
    private Boolean isFamilyTariff = null;
    @SerializedName(SERIALIZED_NAME_NO_WRITE_TO_LOG_DATA)
    private Boolean noWriteToLogData = null;
    @SerializedName(SERIALIZED_NAME_SERVICE_KEY)
    private String serviceKey = null;
    @SerializedName(SERIALIZED_NAME_SESSION_ID)
    private String sessionId = null;
    @SerializedName(SERIALIZED_NAME_USER_IP_ADDRESS)
    private String userIpAddress = null;

    // Indents nested lines so multi-line values line up in toString output.
    private String formatValue(Object value) {
        boolean z;
        if (value == null) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return "null";
        }
        return value.toString().replace("\n", "\n    ");
    }

    /**
     * Integer parameters accept null, which clears the number rather than setting it to 0.
     */
    public void setCardTypeNo(Integer cardTypeNo2) {
        this.cardTypeNo = cardTypeNo2;
    }

    public void setCustomerNo(Integer customerNo2) {
        this.customerNo = customerNo2;
    }

    public void setIsAutoPayment(Boolean isAutoPayment2) {
        this.isAutoPayment = isAutoPayment2;
    }

    public void setIsFamilyTariff(Boolean isFamilyTariff2) {
        this.isFamilyTariff = isFamilyTariff2;
    }

    public void setServiceKey(String serviceKey2) {
        this.serviceKey = serviceKey2;
    }

    public void setSessionId(String sessionId2) {
        this.sessionId = sessionId2;
    }

    /**
     * Stores the reference as given; ZonedDateTime is immutable, so later actions by the caller
     * cannot alter it.
     */
    public void setStartDate(org.threeten.bp.ZonedDateTime startDate2) {
        this.startDate = startDate2;
    }

    public void setUserIpAddress(String userIpAddress2) {
        this.userIpAddress = userIpAddress2;
    }

    public boolean equals(Object o) {
        boolean z;
        boolean z2;
        if (this == o) {
            return true;
        }
        // Exact class match rules out equality with subclasses.
        if (o == null || (TariffProfilesRequest.class != o.getClass())) {
            return false;
        }
        TariffProfilesRequest tariffProfilesRequest = (TariffProfilesRequest) o;
        // noWriteToLogData takes part even though no setter exists, so it only makes two requests
        // differ when something fills the field by reflection.
        if (Objects.equals(this.startDate, tariffProfilesRequest.startDate) && Objects.equals(this.customerNo, tariffProfilesRequest.customerNo) && Objects.equals(this.cardTypeNo, tariffProfilesRequest.cardTypeNo) && Objects.equals(this.isAutoPayment, tariffProfilesRequest.isAutoPayment) && Objects.equals(this.isFamilyTariff, tariffProfilesRequest.isFamilyTariff) && Objects.equals(this.noWriteToLogData, tariffProfilesRequest.noWriteToLogData) && Objects.equals(this.serviceKey, tariffProfilesRequest.serviceKey) && Objects.equals(this.sessionId, tariffProfilesRequest.sessionId) && Objects.equals(this.userIpAddress, tariffProfilesRequest.userIpAddress)) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (z2) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // Nine null fields give 31^9, which wraps in int arithmetic to -196513505; overflow is
        // normal for hash codes.
        return Objects.hash(new Object[]{this.startDate, this.customerNo, this.cardTypeNo, this.isAutoPayment, this.isFamilyTariff, this.noWriteToLogData, this.serviceKey, this.sessionId, this.userIpAddress});
    }

    public String toString() {
        // Lists the fields in declaration order, one per line; the header label is fixed text.
        return "class MskWsEshopWsMskWsModelsCartGetTariffProfiles {\n    startDate: " + formatValue(this.startDate) + "\n    customerNo: " + formatValue(this.customerNo) + "\n    cardTypeNo: " + formatValue(this.cardTypeNo) + "\n    isAutoPayment: " + formatValue(this.isAutoPayment) + "\n    isFamilyTariff: " + formatValue(this.isFamilyTariff) + "\n    noWriteToLogData: " + formatValue(this.noWriteToLogData) + "\n    serviceKey: " + formatValue(this.serviceKey) + "\n    sessionId: " + formatValue(this.sessionId) + "\n    userIpAddress: " + formatValue(this.userIpAddress) + "\n}";
    }

    public org.threeten.bp.ZonedDateTime getStartDate() {
        return startDate;
    }

    public Integer getCustomerNo() {
        return customerNo;
    }

    public Integer getCardTypeNo() {
        return cardTypeNo;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it directly gets a NullPointerException
     * while the flag is unset.
     */
    public Boolean getIsAutoPayment() {
        return isAutoPayment;
    }

    public Boolean getIsFamilyTariff() {
        return isFamilyTariff;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserIpAddress() {
        return userIpAddress;
    }
}
