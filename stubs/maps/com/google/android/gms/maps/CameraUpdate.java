/*
 * Stand-in for Google's Maps SDK (play-services-maps) under Robolectric: a camera change, computed
 * against the map it is applied to (CameraUpdateFactory makes them).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(GoogleMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
