/*
 * Handles the alarm for one navigation step. It reads the stored itinerary, shows the notification
 * for step idx and passes idx + 1 to NavigationNotifier.scheduleStepAlarms. It then asks the fused
 * location provider for the last known position, only so that it can be logged. This class never
 * assigns itineraryRepository, so a subclass must set it before onReceive runs.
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

import cz.privelor.app.models.Itinerary;
import app.ui.Logger;
import cz.privelor.app.utils.NavigationNotifier;

import com.google.android.gms.tasks.Task;

import app.session.FileStorage;

import com.google.android.gms.location.LocationServices;

public class NavigationLocationReceiver extends BroadcastReceiver {
    public static String extraIdx = "EXTRA_IDX";

    /**
     * Null until a subclass assigns it; onReceive calls it without a check.
     */
    FileStorage itineraryRepository;

    private void requestLocationUpdate(Context context) {
        // Without fine location permission no request is made and nothing is logged.
        boolean requesting = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (requesting) {
            try {
                LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnCompleteListener(NavigationLocationReceiver::logLocation);
            } catch (SecurityException e) {
                Log.e("Exception: %s", e.getMessage());
            }
        }
    }

    /**
     * Only logs the position. It logs only when res.isSuccessful() is true and res.getResult() is non-null.
     */
    private static void logLocation(Task res) {
        if (res.isSuccessful()) {
            Object result = res.getResult();
            if (result != null) {
                Location l = (Location) result;
                Logger.log(Logger.LogLevel.DEBUG, "NavigationNotif", " position %f %f", l.getLatitude(), l.getLongitude());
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
            NavigationNotifier.showStepNotification(context, it, idx);
            // Scheduling starts at the index after the step just shown.
            NavigationNotifier.scheduleStepAlarms(context, it, idx + 1);


            // The location result only feeds a debug log and has no effect on the notification or
            // alarms above.
            requestLocationUpdate(context);
        }
    }

}
