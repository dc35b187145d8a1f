/*
 * Stand-in for Google's Maps SDK (play-services-maps) under Robolectric: the map's UI settings, kept as
 * flags. The stand-in's surface pans the camera by dragging only while scroll gestures are enabled.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    boolean compass = true;
    boolean mapToolbar = true;
    boolean indoorLevelPicker = true;
    boolean myLocationButton = true;
    boolean scrollGestures = true;
    boolean zoomGestures = true;
    boolean tiltGestures = true;
    boolean rotateGestures = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPicker = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
        tiltGestures = enabled;
        rotateGestures = enabled;
    }
}
