/*
 * Handles a broadcast naming a transfer step by index, looks that step up in the stored itinerary
 * and asks the fused location provider for the last known position. The position arrives
 * asynchronously. checkDistance then compares it with the place where the step starts and shows a
 * wrong-position notification when ItineraryMapRenderer.distanceBetween gives more than 400. This
 * class never assigns itineraryRepository, so a subclass must set it before onReceive runs.
 */
package cz.privelor.app.broadcast_receivers;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.TransferStep;
import app.ui.Logger;
import cz.privelor.app.utils.NavigationNotifier;

import com.google.android.gms.tasks.Task;

import app.presenters.ItineraryMapRenderer;

import app.session.FileStorage;

import com.google.android.gms.location.LocationServices;

public class NavigationDistanceReceiver extends BroadcastReceiver {
    /**
     * Intent extra key for the step index that onReceive reads.
     */
    public static String extraIdx = "EXTRA_IDX";

    /**
     * Source of the stored itinerary; it is null until a subclass assigns it.
     */
    FileStorage itineraryRepository;

    private void requestDistanceCheck(Context context, TransferStep step) {
        // Without fine location permission the method returns without requesting anything, so no
        // check happens.
        boolean requesting = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (requesting) {
            try {
                // The listener runs after getLastLocation completes, usually after onReceive has
                // returned; the lambda captures the step and context it needs.
                LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnCompleteListener((loc) -> checkDistance(step, context, loc));
            } catch (SecurityException e) {
                Log.e("Exception: %s", e.getMessage());
            }
        }
    }

    /**
     * Acts only when res.isSuccessful() is true and res.getResult() is non-null. A distance above 400, in the units
     * distanceBetween returns, shows the wrong-position notification.
     */
    private static void checkDistance(TransferStep step, Context context, Task res) {
        if (res.isSuccessful()) {
            Object result = res.getResult();
            if (result != null) {
                Location l = (Location) result;
                Logger.log(Logger.LogLevel.DEBUG, "NavigationNotif", " position %f %f", l.getLatitude(), l.getLongitude());

                // warn when the user is too far from where the step begins
                GeoPosition from = step.getFrom().getGeoPosition();
                if (ItineraryMapRenderer.distanceBetween(from.location(), l) > 400) {
                    NavigationNotifier.showWrongPositionNotification(context);
                }
            }
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives index 0.
        int idx = intent.getIntExtra(extraIdx, 0);
        Logger.log(Logger.LogLevel.INFO, "NavigationNotif", "idx:%d", idx);
        Itinerary it = itineraryRepository.getItinerary();
        if (it != null) {
            TransferStep step = it.getTransferStep(idx);

            // When there is no step for the index, nothing is requested.
            if (step != null) {
                requestDistanceCheck(context, step);
            }
        }
    }

}
