/*
 * Reads a coupon validity reply: a validity window given by validFrom and validTo, plus the id,
 * text, technicalText and type message fields, all filled by Gson from the keys in
 * @SerializedName. Getters expose every field except type. equals, hashCode and toString cover all
 * six fields.
 */
package eshop.ws.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import org.threeten.bp.ZonedDateTime;

/**
 * CartGetCouponValidityResponse
 */

public class CartGetCouponValidityResponse {

    /**
     * Gson has no built-in adapter for threetenbp ZonedDateTime, so parsing these dates depends on
     * the adapters registered on the Gson instance that reads the reply.
     */
    @SerializedName("validFrom")
    private ZonedDateTime validFrom = null;

    @SerializedName("validTo")
    private ZonedDateTime validTo = null;

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("text")
    private String text = null;

    @SerializedName("technicalText")
    private String technicalText = null;

    @SerializedName("type")
    private MessageType type;

    /**
     * Get id
     * @return id
    */
    
    public Integer getId() {
        return id;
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


    /**
     * Get validFrom
     * @return validFrom
    */
    
    public ZonedDateTime getValidFrom() {
        // Returns null when the reply carried no validFrom, so callers need a null check before
        // comparing dates.
        return validFrom;
    }

    /**
     * Get validTo
     * @return validTo
    */
    
    public ZonedDateTime getValidTo() {
        // Like validFrom, returns null when the key was absent from the reply.
        return validTo;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CartGetCouponValidityResponse.class != o.getClass()) {
            return false;
        }
        CartGetCouponValidityResponse cartGetCouponValidityResponse = (CartGetCouponValidityResponse) o;
        // ZonedDateTime.equals compares local date-time, offset and zone, so 10:00+03:00 and
        // 07:00Z are the same instant yet unequal here.
        return Objects.equals(this.validFrom, cartGetCouponValidityResponse.validFrom) &&
                Objects.equals(this.validTo, cartGetCouponValidityResponse.validTo) &&
                Objects.equals(this.id, cartGetCouponValidityResponse.id) &&
                Objects.equals(this.text, cartGetCouponValidityResponse.text) &&
                Objects.equals(this.technicalText, cartGetCouponValidityResponse.technicalText) &&
                Objects.equals(this.type, cartGetCouponValidityResponse.type);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal replies get equal hashes.
        return Objects.hash(validFrom, validTo, id, text, technicalText, type);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // Gives each continuation line of a multi-line value four extra spaces, so it stays inside
        // the printed block.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        return "class MskWsEshopWsMskWsModelsCartGetCouponValidityResponse {\n" +
                "    validFrom: " + formatValue(validFrom) + "\n" +
                "    validTo: " + formatValue(validTo) + "\n" +
                "    id: " + formatValue(id) + "\n" +
                "    text: " + formatValue(text) + "\n" +
                "    technicalText: " + formatValue(technicalText) + "\n" +
                "    type: " + formatValue(type) + "\n" +
                "}";
    }
}
