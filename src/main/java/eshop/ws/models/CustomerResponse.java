/*
 * Gson fills the fields from the JSON by their SerializedName keys, and absent keys stay null. An
 * answer without customers therefore yields a null list rather than an empty one, so callers check
 * before iterating.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of GetCustomers: the customers of the session plus id, text and technicalText.
 */
public class CustomerResponse {
    @SerializedName("customers")
    private List<CustomersCustomerData> customers = null;
    @SerializedName("id")
    private Integer id = null;
    @SerializedName("text")
    private String text = null;
    @SerializedName("technicalText")
    private String technicalText = null;
    /**
     * Null when the JSON has no type or gives a name that MessageType does not list.
     */
    @SerializedName("type")
    private MessageType type = null;

    public List<CustomersCustomerData> getCustomers() {
        return customers;
    }

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTechnicalText() {
        return technicalText;
    }

    public MessageType getType() {
        return type;
    }
}
