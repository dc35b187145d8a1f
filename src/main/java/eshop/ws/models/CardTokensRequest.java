/*
 * Carries the request for a customer's card tokens. It holds a customer identifier plus the
 * serviceKey, sessionId and userIpAddress fields that also appear in the other request classes
 * here. Callers set each value through a setter, Gson writes them under the annotated keys, and
 * matching getters read them back. equals, hashCode and toString use all four fields.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CardTokensRequest {
    /**
     * The key is "customerID" with a capital D, while LastConfirmedPhotoRequest uses "customerId";
     * Gson matches names exactly, so the two are not interchangeable.
     */
    public static final String SERIALIZED_NAME_CUSTOMER_ID = "customerID";
    public static final String SERIALIZED_NAME_SERVICE_KEY = "serviceKey";
    public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
    public static final String SERIALIZED_NAME_USER_IP_ADDRESS = "userIpAddress";
    @SerializedName(SERIALIZED_NAME_CUSTOMER_ID)
    private String customerId = null;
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
     * Setters store the value as given; null is accepted and just leaves the field unset.
     */
    public void setCustomerId(String customerId2) {
        this.customerId = customerId2;
    }

    public void setServiceKey(String serviceKey2) {
        this.serviceKey = serviceKey2;
    }

    public void setSessionId(String sessionId2) {
        this.sessionId = sessionId2;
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
        // Exact class match keeps equals symmetric with any subclass.
        if (o == null || (CardTokensRequest.class != o.getClass())) {
            return false;
        }
        CardTokensRequest cardTokensRequest = (CardTokensRequest) o;
        if (Objects.equals(this.customerId, cardTokensRequest.customerId) && Objects.equals(this.serviceKey, cardTokensRequest.serviceKey) && Objects.equals(this.sessionId, cardTokensRequest.sessionId) && Objects.equals(this.userIpAddress, cardTokensRequest.userIpAddress)) {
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
        // The array order decides the hash: with all four fields null the result is 31^4 = 923521,
        // and reordering the fields changes the values.
        return Objects.hash(new Object[]{this.customerId, this.serviceKey, this.sessionId, this.userIpAddress});
    }

    public String toString() {
        // The header label is a fixed string rather than one taken from getClass(), so renaming
        // the class does not change the output.
        return "class MskWsEshopWsMskWsModelsCardGetTokens {\n    customerID: " + formatValue(this.customerId) + "\n    serviceKey: " + formatValue(this.serviceKey) + "\n    sessionId: " + formatValue(this.sessionId) + "\n    userIpAddress: " + formatValue(this.userIpAddress) + "\n}";
    }

    public String getCustomerId() {
        return customerId;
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
