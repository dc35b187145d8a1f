/*
 * Fills a place-search list with rows in a fixed order: a spacer, the given position, one stop per
 * group, plain places, and then, when asked, a my-position entry, favorites that have a position,
 * and history. Each categorized row then gets the current tag as its payload before refresh
 * redraws the list. Category, listener and tag must be set beforehand, because rows read them as
 * they are built. Context and settings must be set, as PlaceListFactory does, before
 * offerMyPosition is true or pruneStalePlaces is called.
 */
package app.adapters;

import android.content.Context;

import cz.privelor.app.R;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.items.CategorizedItem;
import app.items.FocusedPlaceItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.PlaceItem;
import app.items.StopRowItem;
import app.screens.SearchPlaceFragment;
import app.session.FileStorage;

public class PlaceListModel extends RowAdapter {

    Context context;
    FileStorage settings;
    Place.CATEGORY category;
    SearchPlaceFragment.PickType listener;
    Object tag;

    public void showSearchResults(GeoPosition myPosition, List<Stop> stops,
                                  boolean offerMyPosition, List<Place> places) {
        // Each call replaces the whole list, so no rows from an earlier search survive.
        rows.clear();

        rows.add(new LayoutItem(LayoutItem.LayoutType.SIMPLE, 0, 5.0F));

        if (myPosition != null) {
            rows.add(new PlaceItem(new Place("", myPosition), listener)
                    .withCategory(category));
        }

        if (stops != null) {
            // Only one row per stop group
            Set<String> previousGroups = new HashSet<>();

            for (Stop stop : stops) {
                // Only the first stop of each group id in list order gets a row. For example,
                // stops A1, A2 and B1 with groups A, A and B give two rows.
                if (!previousGroups.contains(stop.getGroupId())) {
                    rows.add(new StopRowItem(stop, listener).withCategory(category));
                    previousGroups.add(stop.getGroupId());
                }
            }
        }

        if (places != null) {
            for (Place place : places) {
                // Only the display name, position and city flag of each result are passed into the
                // new Place that the row shows.
                rows.add(new PlaceItem(new Place(
                        place.getDisplayName(), place.getGeoPosition())
                        .setCity(place.isCity()), listener).withCategory(category));
            }
        }

        if (offerMyPosition) {
            Place myPlace = new Place(context.getString(R.string.gen_my_position), null);
            myPlace.setCategory(Place.CATEGORY.MY_PLACE);
            rows.add(new FocusedPlaceItem(myPlace, listener, false));

            List<Place> favorites = settings.getFavoritePlacesWithStops();

            for (Place fav : favorites) {
                // Favorites without a position are skipped. History entries are added without that
                // check.
                if (fav.getGeoPosition() != null) {
                    rows.add(new FocusedPlaceItem(fav, listener, false));
                }
            }


            List<Place> history = settings.getHistoryPlaces();

            for (Place hist : history) {
                rows.add(new FocusedPlaceItem(hist, listener, false));
            }
        }

        // This runs after every row is added, so every categorized row, whatever its kind,
        // receives the same tag.
        for (ListItem item : rows) {
            if (item instanceof CategorizedItem) {
                ((CategorizedItem) item).withPayload(tag);
            }
        }

        refresh();
    }

    /**
     * Removes each FocusedPlaceItem whose place settings no longer reports as a favorite. That
     * includes my-position and history rows unless settings counts them as favorites, while other
     * row kinds stay. Matches are collected first and removed afterwards, so rows is not changed
     * while it is being iterated.
     */
    public void pruneStalePlaces() {
        List<ListItem> items = new ArrayList<>();
        for (ListItem item : rows) {
            if (item instanceof FocusedPlaceItem) {
                FocusedPlaceItem placeItem = (FocusedPlaceItem) item;
                if (!settings.isFavoritePlace(placeItem.getPlace())) {
                    items.add(item);
                }
            }
        }
        rows.removeAll(items);
        refresh();
    }

    public void setCategory(Place.CATEGORY category) {
        this.category = category;
    }

    public void setListener(SearchPlaceFragment.PickType listener) {
        this.listener = listener;
    }

    /**
     * Returns this so the call can be chained after create.
     */
    public PlaceListModel setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
