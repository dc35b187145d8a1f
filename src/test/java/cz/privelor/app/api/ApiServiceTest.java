package cz.privelor.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.client.AppRetrofitProvider;
import cz.privelor.app.api.responses.NavigationResponse;
import cz.privelor.app.api.responses.StopDetailResponse;
import cz.privelor.app.api.responses.StopsResponse;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.Trip;
import cz.privelor.app.models.query_params.QDouble;
import cz.privelor.app.models.query_params.QPlace;
import cz.privelor.app.models.query_params.QTModes;
import cz.privelor.app.models.query_params.QTime;
import stubs.transit.TransitServer;

/** The app's ApiService, built by RetrofitProvider, against the transit backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    TransitServer server;
    ApiService api;

    @Before
    public void setUp() throws Exception {
        server = TransitServer.start();
        String base = server.baseUrl();
        System.setProperty("host.https://api.transit.example", base.substring(0, base.length() - 1));
        api = AppRetrofitProvider.getInstance(ApplicationProvider.getApplicationContext())
                .getMainApi().create(ApiService.class);
    }

    @After
    public void tearDown() {
        System.clearProperty("host.https://api.transit.example");
        server.stop();
    }

    static long todayAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void stopsNearAPointAndTheirDepartures() throws Exception {
        // Main Square (S02) is 100 m away; the main station is 2 km away
        StopsResponse near = api.findStops(new QDouble(49.8362), new QDouble(18.2930), 400,
                new QTModes("TRAM", "BUS", "TROLL")).execute().body().getData();
        List<Stop> stops = near.getStops();
        assertFalse(stops.isEmpty());
        for (Stop stop : stops) {
            assertFalse("S01".equals(stop.getId()));
        }
        assertEquals("S02", stops.get(0).getId());

        long start = todayAt(10) / 1000;
        StopDetailResponse detail = api.getStopDetail("S02", start, 3600).execute().body().getData();
        List<Trip> trips = detail.getStop().getTrips();
        assertFalse(trips.isEmpty());
        for (Trip trip : trips) {
            assertTrue(trip.getRealtimeDeparture() >= start && trip.getRealtimeDeparture() <= start + 3600);
        }
    }

    @Test
    public void itineraryBetweenTwoPlaces() throws Exception {
        // from the main station to the hospital: tram 1 runs through both
        NavigationResponse found = api.navigate(new QPlace(49.8480, 18.2700, null),
                new QPlace(49.8260, 18.2650, null), new QTime(todayAt(10)),
                new QTModes("TRAM", "BUS", "TROLL"), false, true, false, false).execute().body().getData();
        Itinerary first = found.getItineraries().get(0);
        assertTrue(first.hasVehicleSteps());
        assertTrue(first.getInfo().getStartTime() >= todayAt(10));
    }
}
