/*
 * Carries only the serviceKey, sessionId and userIpAddress context for a customers lookup. The
 * values are set through setters and read through getters, and Gson writes the private fields
 * under their @SerializedName keys.
 */
package eshop.ws.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class CustomersGetCustomersRequest  {

    @SerializedName("serviceKey")
    private String serviceKey = null;

    @SerializedName("sessionId")
    private String sessionId = null;

    @SerializedName("userIpAddress")
    private String userIpAddress = null;

    /**
     * Сервисный ключ
     * @param serviceKey serviceKey
     */

    public void setServiceKey(String serviceKey) {
        // Setters store values as passed with no checks, and passing null clears a field.
        this.serviceKey = serviceKey;
    }

    /**
     * Идентификатор сессии
     * @param sessionId sessionId
     */

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * IP клиента
     * @param userIpAddress userIpAddress
     */

    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CustomersGetCustomersRequest.class != o.getClass()) {
            return false;
        }
        CustomersGetCustomersRequest customersGetCustomersRequest = (CustomersGetCustomersRequest) o;
        // Requires the exact same class and equal values in all three fields, where null equals
        // only null.
        return Objects.equals(this.serviceKey, customersGetCustomersRequest.serviceKey) &&
                Objects.equals(this.sessionId, customersGetCustomersRequest.sessionId) &&
                Objects.equals(this.userIpAddress, customersGetCustomersRequest.userIpAddress);
    }

    @Override
    public int hashCode() {
        // For a new request with all three fields null, the hash is 31^3 = 29791, because
        // Objects.hash starts at 1 and adds 0 for each null.
        return Objects.hash(serviceKey, sessionId, userIpAddress);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        // Prints the three fields in declaration order, each through formatValue.
        return "class MskWsEshopWsMskWsModelsCustomersGetCustomers {\n" +
                "    serviceKey: " + formatValue(serviceKey) + "\n" +
                "    sessionId: " + formatValue(sessionId) + "\n" +
                "    userIpAddress: " + formatValue(userIpAddress) + "\n" +
                "}";
    }

    public String getServiceKey() {
        // Each getter returns null for a field the caller never set.
        return serviceKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserIpAddress() {
        return userIpAddress;
    }
}
