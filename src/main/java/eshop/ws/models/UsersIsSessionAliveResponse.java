/*
 * Reads a session check reply: the session id, a timeout number, the end-of-session time, and the
 * id, text, technicalText and type message fields, all filled by Gson from the keys in
 * @SerializedName. Getters cover endOfSession, id, sessionId, technicalText and text. The
 * sessionTimeout and type fields are read only by equals, hashCode and toString.
 */
package eshop.ws.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import org.threeten.bp.ZonedDateTime;

/**
 * UsersIsSessionAliveResponse
 */

public class UsersIsSessionAliveResponse {

    @SerializedName("sessionId")
    private String sessionId = null;

    /**
     * sessionTimeout is a boxed Integer that stays null when the reply omits it, and no getter
     * exposes it.
     */
    @SerializedName("sessionTimeout")
    private Integer sessionTimeout = null;

/**
 * Дата время завершения сессии
*/
    @SerializedName("endOfSession")
    private ZonedDateTime endOfSession = null;

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("text")
    private String text = null;

    @SerializedName("technicalText")
    private String technicalText = null;

    @SerializedName("type")
    private MessageType type;

    /**
     * Дата время завершения сессии
     * @return endOfSession
    */
    
    public ZonedDateTime getEndOfSession() {
        // Gson has no built-in adapter for threetenbp ZonedDateTime, so how this value is parsed
        // depends on the adapters set on the Gson instance. With no key in the reply, it stays
        // null.
        return endOfSession;
    }

    /**
     * Get id
     * @return id
    */
    
    public Integer getId() {
        return id;
    }

    /**
     * Get sessionId
     * @return sessionId
    */
    
    public String getSessionId() {
        // Returns the session id as the reply gave it, or null if the key was absent.
        return sessionId;
    }


    /**
     * Get technicalText
     * @return technicalText
    */
    
    public String getTechnicalText() {
        return technicalText;
    }

    /**
     * Get text
     * @return text
    */
    
    public String getText() {
        return text;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UsersIsSessionAliveResponse.class != o.getClass()) {
            return false;
        }
        UsersIsSessionAliveResponse usersIsSessionAliveResponse = (UsersIsSessionAliveResponse) o;
        // All seven fields must match. endOfSession uses ZonedDateTime.equals, so the same instant
        // in two different zones does not match.
        return Objects.equals(this.sessionId, usersIsSessionAliveResponse.sessionId) &&
                Objects.equals(this.sessionTimeout, usersIsSessionAliveResponse.sessionTimeout) &&
                Objects.equals(this.endOfSession, usersIsSessionAliveResponse.endOfSession) &&
                Objects.equals(this.id, usersIsSessionAliveResponse.id) &&
                Objects.equals(this.text, usersIsSessionAliveResponse.text) &&
                Objects.equals(this.technicalText, usersIsSessionAliveResponse.technicalText) &&
                Objects.equals(this.type, usersIsSessionAliveResponse.type);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal replies hash alike.
        return Objects.hash(sessionId, sessionTimeout, endOfSession, id, text, technicalText, type);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        // Prints the seven fields in declaration order, each through formatValue, with null fields
        // shown as null.
        return "class MskWsEshopWsMskWsModelsUsersIsSessionAliveResponse {\n" +
                "    sessionId: " + formatValue(sessionId) + "\n" +
                "    sessionTimeout: " + formatValue(sessionTimeout) + "\n" +
                "    endOfSession: " + formatValue(endOfSession) + "\n" +
                "    id: " + formatValue(id) + "\n" +
                "    text: " + formatValue(text) + "\n" +
                "    technicalText: " + formatValue(technicalText) + "\n" +
                "    type: " + formatValue(type) + "\n" +
                "}";
    }
}
