/*
 * A three-field bean that Gson serializes under the key in each @SerializedName. All fields start
 * null and setters store what they get unchecked, so a missing session id is not rejected here.
 */
package models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of IsSessionAlive: the service key, the customer's session and the user's IP address.
 */
public class IsSessionAliveRequest {
    @SerializedName("serviceKey")
    private String serviceKey = null;
    @SerializedName("sessionId")
    private String sessionId = null;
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

    public String getUserIpAddress() {
        return userIpAddress;
    }

    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }
}
