/*
 * Builds a request for customer profiles with two optional filter flags and the serviceKey,
 * sessionId and userIpAddress context. Unlike setter-only request classes such as
 * CustomersWriteUsRequest, it also has getters, so a caller can read back the values it set. Gson
 * serializes the private fields under their @SerializedName keys.
 */
package eshop.ws.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * CartGetCustomerProfiles
 */

public class CartGetCustomerProfilesRequest {

/**
 * Включить проверку на запросную карту
*/
    @SerializedName("filterForRequest")
    private Boolean filterForRequest = null;

/**
 * Включить проверку на скидочную карту
*/
    @SerializedName("filterForDiscount")
    private Boolean filterForDiscount = null;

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
     * Включить проверку на скидочную карту
     * @param filterForDiscount filterForDiscount
     */

    public void setFilterForDiscount(Boolean filterForDiscount) {
        // Both filter flags are boxed Booleans with three states: true, false, or null when never
        // set. In equals, null is distinct from false.
        this.filterForDiscount = filterForDiscount;
    }

    /**
     * Включить проверку на запросную карту
     * @param filterForRequest filterForRequest
     */

    public void setFilterForRequest(Boolean filterForRequest) {
        // Stores the value as passed. Setting one filter never changes the other, so both can be
        // on, off or unset together.
        this.filterForRequest = filterForRequest;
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
        if (o == null || CartGetCustomerProfilesRequest.class != o.getClass()) {
            return false;
        }
        CartGetCustomerProfilesRequest cartGetCustomerProfilesRequest = (CartGetCustomerProfilesRequest) o;
        // All five fields must match, so a request with filterForRequest null does not equal one
        // with it set to false.
        return Objects.equals(this.filterForRequest, cartGetCustomerProfilesRequest.filterForRequest) &&
                Objects.equals(this.filterForDiscount, cartGetCustomerProfilesRequest.filterForDiscount) &&
                Objects.equals(this.serviceKey, cartGetCustomerProfilesRequest.serviceKey) &&
                Objects.equals(this.sessionId, cartGetCustomerProfilesRequest.sessionId) &&
                Objects.equals(this.userIpAddress, cartGetCustomerProfilesRequest.userIpAddress);
    }

    @Override
    public int hashCode() {
        // When every field is null the hash is 31^5 = 28629151, because Objects.hash starts at 1
        // and adds 0 for each null.
        return Objects.hash(filterForRequest, filterForDiscount, serviceKey, sessionId, userIpAddress);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents each continuation line by four spaces; a flag or key with no newline prints
        // unchanged.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        // A Boolean flag prints as true or false, and an unset flag prints as null through
        // formatValue.
        return "class MskWsEshopWsMskWsModelsCartGetCustomerProfiles {\n" +
                "    filterForRequest: " + formatValue(filterForRequest) + "\n" +
                "    filterForDiscount: " + formatValue(filterForDiscount) + "\n" +
                "    serviceKey: " + formatValue(serviceKey) + "\n" +
                "    sessionId: " + formatValue(sessionId) + "\n" +
                "    userIpAddress: " + formatValue(userIpAddress) + "\n" +
                "}";
    }

    public Boolean getFilterForRequest() {
        // Returns the stored reference, so an unset flag comes back as null. Unboxing that null
        // straight into a boolean throws NullPointerException.
        return filterForRequest;
    }

    public Boolean getFilterForDiscount() {
        return filterForDiscount;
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
