/*
 * Code entry with an id, a name and a description read from JSON with unknown fields ignored;
 * toString returns the name, so anything that prints the object shows the name, or null when it is
 * missing.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Code {

    @JsonProperty
    String itemID;

    @JsonProperty
    String name;

    @JsonProperty
    String description;


    public String getDescription() {
        return description;
    }


    public String getItemID() {
        return itemID;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
