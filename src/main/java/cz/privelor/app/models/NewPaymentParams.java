/*
 * Serializes a payment request with Jackson: caller ids, a token, the e-mail, two card-handling
 * flags and the tickets being bought. All fields come from one constructor. callId goes out under
 * the JSON name call_id and the rest under their field names.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class NewPaymentParams {

    @JsonProperty("call_id")
    String callId;

    @JsonProperty
    String userId;

    @JsonProperty
    String token;

    @JsonProperty
    String email;

    @JsonProperty
    boolean saveCard;

    @JsonProperty
    boolean usePreviousCard;

    @JsonProperty
    List<Ticket> tickets = new ArrayList<>();

    public NewPaymentParams(String callId, String token, String userId, String email, boolean saveCard, boolean usePreviousCard, List<Ticket> tickets) {
        this.userId = userId;
        this.saveCard = saveCard;
        this.usePreviousCard = usePreviousCard;
        // Replaces the empty default list with the caller's list reference, which may be null. The
        // list is kept as given, not copied.
        this.tickets = tickets;
        this.email = email;
        this.token = token;
        this.callId = callId;
    }

    @Override
    public String toString() {
        return "NewPaymentParams{" +
                "userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", callId='" + callId + '\'' +
                ", saveCard=" + saveCard +
                ", usePreviousCard=" + usePreviousCard +
                ", tickets=" + tickets +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * One purchased item. The constructor's count argument is stored in quantity, so the JSON key
     * is quantity.
     */
    public static class Ticket {

        @JsonProperty
        float price;

        @JsonProperty
        int quantity;

        @JsonProperty
        public String itemID;

        public Ticket(float price, int count, String itemID) {
            this.price = price;
            this.quantity = count;
            this.itemID = itemID;
        }
    }

}
