/*
 * Receives a customer image answer: two photo strings, photoColor and photoBw, a photo state id
 * and name, image type details and a file name, plus the shared id, text, technicalText and type
 * fields. Gson fills the private fields by reflection from the annotated keys, and Java code reads
 * a subset of them through getters without ever writing them. equals, hashCode and toString start
 * with photoColor and photoBw rather than declaration order, but each covers all eleven fields.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CustomerImageResponse {
    public static final String SERIALIZED_NAME_CUSTOMER_IMAGE_TYPE = "customerImageType";
    public static final String SERIALIZED_NAME_FILE_NAME = "fileName";
    public static final String SERIALIZED_NAME_IMAGE_TYPE = "imageType";
    public static final String SERIALIZED_NAME_PHOTO_BW = "photoBw";
    public static final String SERIALIZED_NAME_PHOTO_COLOR = "photoColor";
    public static final String SERIALIZED_NAME_PHOTO_STATE_ID = "photoStateId";
    public static final String SERIALIZED_NAME_PHOTO_STATE_NAME = "photoStateName";
    public static final String SERIALIZED_NAME_TECHNICAL_TEXT = "technicalText";
    /**
     * customerImageType is an Integer and imageType a String; they are separate keys and both take
     * part in equals.
     */
    @SerializedName(SERIALIZED_NAME_CUSTOMER_IMAGE_TYPE)
    private Integer customerImageType = null;
    @SerializedName(SERIALIZED_NAME_FILE_NAME)
    private String fileName = null;
    @SerializedName(SERIALIZED_NAME_IMAGE_TYPE)
    private String imageType = null;
    /**
     * Photos are held as Strings exactly as received; this class does no decoding and no size
     * check.
     */
    @SerializedName(SERIALIZED_NAME_PHOTO_BW)
    private String photoBw = null;
    @SerializedName(SERIALIZED_NAME_PHOTO_COLOR)
    private String photoColor = null;
    /**
     * photoStateId has a getter but photoStateName does not; both still count in equals.
     */
    @SerializedName(SERIALIZED_NAME_PHOTO_STATE_ID)
    private Integer photoStateId = null;
    @SerializedName(SERIALIZED_NAME_PHOTO_STATE_NAME)
    private String photoStateName = null;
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
        // A photo string that contains newlines gets four spaces after each one, so the output
        // grows slightly beyond the raw data.
        return value.toString().replace("\n", "\n    ");
    }

    public Integer getId() {
        return this.id;
    }

    public String getPhotoBw() {
        return this.photoBw;
    }

    public String getPhotoColor() {
        return this.photoColor;
    }

    public Integer getPhotoStateId() {
        return this.photoStateId;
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
        // Exact class match, so subclasses never compare equal.
        if (o == null || (CustomerImageResponse.class != o.getClass())) {
            return false;
        }
        CustomerImageResponse customerImageResponse = (CustomerImageResponse) o;
        // Objects.equals on the photo Strings compares their full contents, so the cost of equals
        // grows with photo length.
        if (Objects.equals(this.photoColor, customerImageResponse.photoColor) && Objects.equals(this.photoBw, customerImageResponse.photoBw) && Objects.equals(this.photoStateId, customerImageResponse.photoStateId) && Objects.equals(this.photoStateName, customerImageResponse.photoStateName) && Objects.equals(this.customerImageType, customerImageResponse.customerImageType) && Objects.equals(this.fileName, customerImageResponse.fileName) && Objects.equals(this.imageType, customerImageResponse.imageType) && Objects.equals(this.id, customerImageResponse.id) && Objects.equals(this.text, customerImageResponse.text) && Objects.equals(this.technicalText, customerImageResponse.technicalText) && Objects.equals(this.type, customerImageResponse.type)) {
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
        // Same eleven fields as equals, in the same order; String caches its hash after first use,
        // but each photo string still has to be hashed once.
        return Objects.hash(new Object[]{this.photoColor, this.photoBw, this.photoStateId, this.photoStateName, this.customerImageType, this.fileName, this.imageType, this.id, this.text, this.technicalText, this.type});
    }

    public String toString() {
        // Prints both photo strings in full, so for large photos the output is as long as the
        // data.
        return "class MskWsEshopWsMskWsModelsCustomersGetImageResponse {\n    photoColor: " + formatValue(this.photoColor) + "\n    photoBw: " + formatValue(this.photoBw) + "\n    photoStateId: " + formatValue(this.photoStateId) + "\n    photoStateName: " + formatValue(this.photoStateName) + "\n    customerImageType: " + formatValue(this.customerImageType) + "\n    fileName: " + formatValue(this.fileName) + "\n    imageType: " + formatValue(this.imageType) + "\n    id: " + formatValue(this.id) + "\n    text: " + formatValue(this.text) + "\n    technicalText: " + formatValue(this.technicalText) + "\n    type: " + formatValue(this.type) + "\n}";
    }
}
