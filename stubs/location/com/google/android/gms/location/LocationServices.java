/*
 * Stand-in for Google's fused location provider (play-services-location) under Robolectric, where
 * the real client never delivers a fix: getFusedLocationProviderClient hands out a client that reads
 * Android's LocationManager, which a run or test sets.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
