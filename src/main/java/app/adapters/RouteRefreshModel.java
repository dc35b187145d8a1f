/*
 * Shows upcoming departures from a stop and keeps them current. showTripsForStop builds rows
 * between two spacers, dropping departed trips, repeats of a short name and modes not asked for.
 * refreshRealtime, called later, removes trip rows whose departure has passed. Once no trip rows
 * remain, it posts an OptionalFlag event, but only when TimeDifference reports at least 1 since
 * lastRefresh.
 */
package app.adapters;

import android.content.Context;

import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.Trip;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.client.ListenerRegistry;
import app.events.OptionalFlag;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.TripStopItem;
import app.time.TimeDifference;
import app.ui.CollectionUtils;

public class RouteRefreshModel extends RowAdapter {

    /**
     * Wall-clock millis of the last OptionalFlag post, starting at 0.
     */
    long lastRefresh = 0;

    /**
     * Departure is in epoch seconds, compared with the current time in seconds. A trip counts as
     * gone once it is more than 20 s past: departure 1000 at now 1021 gives -21 and true, while at
     * now 1020 it gives -20 and false.
     */
    private boolean hasDeparted(Trip trip) {
        long departure = trip.getRealtimeDeparture();
        long absolute = System.currentTimeMillis() / 1000L;
        long relative = departure - absolute;
        return relative < -20;
    }

    public void showTripsForStop(Stop stop, List<TransferMode> modes) {
        rows.clear();

        rows.add(new LayoutItem(LayoutItem.LayoutType.SIMPLE, 0, 10.0F));

        if ((stop != null) && (stop.getTrips() != null) && (stop.getTrips().size() > 0)) {
            List<Trip> trips = stop.getTrips();
            Set<String> seenTripIDs = new HashSet<>();
            List<Trip> filtered = new ArrayList<>();

            // Dedup by short name skips departed trips, so the first upcoming trip of a name
            // is the one kept.
            for (Trip t : trips) {
                if (hasDeparted(t)) {
                    continue;
                }
                if (!seenTripIDs.contains(t.getShortName())) {
                    seenTripIDs.add(t.getShortName());
                    filtered.add(t);
                }
            }

            // Rail trips are always shown
            Set<TransferMode> allowedModes = new HashSet<>();
            // modes must not be null, because addAll would throw.
            allowedModes.addAll(modes);
            allowedModes.add(TransferMode.RAIL);

            boolean first = true;
            for (Trip trip : filtered) {
                // Repeats the departure check, since time may have moved on since the first pass.
                if (hasDeparted(trip)) {
                    continue;
                }

                if (allowedModes.contains(trip.getMode())) {
                    // first is true only for the first row actually added, not for the first
                    // filtered trip.
                    TripStopItem item = new TripStopItem(trip, stop, first);
                    rows.add(item);
                    first = false;
                }
            }
        }

        rows.add(new LayoutItem(LayoutItem.LayoutType.SIMPLE, 0, 7.0F));

        refresh();
    }

    public void refreshRealtime(Context context) {
        List<ListItem> toDelete = new ArrayList<>();
        for (ListItem item : rows) {
            // The cast below holds only if every row of type 19 is a TripStopItem.
            if ((item.getType() == 19)) {
                TripStopItem tripItem = (TripStopItem) item;
                long departure = tripItem.getTrip().getRealtimeDeparture();
                long absolute = System.currentTimeMillis() / 1000L;
                int relative = (int) (departure - absolute);
                // Uses <= -20, so this drops a trip one second sooner than hasDeparted would. At
                // exactly -20 the row is removed here, although it was kept when the list was
                // built.
                if (relative <= -20) {
                    toDelete.add(item);
                }
            }
        }
        if (!toDelete.isEmpty()) {
            rows.removeAll(toDelete);
            refresh();
        }

        // A one-element array, because the lambda cannot assign to a local variable.
        int[] count = { 0 };

        CollectionUtils.forEachMatching(rows,
                item -> item instanceof TripStopItem,
                item -> count[0] += 1);

        // An empty list posts only if TimeDifference between now and lastRefresh reports at least
        // 1. lastRefresh is then reset, so repeated calls do not keep posting.
        if ((count[0] <= 0)
                && (TimeDifference.between(System.currentTimeMillis(), lastRefresh).getValue() >= 1)) {
            lastRefresh = System.currentTimeMillis();
            ListenerRegistry.getInstance(context)
                    .post(new OptionalFlag());
        }
    }
}
