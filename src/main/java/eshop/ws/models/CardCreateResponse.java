/*
 * Carries the reply to a card creation call: the card token and customer objects, plus the id,
 * text, technicalText and type message fields, all filled by Gson from the JSON keys in
 * @SerializedName. Getters expose card, id, text and technicalText. The customer and type fields
 * are read only by equals, hashCode and toString.
 */
package eshop.ws.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class CardCreateResponse    {
    @SerializedName("card")
    private CardToken card = null;

    @SerializedName("customer")
    private BaseReportButton customer;

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("text")
    private String text = null;

    @SerializedName("technicalText")
    private String technicalText = null;

    @SerializedName("type")
    private MessageType type;

    public CardToken getCard() {
        return card;
    }

    public Integer getId() {
        return id;
    }

    public String getTechnicalText() {
        return technicalText;
    }

    public String getText() {
        return text;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CardCreateResponse.class != o.getClass()) {
            return false;
        }
        CardCreateResponse cardCreateResponse = (CardCreateResponse) o;
        // Compares all six fields with Objects.equals, so two replies match only when their nested
        // card and customer objects also report themselves equal.
        return Objects.equals(this.card, cardCreateResponse.card) &&
                Objects.equals(this.id, cardCreateResponse.id) &&
                Objects.equals(this.text, cardCreateResponse.text) &&
                Objects.equals(this.technicalText, cardCreateResponse.technicalText) &&
                Objects.equals(this.customer, cardCreateResponse.customer) &&
                Objects.equals(this.type, cardCreateResponse.type);
    }

    @Override
    public int hashCode() {
        // Lists the fields in a different order than equals does. The order does not affect
        // consistency, because both methods use the same set of fields.
        return Objects.hash(card, customer, id, text, technicalText, type);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents each continuation line of nested toString output by four spaces, so a multi-line
        // card or customer stays inside this block.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        return "class MskWsEshopWsMskWsModelsCardVirtualOdisCardCreateResponse {\n" +
                "    card: " + formatValue(card) + "\n" +
                "    customer: " + formatValue(customer) + "\n" +
                "    id: " + formatValue(id) + "\n" +
                "    text: " + formatValue(text) + "\n" +
                "    technicalText: " + formatValue(technicalText) + "\n" +
                "    type: " + formatValue(type) + "\n" +
                "}";
    }
}
