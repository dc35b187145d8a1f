/*
 * Assigns a SharedFileStorage instance to the inherited itineraryRepository field on each
 * broadcast, then runs the step handling of NavigationLocationReceiver.
 */
package cz.privelor.app.broadcast_receivers;

import android.content.Context;
import android.content.Intent;

import app.session.SharedFileStorage;

public final class NavigationStepBroadcastReceiver_ extends NavigationLocationReceiver {




    private void initItineraryRepository(Context context) {

        itineraryRepository = SharedFileStorage.getInstance(context);

    }

    @Override
    public void onReceive(Context applicationContext, Intent intent) {
        // Must run before super.onReceive, which reads itineraryRepository to load the itinerary.
        initItineraryRepository(applicationContext);
        super.onReceive(applicationContext, intent);
    }




}
