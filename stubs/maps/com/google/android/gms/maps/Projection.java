/*
 * Stand-in for Google's Maps SDK (play-services-maps) under Robolectric: a snapshot of the map's
 * projection (camera, view size, padding), Web-Mercator: the world is 256 px x 2^zoom x density wide,
 * the camera target sits at the centre of the view minus the map's padding, and the visible region is
 * that padded area.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double worldSize;
    private final double centreX, centreY;   // the camera target in world pixels
    private final int left, top, right, bottom;   // the padded area in view pixels

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        worldSize = worldSize(camera.zoom, density);
        centreX = x(camera.target.longitude) * worldSize;
        centreY = y(camera.target.latitude) * worldSize;
        left = padding[0];
        top = padding[1];
        right = width - padding[2];
        bottom = height - padding[3];
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) * worldSize - centreX;
        if (dx > worldSize / 2) dx -= worldSize;
        if (dx < -worldSize / 2) dx += worldSize;
        double dy = y(location.latitude) * worldSize - centreY;
        return new Point((int) Math.round((left + right) / 2.0 + dx), (int) Math.round((top + bottom) / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        return at(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = at(left, bottom);
        LatLng nearRight = at(right, bottom);
        LatLng farLeft = at(left, top);
        LatLng farRight = at(right, top);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    private LatLng at(double px, double py) {
        double wx = centreX + px - (left + right) / 2.0;
        double wy = centreY + py - (top + bottom) / 2.0;
        return new LatLng(latitude(wy / worldSize), longitude(wx / worldSize));
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    /** Longitude to the world's x, 0..1. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to the world's y, 0 (north) .. 1 (south). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
    }
}
