/*
 * Holds the four values sent in an auto-payment configuration request, mapped to JSON keys through
 * Gson's @SerializedName so the Java field names never appear in the JSON. Callers fill
 * serviceKey, sessionId and userIpAddress with setters. noWriteToLogData has no setter, so it
 * keeps its null default unless something fills the field by reflection. equals, hashCode and
 * toString all cover the same four fields, so two requests built with identical values compare
 * equal and hash alike.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AutoPaymentConfigRequest {
    /**
     * The key names are public constants so other code can refer to the same JSON keys that the
     * annotations use.
     */
    public static final String SERIALIZED_NAME_NO_WRITE_TO_LOG_DATA = "noWriteToLogData";
    public static final String SERIALIZED_NAME_SERVICE_KEY = "serviceKey";
    public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
    public static final String SERIALIZED_NAME_USER_IP_ADDRESS = "userIpAddress";
    /**
     * Boxed Boolean, so null means unset rather than false; Gson by default leaves null fields out
     * of the JSON it writes.
     */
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
        // Comparing exact classes instead of using instanceof means a subclass instance never
        // equals a plain one, which keeps equals symmetric.
        if (o == null || (AutoPaymentConfigRequest.class != o.getClass())) {
            return false;
        }
        AutoPaymentConfigRequest autoPaymentConfigRequest = (AutoPaymentConfigRequest) o;
        if (Objects.equals(this.noWriteToLogData, autoPaymentConfigRequest.noWriteToLogData) && Objects.equals(this.serviceKey, autoPaymentConfigRequest.serviceKey) && Objects.equals(this.sessionId, autoPaymentConfigRequest.sessionId) && Objects.equals(this.userIpAddress, autoPaymentConfigRequest.userIpAddress)) {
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
        // With all four fields null, Objects.hash gives 31^4 = 923521, since each null adds 0 at
        // its step.
        return Objects.hash(new Object[]{this.noWriteToLogData, this.serviceKey, this.sessionId, this.userIpAddress});
    }

    public String toString() {
        return "class MskWsEshopWsMskWsModelsCartAutoPaymentGetAutoPaymentConfig {\n    noWriteToLogData: " + formatValue(this.noWriteToLogData) + "\n    serviceKey: " + formatValue(this.serviceKey) + "\n    sessionId: " + formatValue(this.sessionId) + "\n    userIpAddress: " + formatValue(this.userIpAddress) + "\n}";
    }
}
