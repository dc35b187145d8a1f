/*
 * Carries one Android Location, stored by reference at construction and returned by getLocation.
 */
package app.events;

import android.location.Location;

public class LocationHolder {
    Location location;

    public LocationHolder(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
