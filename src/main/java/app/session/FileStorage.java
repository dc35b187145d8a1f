/*
 * Persists favorite places and stops, a three-entry place history, one itinerary with its search
 * parameters, trip-notification timestamps and app settings. Each kind has its own named
 * SharedPreferences file, and objects are stored as Jackson JSON strings. Writes go through
 * Editor.apply. If serialization fails, the error is logged and nothing is written; if parsing
 * fails, the bad entry is skipped or null is returned. The context field must be set before any
 * method runs, because every method opens preferences through it. Home and work are expected to be
 * the first two favorites once sorted by category and then insert time.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import cz.privelor.app.R;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.Settings;
import cz.privelor.app.models.Stop;

import app.ui.TextUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FileStorage {

    /**
     * Package-visible and null until a subclass assigns it; SharedFileStorage fills it with the
     * application context.
     */
    Context context;
    /**
     * A single mapper is reused for every read and write in this object.
     */
    private ObjectMapper mapper = new ObjectMapper();

    /**
     * Orders places by category ordinal first and then by ascending insert timestamp. For example,
     * two places in the same category with timestamps 100 and 200 compare negative, so the older
     * one sorts first. Ordinals are small and non-negative, so subtracting them cannot overflow.
     */
    private static int compareByCategoryAndInsertTime(Place obj1, Place obj2) {
        int r = (obj1.getCategory().ordinal() - obj2.getCategory().ordinal());
        if (r != 0)
            return r;
        else {
            return Long.compare(obj1.getInsertTimestamp(), obj2.getInsertTimestamp());
        }
    }

    /**
     * Applies the same ordering as compareByCategoryAndInsertTime and is used by
     * getFavoritePlacesWithStops.
     */
    private static int compareByCategoryAndInsertTimeAlt(Place obj1, Place obj2) {
        int r = (obj1.getCategory().ordinal() - obj2.getCategory().ordinal());
        if (r != 0)
            return r;
        else {
            return Long.compare(obj1.getInsertTimestamp(), obj2.getInsertTimestamp());
        }
    }

    public void saveFavoriteStop(Stop stop) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = context.getSharedPreferences("fav_stops.pref", 0);
        Editor editor = settings.edit();
        try {
            // Stops are keyed by group id, so saving a stop whose group id is already present
            // replaces the earlier entry.
            editor.putString(stop.getGroupId(), mapper.writeValueAsString(stop));
            editor.apply();
        } catch (JsonProcessingException e) {
            Log.e(FileStorage.class.getSimpleName(), "", e);
        }
    }

    /**
     * History lives in keys "0", "1" and "2", with the most recent place under "0".
     */
    public void saveHistoryPlace(Place newPlace) {
        if (isFavoritePlace(newPlace)) {
            // already saved as favorite
            return;
        }
        if (TextUtils2.isNullOrEmpty(newPlace.getName())) {
            // if the place has no name, store the description as name
            newPlace.setName(newPlace.getDescription());
        }

        Context context = this.context;
        SharedPreferences settings = context.getSharedPreferences("history_places.pref", 0);
        List<Place> newList = new ArrayList<>();
        // Only slots 0 to 2 are read. Missing or unparseable slots are skipped, so the list can
        // hold fewer than three places.
        for (short i = 0; i < 3; i++) {
            if (settings.contains("" + i)) {
                try {
                    String placeStr = settings.getString("" + i, "{}");
                    Place place = mapper.readValue(placeStr.toString(), Place.class);
                    newList.add(place);
                } catch (IOException e) {
                    Log.e(FileStorage.class.getSimpleName(), "", e);
                }
            }
        }

        // place it to the head of the list
        int index = newList.indexOf(newPlace);
        if (index != -1) {
            newList.remove(index);
        }
        newList.add(0, newPlace);

        // store at most three entries of the new list
        int i = 0;
        Editor editor = settings.edit();
        for (Place place : newList) {
            try {
                // If a place fails to serialize, its slot keeps its old value, but i still
                // advances.
                editor.putString("" + i, mapper.writeValueAsString(place));
            } catch (JsonProcessingException e) {
                Log.e(FileStorage.class.getSimpleName(), "", e);
            }

            if (++i >= 3) {
                break;
            }
        }
        editor.apply();
    }

    /**
     * A null timestamp deletes the key. isTripNotificationSet checks only whether the key is
     * present, not its value.
     */
    public void saveTripNotification(String key, Long insertTimestamp) {
        SharedPreferences settings = context.getSharedPreferences("trip_notif.pref", Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        if (insertTimestamp != null) {
            editor.putLong(key, insertTimestamp);
        } else {
            editor.remove(key);
        }
        editor.apply();
    }

    public void toggleFavoritePlace(Place place) {
        if (isFavoritePlace(place)) {
            removeFavoritePlace(place);
        } else {
            saveFavoritePlace(place);
        }
    }

    public void toggleFavoriteStop(Stop stop) {
        if (isFavoriteStop(stop)) {
            removeFavoriteStop(stop);
        } else {
            saveFavoriteStop(stop);
        }
    }

    /**
     * Membership is checked by place id alone, the same key used by saveFavoritePlace and
     * removeFavoritePlace.
     */
    public boolean isFavoritePlace(Place place) {
        SharedPreferences settings = context.getSharedPreferences("fav_places.pref", 0);
        return settings.contains(place.getId());
    }

    public boolean isFavoriteStop(Stop stop) {
        SharedPreferences settings = context.getSharedPreferences("fav_stops.pref", 0);
        return settings.contains(stop.getGroupId());
    }

    /**
     * The order follows the map's iteration and is not tied to the slot numbers. Every entry is
     * forced into the HISTORY category, whatever category was stored.
     */
    public List<Place> getHistoryPlaces() {
        SharedPreferences settings = context.getSharedPreferences("history_places.pref", 0);
        List<Place> list = new ArrayList<>();
        Map<String, ?> all = settings.getAll();
        for (Object objPlace : all.values()) {
            try {
                Place place = mapper.readValue(objPlace.toString(), Place.class);
                place.setCategory(Place.CATEGORY.HISTORY);
                list.add(place);
            } catch (IOException e) {
                Log.e(FileStorage.class.getSimpleName(), "", e);
            }
        }
        return list;
    }

    /**
     * Returns null when no settings have been saved or they fail to parse.
     */
    public Settings.Ladesk getLadesk() {
        Settings settings = this.getSettings();

        return settings != null ? settings.getLadesk() : null;
    }

    public Settings.Payment getPayment() {
        Settings settings = this.getSettings();

        return settings != null ? settings.getPayment() : null;
    }

    /**
     * Without sorting, the order follows the preference map. With sorting, places are grouped by
     * category and then ordered oldest first.
     */
    public List<Place> getFavoritePlaces(boolean sortByCategory) {
        SharedPreferences settings = context.getSharedPreferences("fav_places.pref", 0);
        List<Place> list = new ArrayList<>();

        Map<String, ?> all = settings.getAll();

        for (Object objPlace : all.values()) {
            try {
                Place place = mapper.readValue(objPlace.toString(), Place.class);
                list.add(place);
            } catch (IOException e) {
                Log.e(FileStorage.class.getSimpleName(), "", e);
            }
        }

        if (sortByCategory) {
            Collections.sort(list, (obj1, obj2) -> compareByCategoryAndInsertTime(obj1, obj2));
        }

        return list;
    }

    public Itinerary getItinerary() {
        SharedPreferences settings = context.getSharedPreferences("itinerary.pref", 0);
        // Only one itinerary is kept, under the key "itinerary0".
        String objCombination0 = settings.getString("itinerary0", null);
        if (objCombination0 != null) {
            try {
                return mapper.readValue(objCombination0, Itinerary.class);
            } catch (IOException e) {
                Log.e(FileStorage.class.getSimpleName(), "", e);
            }
        }
        return null;
    }

    public SearchParams getSearchParams() {
        SharedPreferences settings = context.getSharedPreferences("itinerary.pref", 0);
        String objSearchParams = settings.getString("searchParams0", null);
        if (objSearchParams != null) {
            try {
                return mapper.readValue(objSearchParams, SearchParams.class);
            } catch (IOException e) {
                Log.e(FileStorage.class.getSimpleName(), "", e);
            }
        }
        return null;
    }

    /**
     * This matches on getId, while favorite stops are keyed and removed by group id.
     */
    public Stop getFavoriteStopById(String id) {
        for (Stop stop : this.getFavoriteStops()) {
            if (stop.getId().equals(id)) {
                return stop;
            }
        }
        return null;
    }

    public List<Stop> getFavoriteStops() {
        SharedPreferences settings = context.getSharedPreferences("fav_stops.pref", 0);
        List<Stop> list = new ArrayList<>();
        Map<String, ?> all = settings.getAll();
        for (Object objStop : all.values()) {
            try {
                Stop stop = mapper.readValue(objStop.toString(), Stop.class);
                list.add(stop);
            } catch (IOException e) {
                Log.e(FileStorage.class.getSimpleName(), "", e);
            }
        }
        return list;
    }

    /**
     * Stops are turned into Places so they can share one sorted list with the favorite places. The
     * stop id is the group id when it is not empty, and the plain id otherwise.
     */
    public List<Place> getFavoritePlacesWithStops() {
        List<Place> list = this.getFavoritePlaces(false);
        List<Stop> listStop = this.getFavoriteStops();
        for (Stop stop : listStop) {
            Place place = new Place(stop.getName(), stop.getGeoPosition(), stop.getAlias(), stop.getInsertTimestamp());

            if (TextUtils2.isNotEmpty(stop.getGroupId())) {
                place.setStopId(stop.getGroupId());
            } else {
                place.setStopId(stop.getId());
            }

            list.add(place);
        }
        Collections.sort(list, (obj1, obj2) -> compareByCategoryAndInsertTimeAlt(obj1, obj2));
        return list;
    }

    public boolean isTripNotificationSet(String key) {
        SharedPreferences settings = context.getSharedPreferences("trip_notif.pref", 0);
        return settings.contains(key);
    }

    /**
     * Makes sure the home and work places are stored as the first two favorite places.
     */
    public void ensureHomeAndWorkPlaces() {
        // This relies on the sorted order: HOME must sit at index 0 and WORK at index 1. For
        // example, with no favorites at all, both a Home and a Work placeholder are saved, each
        // with a null position.
        List<Place> places = this.getFavoritePlaces(true);
        int size = places.size();
        Place place;
        if (size < 1 || places.get(0).getCategory() != Place.CATEGORY.HOME) {
            place = new Place(context.getString(R.string.place_home), null);
            place.setCategory(Place.CATEGORY.HOME);
            this.saveFavoritePlace(place);
        }
        if (size < 2 || places.get(1).getCategory() != Place.CATEGORY.WORK) {
            place = new Place(context.getString(R.string.place_work), null);
            place.setCategory(Place.CATEGORY.WORK);
            this.saveFavoritePlace(place);
        }

    }

    /**
     * Equality is checked on the exact JSON text of the search parameters against the stored
     * "searchParams0". A serialization error returns false.
     */
    public boolean isSearchParamsSaved(Itinerary itinerary, SearchParams searchParams) {
        SharedPreferences settings = context.getSharedPreferences("itinerary.pref", 0);
        try {
            return settings.getString("searchParams0", "").equals(mapper.writeValueAsString(searchParams));
        } catch (JsonProcessingException e) {
            Log.e(FileStorage.class.getSimpleName(), "", e);
            return false;
        }
    }

    public Settings getSettings() {
        SharedPreferences settings = context.getSharedPreferences("settings.pref", 0);

        try {
            String objSettings = settings.getString("settings", null);
            // A missing or empty value returns null without trying to parse it.
            return TextUtils2.isNotEmpty(objSettings) ? mapper.readValue(objSettings, Settings.class) : null;
        } catch (IOException e) {
            Log.e(FileStorage.class.getSimpleName(), "", e);
            return null;
        }
    }

    public void removeFavoritePlace(Place place) {
        SharedPreferences settings = context.getSharedPreferences("fav_places.pref", 0);
        Editor editor = settings.edit();
        editor.remove(place.getId());
        editor.apply();
    }

    public void removeFavoriteStop(Stop stop) {
        SharedPreferences settings = context.getSharedPreferences("fav_stops.pref", 0);
        Editor editor = settings.edit();
        editor.remove(stop.getGroupId());
        editor.apply();
    }

    /**
     * Both keys are removed in one apply, so the itinerary and its search parameters disappear
     * together.
     */
    public void clearItinerary() {
        SharedPreferences settings = context.getSharedPreferences("itinerary.pref", 0);
        Editor editor = settings.edit();
        editor.remove("itinerary0");
        editor.remove("searchParams0");
        editor.apply();
    }

    public void saveItinerary(Itinerary itinerary, SearchParams searchParams) {
        SharedPreferences settings = context.getSharedPreferences("itinerary.pref", 0);
        Editor editor = settings.edit();
        // If the second serialization throws, apply is never reached, so neither value is written.
        try {
            editor.putString("itinerary0", mapper.writeValueAsString(itinerary));
            editor.putString("searchParams0", mapper.writeValueAsString(searchParams));
            editor.apply();
        } catch (JsonProcessingException e) {
            Log.e(FileStorage.class.getSimpleName(), "", e);
        }
    }

    public void saveFavoritePlace(Place place) {
        SharedPreferences settings = context.getSharedPreferences("fav_places.pref", 0);
        Editor editor = settings.edit();
        try {
            editor.putString(place.getId(), mapper.writeValueAsString(place));
            editor.apply();
        } catch (JsonProcessingException e) {
            Log.e(FileStorage.class.getSimpleName(), "", e);
        }
    }

    /**
     * Builds a fresh Place from the given place's name, position and alias, stamped with the
     * current time and the requested category.
     */
    public void setHomeOrWorkPlace(Place place, Place.CATEGORY category) {
        Place place2 = new Place(place.getName(), place.getGeoPosition());
        place2.setInsertTimestamp(System.currentTimeMillis());
        place2.setCategory(category);
        place2.setAlias(place.getAlias());

        switch (category) {
            case HOME:   // put on the first position (index 0)
                // Replaces whatever favorite sorts first. At least one favorite must exist,
                // because get(0) on an empty list throws.
                List<Place> places = this.getFavoritePlaces(true);
                this.removeFavoritePlace(places.get(0));
                this.saveFavoritePlace(place2);

                // onPlaceSaved has an empty body.
                this.onPlaceSaved(place2);
                break;
            case WORK: // put on the second position (index 1)
                // The favorite at index 1 is removed only when there are at least two favorites.
                // Otherwise the new work place is simply added.
                if (this.getFavoritePlaces(false).size() > 1) {
                    this.removeFavoritePlace(this.getFavoritePlaces(true).get(1));
                }
                this.saveFavoritePlace(place2);
                break;
        }
    }

    public void saveSettings(Settings settings) {
        // A null argument is ignored and leaves the saved settings unchanged.
        if (settings != null) {
            SharedPreferences preferences = context.getSharedPreferences("settings.pref", 0);
            Editor editor = preferences.edit();
            try {
                editor.putString("settings", mapper.writeValueAsString(settings));
                editor.apply();
            } catch (JsonProcessingException e) {
                Log.e(FileStorage.class.getSimpleName(), "", e);
            }
        }
    }

    private void onPlaceSaved(Place place) {

    }
}
