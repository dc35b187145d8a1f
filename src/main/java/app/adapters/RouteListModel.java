/*
 * Turns a route search into list rows, with the search parameters always first. The parameters are
 * followed either by a status label or by one row per itinerary that has vehicle steps. Both
 * methods rebuild the rows from scratch and call refresh.
 */
package app.adapters;

import cz.privelor.app.api.responses.NavigationResponse;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.SearchParams;

import java.util.List;

import app.events.ScreenArgs;
import app.items.CountLabelItem;
import app.items.ItineraryItem;
import app.items.SearchParamsItem;

public class RouteListModel extends RowAdapter {

    public void showStatus(SearchParams params, int type, String text) {
        rows.clear();
        rows.add(new SearchParamsItem(params));
        rows.add(new CountLabelItem(type, text));
        refresh();
    }

    public void showItineraries(SearchParams params, NavigationResponse response) {
        rows.clear();

        rows.add(new SearchParamsItem(params));

        // With a null response only the parameters row is shown, with no not-found label.
        if (response != null) {
            List<Itinerary> itineraries = response.getItineraries();

            int count = 0;

            if (itineraries != null) {
                for (Itinerary itinerary : itineraries) {
                    ScreenArgs args = ScreenArgs.createItinerary(itinerary, params);
                    if (itinerary.hasVehicleSteps()) {
                        ItineraryItem item = new ItineraryItem(params, itinerary, args, false);
                        rows.add(item);
                        count += 1;
                    }
                }
            }

            // count includes only the kept itineraries, so a response whose itineraries all lack
            // vehicle steps still shows the not-found label.
            if (count == 0) {
                rows.add(new CountLabelItem(0, "Nenalezeno žádné spojení"));
            }
        }
        refresh();
    }
}
