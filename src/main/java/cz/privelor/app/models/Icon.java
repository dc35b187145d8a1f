/*
 * Reads an icon address from JSON, preferring iconUrl and falling back to url when iconUrl is
 * absent.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Icon {

    @JsonProperty
    String iconUrl;

    @JsonProperty
    String url;

    public String getIconUrl() {
        if (iconUrl == null) {
            return url;
        } else {
            return iconUrl;
        }
    }

    public String getUrlWithoutBaseUrl() {
        // Removes every occurrence of the string returned by HostSettings.url for that address.
        // Throws NullPointerException when both fields are null.
        return getIconUrl().replace(app.client.HostSettings.url("https://portal.transit.example"), "");
    }
}
