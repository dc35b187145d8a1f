/*
 * Stand-in for Google's Maps SDK (play-services-maps) under Robolectric: a polyline of the stand-in
 * GoogleMap, keeping the map's copy of its options; remove() drops it from the map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final String id;
    private final PolylineOptions state;
    private final List<Polyline> map;

    public Polyline(String id, PolylineOptions state, List<Polyline> map) {
        this.id = id;
        this.state = state;
        this.map = map;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        map.remove(this);
    }
}
