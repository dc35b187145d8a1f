/*
 * Builds an outgoing request that sets the state of a card. The caller fills tokenID, cardState
 * and the serviceKey, sessionId and userIpAddress context through setters, and Gson writes the
 * private fields under their @SerializedName keys. There are no getters, so once set, the values
 * are visible only through serialization, equals, hashCode and toString.
 */
package eshop.ws.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Установка статуса карты
 */

public class CardVirtualOdisCardSetStateRequest {

    @SerializedName("tokenID")
    private String tokenID = null;

/**
 * Статус карты
*/
    @SerializedName("cardState")
    private Integer cardState = null;

    @SerializedName("serviceKey")
    private String serviceKey = null;

    @SerializedName("sessionId")
    private String sessionId = null;

    @SerializedName("userIpAddress")
    private String userIpAddress = null;

    /**
     * Статус карты
     * @param cardState cardState
     */

    public void setCardState(Integer cardState) {
        // Stores the value as given with no range check, so any Integer, including null, is
        // accepted.
        this.cardState = cardState;
    }

    /**
     * Set serviceKey
     * @param serviceKey serviceKey
     */

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    /**
     * Set sessionId
     * @param sessionId sessionId
     */

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Set tokenID
     * @param tokenID tokenID
     */

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    /**
     * Set userIpAddress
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
        // The exact class comparison keeps equals symmetric. Two requests match only when each of
        // the five fields is equal or null on both sides.
        if (o == null || CardVirtualOdisCardSetStateRequest.class != o.getClass()) {
            return false;
        }
        CardVirtualOdisCardSetStateRequest cardVirtualOdisCardSetStateRequest = (CardVirtualOdisCardSetStateRequest) o;
        return Objects.equals(this.tokenID, cardVirtualOdisCardSetStateRequest.tokenID) &&
                Objects.equals(this.cardState, cardVirtualOdisCardSetStateRequest.cardState) &&
                Objects.equals(this.serviceKey, cardVirtualOdisCardSetStateRequest.serviceKey) &&
                Objects.equals(this.sessionId, cardVirtualOdisCardSetStateRequest.sessionId) &&
                Objects.equals(this.userIpAddress, cardVirtualOdisCardSetStateRequest.userIpAddress);
    }

    @Override
    public int hashCode() {
        // When every field is null the result is 31^5 = 28629151, because Objects.hash starts at 1
        // and adds 0 for each null.
        return Objects.hash(tokenID, cardState, serviceKey, sessionId, userIpAddress);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents each continuation line by four spaces, so a multi-line value stays inside the
        // printed block.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        return "class MskWsEshopWsMskWsModelsCardVirtualOdisCardSetState {\n" +
                "    tokenID: " + formatValue(tokenID) + "\n" +
                "    cardState: " + formatValue(cardState) + "\n" +
                "    serviceKey: " + formatValue(serviceKey) + "\n" +
                "    sessionId: " + formatValue(sessionId) + "\n" +
                "    userIpAddress: " + formatValue(userIpAddress) + "\n" +
                "}";
    }
}
