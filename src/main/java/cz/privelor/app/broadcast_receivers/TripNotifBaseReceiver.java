/*
 * Shows a departure notification from trip details packed in a Bundle stored under extraData.
 * Before showing it, the receiver saves null for that trip id through itineraryRepository. A
 * subclass must assign that field before onReceive runs.
 */
package cz.privelor.app.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cz.privelor.app.models.TransferMode;
import cz.privelor.app.utils.NavigationNotifier;

import app.session.FileStorage;

public class TripNotifBaseReceiver extends BroadcastReceiver {

    public static String extraMode = "EXTRA_MODE";
    public static String extraTripId = "EXTRA_TRIP_ID";
    public static String extraDest = "EXTRA_DEST";
    public static String extraArrival = "EXTRA_ARRIVAL";
    public static String extraShortName = "EXTRA_SHORT_NAME";
    public static String extraData = "EXTRA_DATA";

    FileStorage itineraryRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry this bundle; if it is missing, data is null and the next line
        // throws.
        Bundle data = intent.getBundleExtra(extraData);
        TransferMode mode = data.getParcelable(extraMode);
        String tripId = data.getString(extraTripId);
        String dest = data.getString(extraDest);
        String shortName = data.getString(extraShortName);
        // A missing arrival reads as 0.
        long arrival = data.getLong(extraArrival, 0);
        // The stored entry for tripId is replaced with null before the notification is shown.
        itineraryRepository.saveTripNotification(tripId, null);

        NavigationNotifier.showDepartureNotification(context, tripId, shortName, mode, dest, arrival);
    }

}
