package cz.privelor.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.fasterxml.jackson.databind.ObjectMapper;

import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.Trip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NavigationNotifierTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static Trip trip(String id) throws Exception {
        return MAPPER.readValue("{\"tripId\":\"" + id + "\",\"mode\":\"TRAM\",\"shortName\":\"4\",\"headsign\":\"Poruba\"}", Trip.class);
    }

    private static StopTime stopTime(long realtimeArrival, String stop) throws Exception {
        return MAPPER.readValue("{\"realtimeArrival\":" + realtimeArrival + ",\"stop\":{\"id\":\"s\",\"name\":\"" + stop + "\"}}", StopTime.class);
    }

    @Test
    public void schedulesATripAlarmBeforeDepartureAndCancelsIt() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        long departureSeconds = System.currentTimeMillis() / 1000 + 3600;

        NavigationNotifier.showTripNotification(context, trip("t-42"), stopTime(departureSeconds, "Náměstí"), stopTime(departureSeconds + 600, "Poruba"), 5);
        NavigationNotifier.showTripNotification(context, trip("t-43"), stopTime(departureSeconds, "Náměstí"), stopTime(departureSeconds + 600, "Poruba"), 5);

        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(departureSeconds * 1000 - 5 * 60 * 1000, alarms.peekNextScheduledAlarm().triggerAtTime);

        NavigationNotifier.cancelTripAlarm(context, "t-42");

        assertEquals(1, alarms.getScheduledAlarms().size());
        NavigationNotifier.cancelTripAlarm(context, "t-43");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
