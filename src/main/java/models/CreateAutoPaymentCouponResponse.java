/*
 * Gson fills the fields from the CreateAutoPaymentCoupon JSON by their SerializedName keys and
 * leaves absent keys null; only getters exist.
 */
package models;

import com.google.gson.annotations.SerializedName;
import eshop.ws.models.MessageType;

/**
 * Answer of CreateAutoPaymentCoupon: the new coupon's uid, plus id, text and technicalText.
 */
public class CreateAutoPaymentCouponResponse {
    @SerializedName("couponUid")
    private String couponUid = null;
    @SerializedName("id")
    private Integer id = null;
    @SerializedName("text")
    private String text = null;
    @SerializedName("technicalText")
    private String technicalText = null;
    @SerializedName("type")
    private MessageType type = null;

    /**
     * Null when the answer has no couponUid key, so a caller must check it before using the new
     * coupon's uid.
     */
    public String getCouponUid() {
        return couponUid;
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
