/*
 * Stand-in for Google's Maps SDK (play-services-maps) under Robolectric, where the real factory has no
 * initialised delegate: a descriptor wraps what it is made from (the bitmap, the drawable resource id,
 * the file path); the stand-in map reads a marker icon's size from it.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }

    public static BitmapDescriptor fromPath(String absolutePath) {
        return new BitmapDescriptor(ObjectWrapper.wrap(absolutePath));
    }
}
