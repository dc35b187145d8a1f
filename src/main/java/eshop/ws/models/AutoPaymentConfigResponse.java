/*
 * Receives the auto-payment configuration answer: agreement id and text, a first payment day, a
 * status, and the id, text, technicalText and type fields that CustomerImageResponse and
 * TariffProfilesResponse declare too. Gson fills the private fields by reflection from the JSON
 * keys on the annotations. Java code reads most of them through getters and has no setters.
 * equals, hashCode and toString each take all eight fields in the same order, starting with
 * agreementText.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AutoPaymentConfigResponse {
    public static final String SERIALIZED_NAME_AGREEMENT_ID = "agreementId";
    public static final String SERIALIZED_NAME_AGREEMENT_TEXT = "agreementText";
    public static final String SERIALIZED_NAME_FIRST_PAYMENT_DAY = "firstPaymentDay";
    public static final String SERIALIZED_NAME_STATUS = "status";
    public static final String SERIALIZED_NAME_TECHNICAL_TEXT = "technicalText";
    @SerializedName(SERIALIZED_NAME_AGREEMENT_ID)
    private String agreementId = null;
    @SerializedName(SERIALIZED_NAME_AGREEMENT_TEXT)
    private String agreementText = null;
    /**
     * Integer rather than int, so a missing key leaves null and callers can tell an absent value
     * from a real day number.
     */
    @SerializedName(SERIALIZED_NAME_FIRST_PAYMENT_DAY)
    private Integer firstPaymentDay = null;
    /**
     * These keys are written as literals and have no SERIALIZED_NAME constant, unlike the fields
     * above.
     */
    @SerializedName("id")
    private Integer id = null;
    @SerializedName("text")
    private String text = null;
    @SerializedName(SERIALIZED_NAME_TECHNICAL_TEXT)
    private String technicalText = null;
    @SerializedName(SERIALIZED_NAME_STATUS)
    private String status = null;
    /**
     * This is the only field without an explicit null initializer; as an object field it still
     * starts as null.
     */
    @SerializedName("type")
    private MessageType type;

    // Indents nested lines so multi-line values line up in toString output.
    private String formatValue(Object value) {
        boolean z;
        if (value == null) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return "null";
        }
        return value.toString().replace("\n", "\n    ");
    }

    public String getAgreementId() {
        return this.agreementId;
    }

    public String getAgreementText() {
        return this.agreementText;
    }

    public Integer getFirstPaymentDay() {
        return this.firstPaymentDay;
    }

    public Integer getId() {
        return this.id;
    }

    public String getTechnicalText() {
        return this.technicalText;
    }

    public boolean equals(Object o) {
        boolean z;
        boolean z2;
        if (this == o) {
            return true;
        }
        // Exact class match, so subclass instances are never equal to this type.
        if (o == null || (AutoPaymentConfigResponse.class != o.getClass())) {
            return false;
        }
        AutoPaymentConfigResponse autoPaymentConfigResponse = (AutoPaymentConfigResponse) o;
        // Every field goes through Objects.equals, which treats two nulls as equal, so two freshly
        // built empty responses compare true.
        if (Objects.equals(this.agreementText, autoPaymentConfigResponse.agreementText) && Objects.equals(this.agreementId, autoPaymentConfigResponse.agreementId) && Objects.equals(this.firstPaymentDay, autoPaymentConfigResponse.firstPaymentDay) && Objects.equals(this.id, autoPaymentConfigResponse.id) && Objects.equals(this.text, autoPaymentConfigResponse.text) && Objects.equals(this.technicalText, autoPaymentConfigResponse.technicalText) && Objects.equals(this.type, autoPaymentConfigResponse.type) && Objects.equals(this.status, autoPaymentConfigResponse.status)) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (z2) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public String getText() {
        return this.text;
    }

    public int hashCode() {
        // Uses the same eight fields as equals, which keeps the rule that equal objects share a
        // hash code.
        return Objects.hash(new Object[]{this.agreementText, this.agreementId, this.firstPaymentDay, this.id, this.text, this.technicalText, this.type, this.status});
    }

    public String toString() {
        return "class MskWsEshopWsMskWsModelsCartAutoPaymentGetAutoPaymentConfigResponse {\n    agreementText: " + formatValue(this.agreementText) + "\n    agreementId: " + formatValue(this.agreementId) + "\n    firstPaymentDay: " + formatValue(this.firstPaymentDay) + "\n    id: " + formatValue(this.id) + "\n    text: " + formatValue(this.text) + "\n    technicalText: " + formatValue(this.technicalText) + "\n    type: " + formatValue(this.type) + "\n    status: " + formatValue(this.status) + "\n}";
    }
}
