/*
 * Receives a list of tariff profiles along with the shared id, text, technicalText and type
 * fields. Gson fills the fields by reflection from the annotated keys and getters read them; no
 * Java code here writes them.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class TariffProfilesResponse {
    public static final String SERIALIZED_NAME_TECHNICAL_TEXT = "technicalText";
    public static final String SERIALIZED_NAME_TARIFF_PROFILES = "tariffProfiles";
    /**
     * A list of TariffProfile2; it is null when the key is absent, and equals treats that as
     * different from an empty list.
     */
    @SerializedName(SERIALIZED_NAME_TARIFF_PROFILES)
    private List<TariffProfile2> tariffProfiles = null;
    @SerializedName("id")
    private Integer id = null;
    @SerializedName("text")
    private String text = null;
    @SerializedName(SERIALIZED_NAME_TECHNICAL_TEXT)
    private String technicalText = null;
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

    public Integer getId() {
        return this.id;
    }

    public List<TariffProfile2> getTariffProfiles() {
        // Returns the stored list itself, so a caller that changes it also changes this object's
        // equals and hashCode results.
        return this.tariffProfiles;
    }

    public String getTechnicalText() {
        return this.technicalText;
    }

    public String getText() {
        return this.text;
    }

    public boolean equals(Object o) {
        boolean z;
        boolean z2;
        if (this == o) {
            return true;
        }
        if (o == null || (TariffProfilesResponse.class != o.getClass())) {
            return false;
        }
        TariffProfilesResponse tariffProfilesResponse = (TariffProfilesResponse) o;
        // List equality follows the List contract: same size and equal elements at each position,
        // so order matters.
        if (Objects.equals(this.tariffProfiles, tariffProfilesResponse.tariffProfiles) && Objects.equals(this.id, tariffProfilesResponse.id) && Objects.equals(this.text, tariffProfilesResponse.text) && Objects.equals(this.technicalText, tariffProfilesResponse.technicalText) && Objects.equals(this.type, tariffProfilesResponse.type)) {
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

    public int hashCode() {
        // With all five fields null the result is 31^5 = 28629151; the list term is the list's own
        // hash, which depends on element order.
        return Objects.hash(new Object[]{this.tariffProfiles, this.id, this.text, this.technicalText, this.type});
    }

    public String toString() {
        // The list prints through its own toString, with its line breaks indented by formatValue.
        return "class MskWsEshopWsMskWsModelsCartGetTariffProfilesResponse {\n    tariffProfiles: " + formatValue(this.tariffProfiles) + "\n    id: " + formatValue(this.id) + "\n    text: " + formatValue(this.text) + "\n    technicalText: " + formatValue(this.technicalText) + "\n    type: " + formatValue(this.type) + "\n}";
    }
}
