/*
 * Builds a request for visual inspection keys: a begin and end time, a key type number, a
 * collection id, a customer card id, and the serviceKey, sessionId and userIpAddress values common
 * to the requests here. Each field has a setter and no getter. In this class the values are read
 * only by equals, hashCode and toString, while Gson reads the private fields directly when writing
 * the annotated keys. Those three methods cover all eight fields in declaration order.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class VisualInspectionKeysRequest {
    public static final String SERIALIZED_NAME_BEGIN = "begin";
    public static final String SERIALIZED_NAME_COLLECTION_ID = "collectionId";
    public static final String SERIALIZED_NAME_CUSTOMER_CARD_ID = "customerCardId";
    public static final String SERIALIZED_NAME_END = "end";
    public static final String SERIALIZED_NAME_SERVICE_KEY = "serviceKey";
    public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
    public static final String SERIALIZED_NAME_USER_IP_ADDRESS = "userIpAddress";
    public static final String SERIALIZED_NAME_VISUAL_INSPECTION_KEY_TYPE_NO = "visualInspectionKeyTypeNo";
    /**
     * begin and end are independent ZonedDateTime values; nothing here checks that both are set or
     * that begin comes before end.
     */
    @SerializedName(SERIALIZED_NAME_BEGIN)
    private org.threeten.bp.ZonedDateTime begin = null;
    @SerializedName(SERIALIZED_NAME_END)
    private org.threeten.bp.ZonedDateTime end = null;
    /**
     * Integer key type number; this class does not define its meanings, and null leaves it unset.
     */
    @SerializedName(SERIALIZED_NAME_VISUAL_INSPECTION_KEY_TYPE_NO)
    private Integer visualInspectionKeyTypeNo = null;
    @SerializedName(SERIALIZED_NAME_COLLECTION_ID)
    private Integer collectionId = null;
    /**
     * customerCardId is a String while collectionId is an Integer, so the two identifiers are not
     * interchangeable.
     */
    @SerializedName(SERIALIZED_NAME_CUSTOMER_CARD_ID)
    private String customerCardId = null;
    @SerializedName(SERIALIZED_NAME_SERVICE_KEY)
    private String serviceKey = null;
    @SerializedName(SERIALIZED_NAME_SESSION_ID)
    private String sessionId = null;
    @SerializedName(SERIALIZED_NAME_USER_IP_ADDRESS)
    private String userIpAddress = null;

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

    /**
     * Stores the given reference; ZonedDateTime is immutable, so the caller's copy cannot later
     * change the request.
     */
    public void setBegin(org.threeten.bp.ZonedDateTime begin2) {
        this.begin = begin2;
    }

    public void setCollectionId(Integer collectionId2) {
        this.collectionId = collectionId2;
    }

    public void setCustomerCardId(String customerCardId2) {
        this.customerCardId = customerCardId2;
    }

    public void setEnd(org.threeten.bp.ZonedDateTime end2) {
        this.end = end2;
    }

    public void setServiceKey(String serviceKey2) {
        this.serviceKey = serviceKey2;
    }

    public boolean equals(Object o) {
        boolean z;
        boolean z2;
        if (this == o) {
            return true;
        }
        // Exact class match, so no subclass instance is ever equal.
        if (o == null || (VisualInspectionKeysRequest.class != o.getClass())) {
            return false;
        }
        VisualInspectionKeysRequest visualInspectionKeysRequest = (VisualInspectionKeysRequest) o;
        // Time fields compare by local date-time, offset and zone, so the same moment written with
        // different zones makes two requests unequal.
        if (Objects.equals(this.begin, visualInspectionKeysRequest.begin) && Objects.equals(this.end, visualInspectionKeysRequest.end) && Objects.equals(this.visualInspectionKeyTypeNo, visualInspectionKeysRequest.visualInspectionKeyTypeNo) && Objects.equals(this.collectionId, visualInspectionKeysRequest.collectionId) && Objects.equals(this.customerCardId, visualInspectionKeysRequest.customerCardId) && Objects.equals(this.serviceKey, visualInspectionKeysRequest.serviceKey) && Objects.equals(this.sessionId, visualInspectionKeysRequest.sessionId) && Objects.equals(this.userIpAddress, visualInspectionKeysRequest.userIpAddress)) {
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

    /**
     * Setters may be called in any order; each one replaces only its own field.
     */
    public void setSessionId(String sessionId2) {
        this.sessionId = sessionId2;
    }

    public void setUserIpAddress(String userIpAddress2) {
        this.userIpAddress = userIpAddress2;
    }

    public void setVisualInspectionKeyTypeNo(Integer visualInspectionKeyTypeNo2) {
        this.visualInspectionKeyTypeNo = visualInspectionKeyTypeNo2;
    }

    public int hashCode() {
        // Eight null fields give 31^8 = 852891037441, which wraps in int to -1807454463.
        return Objects.hash(new Object[]{this.begin, this.end, this.visualInspectionKeyTypeNo, this.collectionId, this.customerCardId, this.serviceKey, this.sessionId, this.userIpAddress});
    }

    public String toString() {
        // The header label is fixed text rather than the class name.
        return "class MskWsEshopWsMskWsModelsCartGetVisualInspectionKeys {\n    begin: " + formatValue(this.begin) + "\n    end: " + formatValue(this.end) + "\n    visualInspectionKeyTypeNo: " + formatValue(this.visualInspectionKeyTypeNo) + "\n    collectionId: " + formatValue(this.collectionId) + "\n    customerCardId: " + formatValue(this.customerCardId) + "\n    serviceKey: " + formatValue(this.serviceKey) + "\n    sessionId: " + formatValue(this.sessionId) + "\n    userIpAddress: " + formatValue(this.userIpAddress) + "\n}";
    }
}
