/*
 * Holds either a stop or a place: each constructor sets one field and leaves the other null, so
 * callers tell the two cases apart by which getter returns non-null.
 */
package app.events;

import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;

public class StopOrPlace {
    Place place;
    Stop stop;

    public StopOrPlace(Stop stop) {
        this.stop = stop;
    }

    public Place getPlace() {
        return place;
    }

    public Stop getStop() {
        return stop;
    }

    public StopOrPlace(Place place) {
        this.place = place;
    }
}
