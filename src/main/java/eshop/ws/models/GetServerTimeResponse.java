/*
 * Reads the server's current time as a timestamp, alongside the id, text, technicalText and type
 * message fields, all filled by Gson from the keys in @SerializedName. Only id and timestamp have
 * getters. The other fields are read by equals, hashCode and toString.
 */
package eshop.ws.models;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import org.threeten.bp.ZonedDateTime;

/**
 * GetServerTimeResponse
 */

public class GetServerTimeResponse {

    /**
     * Parsing into a threetenbp ZonedDateTime relies on an adapter registered on the Gson
     * instance, because Gson has none built in.
     */
    @SerializedName("timestamp")
    private ZonedDateTime timestamp = null;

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
     * Get timestamp
     * @return timestamp
    */

    public ZonedDateTime getTimestamp() {
        // Returns null when the reply had no timestamp key.
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || GetServerTimeResponse.class != o.getClass()) {
            return false;
        }
        GetServerTimeResponse getServerTimeResponse = (GetServerTimeResponse) o;
        // Two timestamps are equal only with the same local time, offset and zone, not just the
        // same instant.
        return Objects.equals(this.timestamp, getServerTimeResponse.timestamp) &&
                Objects.equals(this.id, getServerTimeResponse.id) &&
                Objects.equals(this.text, getServerTimeResponse.text) &&
                Objects.equals(this.technicalText, getServerTimeResponse.technicalText) &&
                Objects.equals(this.type, getServerTimeResponse.type);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals.
        return Objects.hash(timestamp, id, text, technicalText, type);
    }

    private String formatValue(Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces to each continuation line of a multi-line value.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {

        return "class MskWsEshopWsMskWsModelsGetServerTimeResponse {\n" +
                "    timestamp: " + formatValue(timestamp) + "\n" +
                "    id: " + formatValue(id) + "\n" +
                "    text: " + formatValue(text) + "\n" +
                "    technicalText: " + formatValue(technicalText) + "\n" +
                "    type: " + formatValue(type) + "\n" +
                "}";
    }
}
