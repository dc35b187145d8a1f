/*
 * Serializes another form of payment request: an e-mail, storeCard and oneClick flags, a total
 * price and the tickets. totalPrice is taken as given by the caller and is not computed from the
 * tickets.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NewPaymentParams2 {

    @JsonProperty
    boolean oneClick;

    @JsonProperty
    boolean storeCard;

    @JsonProperty
    float totalPrice;

    @JsonProperty
    String email;

    @JsonProperty
    List<Ticket> tickets;

    public NewPaymentParams2(String email, boolean storeCard, boolean oneClick, float totalPrice, List<Ticket> tickets) {
        this.storeCard = storeCard;
        this.oneClick = oneClick;
        this.tickets = tickets;
        this.email = email;
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return "NewPaymentParams{" +
                ", email='" + email + '\'' +
                ", saveCard=" + storeCard +
                ", usePreviousCard=" + oneClick +
                ", tickets=" + tickets +
                '}';
    }

    /**
     * Unlike NewPaymentParams.Ticket, this item keeps its quantity in a field named count, so its
     * JSON key is count rather than quantity.
     */
    public static class Ticket {

        @JsonProperty
        float price;

        @JsonProperty
        int count;

        @JsonProperty
        public String itemID;

        public Ticket(float price, int count, String itemID) {
            this.price = price;
            this.count = count;
            this.itemID = itemID;
        }
    }

}
