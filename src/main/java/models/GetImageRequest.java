/*
 * Carries the inputs of an image fetch as a bean that Gson serializes, with each field under the
 * key in its @SerializedName. As in the other request beans, null marks a field not supplied, and
 * setters store values unchecked.
 */
package models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of GetImage; every field starts null and is set as given.
 */
public class GetImageRequest {
    @SerializedName("serviceKey")
    private String serviceKey = null;
    @SerializedName("sessionId")
    private String sessionId = null;
    @SerializedName("customerId")
    private String customerId = null;
    /**
     * imageType is a boxed Integer, so an unset type stays null instead of defaulting to 0. Which
     * numbers are valid is not checked here.
     */
    @SerializedName("imageType")
    private Integer imageType = null;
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

    public Integer getImageType() {
        return imageType;
    }

    public void setImageType(Integer imageType) {
        this.imageType = imageType;
    }

    public String getUserIpAddress() {
        return userIpAddress;
    }

    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }
}
