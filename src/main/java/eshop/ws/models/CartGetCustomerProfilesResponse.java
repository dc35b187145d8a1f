/*
 * Reads a reply that lists customer profiles alongside the id, text, technicalText and type
 * message fields, all filled by Gson from the keys in @SerializedName. Getters expose the list and
 * three of the message fields. The type field is read only by equals, hashCode and toString.
 */
package eshop.ws.models;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * CartGetCustomerProfilesResponse
 */

public class CartGetCustomerProfilesResponse {

/**
 * Список профилей
*/
    @SerializedName("customerProfiles")
    private List<CustomerProfile2> customerProfiles = null;

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("text")
    private String text = null;

    @SerializedName("technicalText")
    private String technicalText = null;

    @SerializedName("type")
    private MessageType type;

    /**
     * Список профилей
     * @return customerProfiles
    */
    
    public List<CustomerProfile2> getCustomerProfiles() {
        // Returns the field itself, not a copy, so changes made through the returned list alter
        // this object and its hash. Returns null when the key was absent.
        return customerProfiles;
    }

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


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CartGetCustomerProfilesResponse.class != o.getClass()) {
            return false;
        }
        CartGetCustomerProfilesResponse cartGetCustomerProfilesResponse = (CartGetCustomerProfilesResponse) o;
        // List.equals compares elements in order, so the same profiles in a different order make
        // two replies unequal.
        return Objects.equals(this.customerProfiles, cartGetCustomerProfilesResponse.customerProfiles) &&
                Objects.equals(this.id, cartGetCustomerProfilesResponse.id) &&
                Objects.equals(this.text, cartGetCustomerProfilesResponse.text) &&
                Objects.equals(this.technicalText, cartGetCustomerProfilesResponse.technicalText) &&
                Objects.equals(this.type, cartGetCustomerProfilesResponse.type);
    }

    @Override
    public int hashCode() {
        // Hashes the list contents together with the other fields, so reordering or editing the
        // list changes the result.
        return Objects.hash(customerProfiles, id, text, technicalText, type);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        // The list prints through its own toString and then formatValue, so multi-line profile
        // text is indented by four spaces.
        return "class MskWsEshopWsMskWsModelsCartGetCustomerProfilesResponse {\n" +
                "    customerProfiles: " + formatValue(customerProfiles) + "\n" +
                "    id: " + formatValue(id) + "\n" +
                "    text: " + formatValue(text) + "\n" +
                "    technicalText: " + formatValue(technicalText) + "\n" +
                "    type: " + formatValue(type) + "\n" +
                "}";
    }
}
