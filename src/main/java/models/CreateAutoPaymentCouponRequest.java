/*
 * Gathers the values of one CreateAutoPaymentCoupon call: the caller sets what it needs, and Gson
 * writes each field under the key in its SerializedName. Each setter stores its argument as is, so
 * a second call replaces the first and passing null returns the field to its start value. There
 * are no getters, so other code cannot read the values back, and only serialization sees them.
 */
package models;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import org.threeten.bp.ZonedDateTime;

/**
 * Body of CreateAutoPaymentCoupon; built through setters, every field starts null.
 */
public class CreateAutoPaymentCouponRequest {
    @SerializedName("serviceKey")
    private String serviceKey = null;
    @SerializedName("sessionId")
    private String sessionId = null;
    @SerializedName("zones")
    private List<String> zones = null;
    @SerializedName("customerProfileNo")
    private Integer customerProfileNo = null;
    @SerializedName("tariffProfileNo")
    private Integer tariffProfileNo = null;
    @SerializedName("cardIdentifier")
    private String cardIdentifier = null;
    @SerializedName("validFrom")
    private ZonedDateTime validFrom = null;
    @SerializedName("validTo")
    private ZonedDateTime validTo = null;
    @SerializedName("cardType")
    private Integer cardType = null;
    @SerializedName("customerCardId")
    private String customerCardId = null;

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Keeps the caller's list object rather than a copy, so changes made to that list before the
     * request is serialized end up in the zones that are sent.
     */
    public void setZones(List<String> zones) {
        this.zones = zones;
    }

    public void setCustomerProfileNo(Integer customerProfileNo) {
        this.customerProfileNo = customerProfileNo;
    }

    public void setTariffProfileNo(Integer tariffProfileNo) {
        this.tariffProfileNo = tariffProfileNo;
    }

    public void setCardIdentifier(String cardIdentifier) {
        this.cardIdentifier = cardIdentifier;
    }

    public void setValidFrom(ZonedDateTime validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(ZonedDateTime validTo) {
        this.validTo = validTo;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public void setCustomerCardId(String customerCardId) {
        this.customerCardId = customerCardId;
    }
}
