/*
 * Saved place that pairs an address string with a GeoPosition, serialized through its annotated
 * fields; the no-argument constructor and setters let it be created empty and filled later.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FavoritePlace {

    @JsonProperty
    String adress;

    @JsonProperty
    GeoPosition geoPosition;


    public FavoritePlace() {
    }

    public String getAdress() {
        return adress;
    }

    public GeoPosition getGeoPosition() {
        return geoPosition;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setGeoPosition(GeoPosition geoPosition) {
        this.geoPosition = geoPosition;
    }

    public FavoritePlace(String adress, GeoPosition geoPosition) {
        this.adress = adress;
        this.geoPosition = geoPosition;
    }
}
