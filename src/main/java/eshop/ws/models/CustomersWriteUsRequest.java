/*
 * Builds a message that a customer sends: a message type code and the message text, plus the
 * serviceKey, sessionId and userIpAddress context. The class is setter-only. Values are written
 * through setters and leave the object only through Gson serialization of the private fields, or
 * through equals, hashCode and toString.
 */
package eshop.ws.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * CustomersWriteUs
 */

public class CustomersWriteUsRequest {

/**
 * Тип сообщения
*/
    @SerializedName("defaultTextType")
    private Integer defaultTextType = null;

/**
 * Текст сообщения
*/
    @SerializedName("text")
    private String text = null;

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
     * Тип сообщения
     * @param defaultTextType defaultTextType
     */

    public void setDefaultTextType(Integer defaultTextType) {
        // defaultTextType is a boxed Integer. Its allowed codes are not checked, and null leaves
        // the type unset.
        this.defaultTextType = defaultTextType;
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
     * Текст сообщения
     * @param text text
     */

    public void setText(String text) {
        // Stores the message body exactly as passed; an empty string is kept and differs from null
        // in equals.
        this.text = text;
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
        if (o == null || CustomersWriteUsRequest.class != o.getClass()) {
            return false;
        }
        CustomersWriteUsRequest customersWriteUsRequest = (CustomersWriteUsRequest) o;
        // Two requests match only when the type code, the text and all three context fields are
        // equal, or null on both sides.
        return Objects.equals(this.defaultTextType, customersWriteUsRequest.defaultTextType) &&
                Objects.equals(this.text, customersWriteUsRequest.text) &&
                Objects.equals(this.serviceKey, customersWriteUsRequest.serviceKey) &&
                Objects.equals(this.sessionId, customersWriteUsRequest.sessionId) &&
                Objects.equals(this.userIpAddress, customersWriteUsRequest.userIpAddress);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal requests share a hash.
        return Objects.hash(defaultTextType, text, serviceKey, sessionId, userIpAddress);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // A message text with line breaks prints with each later line indented by four spaces; for
        // example, "hi\nthanks" becomes "hi\n    thanks".
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        return "class MskWsEshopWsMskWsModelsCustomersWriteUs {\n" +
                "    defaultTextType: " + formatValue(defaultTextType) + "\n" +
                "    text: " + formatValue(text) + "\n" +
                "    serviceKey: " + formatValue(serviceKey) + "\n" +
                "    sessionId: " + formatValue(sessionId) + "\n" +
                "    userIpAddress: " + formatValue(userIpAddress) + "\n" +
                "}";
    }
}
