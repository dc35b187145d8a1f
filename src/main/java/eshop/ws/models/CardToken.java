/*
 * Holds one card record that Gson fills from JSON. Each field is bound to the key named in its
 * SerializedName annotation, and a key absent from the JSON leaves that field at its null start
 * value. The class has no setters, so after parsing its values can change only through the arrays
 * its getters hand out. Callers must check each getter's result for null, since any key may be
 * missing.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;
import org.threeten.bp.ZonedDateTime;

/**
 * A card as the web service lists it (GetTokens) or returns it after VirtualOdisCardCreate. Read
 * only through getters; every field starts null.
 */
public class CardToken {
    @SerializedName("tokenID")
    private String tokenID = null;
    @SerializedName("token")
    private String token = null;
    @SerializedName("logicalNo")
    private String logicalNo = null;
    @SerializedName("uid")
    private String uid = null;
    @SerializedName("clearingCardId")
    private String clearingCardId = null;
    @SerializedName("eshopCustomerCardId")
    private String eshopCustomerCardId = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("description")
    private String description = null;
    /**
     * Boxed, so an absent voState stays null, and unboxing it to int without a check throws a
     * NullPointerException.
     */
    @SerializedName("voState")
    private Integer voState = null;
    @SerializedName("validFrom")
    private ZonedDateTime validFrom = null;
    @SerializedName("validTo")
    private ZonedDateTime validTo = null;
    /**
     * A second pair of validity bounds, kept apart from validFrom and validTo; the two pairs are
     * parsed and returned independently.
     */
    @SerializedName("cardValidFrom")
    private ZonedDateTime cardValidFrom = null;
    @SerializedName("cardValidTo")
    private ZonedDateTime cardValidTo = null;
    @SerializedName("created")
    private ZonedDateTime created = null;
    @SerializedName("lastSync")
    private ZonedDateTime lastSync = null;
    @SerializedName("structureStaticDataKeyID")
    private Integer structureStaticDataKeyID = null;
    @SerializedName("structureStaticDataSign")
    private byte[] structureStaticDataSign = null;
    @SerializedName("keyId")
    private Integer keyId = null;
    @SerializedName("sign")
    private byte[] sign = null;

    public String getTokenID() {
        return tokenID;
    }

    public String getToken() {
        return token;
    }

    public String getLogicalNo() {
        return logicalNo;
    }

    public String getUid() {
        return uid;
    }

    public String getClearingCardId() {
        return clearingCardId;
    }

    public String getEshopCustomerCardId() {
        return eshopCustomerCardId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getVoState() {
        return voState;
    }

    public ZonedDateTime getValidFrom() {
        return validFrom;
    }

    public ZonedDateTime getValidTo() {
        return validTo;
    }

    public ZonedDateTime getCardValidFrom() {
        return cardValidFrom;
    }

    public ZonedDateTime getCardValidTo() {
        return cardValidTo;
    }

    public ZonedDateTime getCreated() {
        return created;
    }

    public ZonedDateTime getLastSync() {
        return lastSync;
    }

    public Integer getStructureStaticDataKeyID() {
        return structureStaticDataKeyID;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it also changes
     * this token's data.
     */
    public byte[] getStructureStaticDataSign() {
        return structureStaticDataSign;
    }

    public Integer getKeyId() {
        return keyId;
    }

    /**
     * As with getStructureStaticDataSign, the array is shared with the caller, not copied.
     */
    public byte[] getSign() {
        return sign;
    }
}
