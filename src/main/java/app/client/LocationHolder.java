/*
 * Holds the latest known position in a public field that callers read and write directly.
 */
package app.client;

import cz.privelor.app.models.GeoPosition;

public class LocationHolder {
    public GeoPosition position;

    public double getLatitude() {
        GeoPosition geoPosition = this.position;
        // With no position both getters return 0.0, which a caller cannot tell apart from a real
        // position at 0, 0.
        if (geoPosition == null) {
            return 0.0d;
        }
        return geoPosition.getLat();
    }

    public double getLongitude() {
        GeoPosition geoPosition = this.position;
        if (geoPosition == null) {
            return 0.0d;
        }
        return geoPosition.getLon();
    }
}
