/*
 * Holds a point of interest read from JSON and splits its comma-separated poiName into a leading
 * name and the remainder.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Poi {

    //<editor-fold desc="FIELDS">
    @JsonProperty
    Icon icon;
    @JsonProperty
    String poiName;
    @JsonProperty
    String poiDescription;
    @JsonProperty
    GeoPosition geoPosition;
    //</editor-fold>

    //<editor-fold desc="PUBLIC METHODS">
    public String extractDesc() {
        // poiName must not be null. For example, "Museum,Main St,5" yields "Main St,5". Both
        // "Museum" and "Museum," yield "", because split drops trailing empty parts and leaves
        // only one element.
        String[] split = poiName.split(",");
        if (split.length > 1) {
            // the name is matched literally, it may contain regex characters
            return poiName.replaceFirst(java.util.regex.Pattern.quote(extractName() + ","), "");
        } else {
            return "";
        }
    }

    public String extractName() {
        String[] split = poiName.split(",");
        // Everything before the first comma, or the whole name when there is no comma.
        return split[0];
    }

    //<editor-fold desc="Properties">
    public GeoPosition getGeoPosition() {
        return geoPosition;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getPoiDescription() {
        return poiDescription;
    }

    public String getPoiName() {
        return poiName;
    }
    //</editor-fold>
    //</editor-fold>
}
