/*
 * Stand-in for Google's Maps SDK (play-services-maps) under Robolectric: a marker of the stand-in
 * GoogleMap. It changes the map's copy of its options; remove() drops it from the map; one info window
 * is open at a time, and only for a marker with a title, as in the real map.
 */
package com.google.android.gms.maps.model;

import java.util.Map;

public class Marker {
    private final String id;
    private final MarkerOptions state;
    private final Map<Marker, MarkerOptions> map;
    private boolean infoWindowShown;

    public Marker(String id, MarkerOptions state, Map<Marker, MarkerOptions> map) {
        this.id = id;
        this.state = state;
        this.map = map;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return state.getPosition();
    }

    public void setPosition(LatLng position) {
        state.position(position);
    }

    public void setIcon(BitmapDescriptor icon) {
        state.icon(icon);
    }

    public float getZIndex() {
        return state.getZIndex();
    }

    public void showInfoWindow() {
        if (state.getTitle() == null || !map.containsKey(this)) {
            return;
        }
        for (Marker marker : map.keySet()) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        map.remove(this);
    }
}
