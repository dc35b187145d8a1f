package app.maps.codec;

import com.google.android.gms.maps.model.LatLng;

/**
 * Told where the home map's camera settled: the new centre first, then the search radius in
 * metres that the visible region gives.
 */
public interface CameraMoveListener {
    void onCenterChanged(LatLng center);

    void onRadiusChanged(int radius);
}
