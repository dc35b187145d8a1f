/*
 * Stand-in for Google's Maps SDK (play-services-maps) under Robolectric: a circle of the stand-in
 * GoogleMap, keeping the map's copy of its options; remove() drops it from the map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Circle {
    private final String id;
    private final CircleOptions state;
    private final List<Circle> map;

    public Circle(String id, CircleOptions state, List<Circle> map) {
        this.id = id;
        this.state = state;
        this.map = map;
    }

    public String getId() {
        return id;
    }

    public void setCenter(LatLng center) {
        state.center(center);
    }

    public void remove() {
        map.remove(this);
    }
}
