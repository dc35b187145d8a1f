/*
 * Parses a two-step itinerary with Jackson and checks the values the model derives from it. The
 * walk comes first, and its 250 m is the walk distance; the tram step makes the itinerary not
 * walk-and-bike only. The duration is endTime 4600 minus startTime 1000, which is 3600. The tram
 * step carries an extra key, unknown, so the test also fails if Itinerary rejects unknown
 * properties.
 */
package cz.privelor.app.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItineraryTest {

    static final String JSON = "{\"info\":{\"startTime\":1000,\"endTime\":4600},\"transferSteps\":["
            + "{\"stepID\":\"s1\",\"mode\":\"WALK\",\"summary\":{\"distance\":250.0,\"duration\":180},"
            + "\"from\":{\"name\":\"Home\"},\"to\":{\"name\":\"Main Square\"},\"substeps\":[{\"name\":\"Long Street\"}]},"
            + "{\"stepID\":\"s2\",\"mode\":\"TRAM\",\"summary\":{\"distance\":3000.0,\"duration\":600,\"routeName\":\"4\"},"
            + "\"geometry\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"},\"unknown\":1}]}";

    @Test
    public void readsAnItineraryAndAppliesTheWalkRules() throws Exception {
        Itinerary itinerary = new ObjectMapper().readValue(JSON, Itinerary.class);

        assertTrue(itinerary.hasFirstStepWalk());
        assertEquals(250, itinerary.getWalkDistance());
        assertTrue(itinerary.hasVehicleSteps());
        assertFalse(itinerary.hasOnlyWalkAndBikeSteps());
        assertEquals(3600, itinerary.getInfo().getDuration());
        // getTransferStep is zero-based: index 1 is the tram step s2, and index 2, one past the
        // end, must give null rather than throw.
        TransferStep tram = itinerary.getTransferStep(1);
        assertEquals(2, tram.getGeometry().getPoints().size());
        assertEquals(38.5, tram.getGeometry().getPoints().get(0).latitude, 1e-6);
        assertEquals(null, itinerary.getTransferStep(2));
    }
}
