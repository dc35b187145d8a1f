/*
 * Holds a server reply message made of a numeric id, a text, a technical text and a type, each
 * read from the JSON key named in its @SerializedName. No setter or constructor assigns the
 * fields, so their values arrive through Gson reflection and are read back through the getters.
 * equals, hashCode and toString all cover the same four fields.
 */
package eshop.ws.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BaseResponse2    {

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


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals a
        // BaseResponse2, even when every field is identical.
        if (o == null || BaseResponse2.class != o.getClass()) {
            return false;
        }
        BaseResponse2 baseResponse = (BaseResponse2) o;
        return Objects.equals(this.id, baseResponse.id) &&
                Objects.equals(this.text, baseResponse.text) &&
                Objects.equals(this.technicalText, baseResponse.technicalText) &&
                Objects.equals(this.type, baseResponse.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, text, technicalText, type);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents each continuation line of a multi-line value by four spaces, so "a\nb" prints as
        // "a\n    b" beneath its field label.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        return "class MskWebSharedClassBaseResponse {\n" +
                "    id: " + formatValue(id) + "\n" +
                "    text: " + formatValue(text) + "\n" +
                "    technicalText: " + formatValue(technicalText) + "\n" +
                "    type: " + formatValue(type) + "\n" +
                "}";
    }
}
