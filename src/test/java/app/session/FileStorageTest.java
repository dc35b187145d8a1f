/*
 * Checks that FileStorage keeps favourite places, favourite stops and place history where a
 * second, newly built instance on the same application context reads them back. newStorage sets
 * the context field directly, and that shared context is the only link between instances. Each
 * check therefore writes with one instance and reads with another, including the removal done by a
 * second toggle.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.test.core.app.ApplicationProvider;

import com.fasterxml.jackson.databind.ObjectMapper;

import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {

    /**
     * Each call returns a fresh instance, so whatever a later instance reads must have been
     * written through the application context.
     */
    private static FileStorage newStorage() {
        FileStorage storage = new FileStorage();
        storage.context = ApplicationProvider.getApplicationContext();
        return storage;
    }

    private static List<String> names(List<Place> places) {
        List<String> names = new ArrayList<>();
        for (Place place : places) {
            names.add(place.getName());
        }
        return names;
    }

    @Test
    public void favouritesKeepWhatIsSavedAcrossANewInstance() throws Exception {
        FileStorage first = newStorage();
        // The home and work places are added here, and getFavoritePlaces(true) lists them first,
        // ahead of "Stodolní", which gives the three entries asserted below.
        first.ensureHomeAndWorkPlaces();
        first.toggleFavoritePlace(new Place("Stodolní", new GeoPosition(49.8378, 18.2822)));
        Stop stop = new ObjectMapper().readValue(
                "{\"id\":\"s1\",\"groupId\":\"g7\",\"name\":\"Hlavní nádraží\",\"routes\":[\"4\"]}", Stop.class);
        first.toggleFavoriteStop(stop);

        FileStorage second = newStorage();
        List<Place> places = second.getFavoritePlaces(true);
        assertEquals(3, places.size());
        assertEquals(Place.CATEGORY.HOME, places.get(0).getCategory());
        assertEquals(Place.CATEGORY.WORK, places.get(1).getCategory());
        assertEquals("Stodolní", places.get(2).getName());
        assertTrue(second.isFavoriteStop(stop));
        assertEquals("Hlavní nádraží", second.getFavoriteStopById("s1").getName());

        // a second toggle removes it again
        second.toggleFavoriteStop(stop);
        assertFalse(newStorage().isFavoriteStop(stop));
    }

    @Test
    public void historyKeepsTheThreeNewestPlacesButNoFavourite() {
        FileStorage first = newStorage();
        Place favourite = new Place("Poruba", new GeoPosition(49.83, 18.16));
        first.saveFavoritePlace(favourite);
        first.saveHistoryPlace(new Place("A", new GeoPosition(49.1, 18.1)));
        first.saveHistoryPlace(new Place("B", new GeoPosition(49.2, 18.2)));
        first.saveHistoryPlace(new Place("C", new GeoPosition(49.3, 18.3)));
        first.saveHistoryPlace(new Place("A", new GeoPosition(49.1, 18.1)));
        first.saveHistoryPlace(new Place("D", new GeoPosition(49.4, 18.4)));
        // Saving the favourite "Poruba" as history adds nothing, because the test expects only
        // non-favourite places in the history.
        first.saveHistoryPlace(favourite);

        // Of the saves A, B, C, A and D, the newest three are C, A and D, so B drops out; the
        // order is not asserted, only the count and the names.
        List<Place> history = newStorage().getHistoryPlaces();
        List<String> names = names(history);
        assertEquals(3, names.size());
        assertTrue(names.containsAll(java.util.Arrays.asList("D", "A", "C")));
        // Places read back from history carry the HISTORY category.
        assertEquals(Place.CATEGORY.HISTORY, history.get(0).getCategory());
    }
}
