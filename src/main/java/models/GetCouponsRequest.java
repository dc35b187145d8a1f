/*
 * Carries the inputs of a coupon listing as a bean that Gson serializes, with each field written
 * under the key in its @SerializedName. All fields are object types, so null marks one that was
 * not supplied, and setters store values without checks.
 */
package models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of GetCoupons; every field starts null and is set as given.
 */
public class GetCouponsRequest {
    @SerializedName("serviceKey")
    private String serviceKey = null;
    @SerializedName("sessionId")
    private String sessionId = null;
    @SerializedName("customerId")
    private String customerId = null;
    /**
     * onlyActive is a Boolean rather than a boolean, so it has three states: true, false, and null
     * for a flag the caller never set.
     */
    @SerializedName("onlyActive")
    private Boolean onlyActive = null;
    @SerializedName("userIpAddress")
    private String userIpAddress = null;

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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Boolean getOnlyActive() {
        return onlyActive;
    }

    public void setOnlyActive(Boolean onlyActive) {
        this.onlyActive = onlyActive;
    }

    public String getUserIpAddress() {
        return userIpAddress;
    }

    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }
}
