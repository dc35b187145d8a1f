/*
 * Carries the inputs of a coupon-validity query as a plain bean. Each field is an object type, so
 * null stands for a value not supplied, and Gson writes each field under the key named in its
 * @SerializedName. Because of that, renaming a Java field leaves the JSON key unchanged, but
 * editing the annotation changes it. Setters store what they receive without checks, so nothing
 * here enforces which fields the service needs.
 */
package models;

import com.google.gson.annotations.SerializedName;
import org.threeten.bp.ZonedDateTime;

/**
 * Body of GetCouponValidity; every field starts null and is set as given.
 */
public class GetCouponValidityRequest {
    @SerializedName("serviceKey")
    private String serviceKey = null;
    @SerializedName("sessionId")
    private String sessionId = null;
    @SerializedName("customerNo")
    private Short customerNo = null;
    /**
     * customerNo and couponNo are Short, so they hold only -32768 to 32767. A larger number has to
     * be narrowed by the caller before it can be set.
     */
    @SerializedName("couponNo")
    private Short couponNo = null;
    /**
     * validFrom and validTo are set independently and never compared, so keeping validFrom no
     * later than validTo is left to the caller.
     */
    @SerializedName("validFrom")
    private ZonedDateTime validFrom = null;
    @SerializedName("validTo")
    private ZonedDateTime validTo = null;
    @SerializedName("userIpAddress")
    private String userIpAddress = null;
    @SerializedName("cardTypeNo")
    private Integer cardTypeNo = null;
    @SerializedName("customerId")
    private String customerId = null;

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Short getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(Short customerNo) {
        this.customerNo = customerNo;
    }

    public Short getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(Short couponNo) {
        this.couponNo = couponNo;
    }

    public ZonedDateTime getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(ZonedDateTime validFrom) {
        this.validFrom = validFrom;
    }

    public ZonedDateTime getValidTo() {
        return validTo;
    }

    public void setValidTo(ZonedDateTime validTo) {
        this.validTo = validTo;
    }

    public String getUserIpAddress() {
        return userIpAddress;
    }

    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }

    public Integer getCardTypeNo() {
        return cardTypeNo;
    }

    public void setCardTypeNo(Integer cardTypeNo) {
        this.cardTypeNo = cardTypeNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
