/*
 * Gson fills the object from the AddItemToOrder JSON by the SerializedName keys. Any absent key,
 * orderId included, leaves its field null, so callers check getOrderId before using it.
 */
package models;

import com.google.gson.annotations.SerializedName;
import eshop.ws.models.MessageType;

/**
 * Answer of AddItemToOrder: the order the item went into, plus id, text and technicalText.
 */
public class AddItemToOrderResponse {
    @SerializedName("orderId")
    private String orderId = null;
    @SerializedName("id")
    private Integer id = null;
    @SerializedName("text")
    private String text = null;
    @SerializedName("technicalText")
    private String technicalText = null;
    /**
     * Read from the enum constant's name; a name that MessageType does not list gives null.
     */
    @SerializedName("type")
    private MessageType type = null;

    public String getOrderId() {
        return orderId;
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
