/*
 * Checks NavigationNotifier's scheduling against Robolectric's shadow AlarmManager,
 * NotificationManager and application. Trips and stop times are built from JSON through the shared
 * ObjectMapper. The first test covers one alarm per trip id, five minutes before departure,
 * removed by cancelTripAlarm. The other two go through startNavigation: a step under two minutes
 * away must be broadcast to NavigationStepBroadcastReceiver_ within 31 s of main-looper time. A
 * step receiver called with index 1 must build its text from the saved itinerary and leave an
 * alarm for step 2.
 */
package cz.privelor.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fasterxml.jackson.databind.ObjectMapper;

import cz.privelor.app.broadcast_receivers.NavigationDistanceReceiver;
import cz.privelor.app.broadcast_receivers.NavigationLocationReceiver;
import cz.privelor.app.broadcast_receivers.NavigationStepBroadcastReceiver_;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.Trip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavigationNotifierTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static Trip trip(String id) throws Exception {
        return MAPPER.readValue("{\"tripId\":\"" + id + "\",\"mode\":\"TRAM\",\"shortName\":\"4\",\"headsign\":\"Poruba\"}", Trip.class);
    }

    /**
     * realtimeArrival is in seconds, as the expected trigger time below shows by multiplying it by
     * 1000.
     */
    private static StopTime stopTime(long realtimeArrival, String stop) throws Exception {
        return MAPPER.readValue("{\"realtimeArrival\":" + realtimeArrival + ",\"stop\":{\"id\":\"s\",\"name\":\"" + stop + "\"}}", StopTime.class);
    }

    @Test
    public void schedulesATripAlarmBeforeDepartureAndCancelsIt() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Departure is an hour from now, in seconds. With 5 as the lead time, the trigger is
        // departureSeconds * 1000 - 300000 ms; for example, a departure at 10000 s gives 9700000
        // ms.
        long departureSeconds = System.currentTimeMillis() / 1000 + 3600;

        NavigationNotifier.showTripNotification(context, trip("t-42"), stopTime(departureSeconds, "Náměstí"), stopTime(departureSeconds + 600, "Poruba"), 5);
        // A second trip with the same stops but a different id must add an alarm rather than
        // replace the first, so the alarms are told apart by trip id and cancelled one id at a
        // time.
        NavigationNotifier.showTripNotification(context, trip("t-43"), stopTime(departureSeconds, "Náměstí"), stopTime(departureSeconds + 600, "Poruba"), 5);

        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(departureSeconds * 1000 - 5 * 60 * 1000, alarms.peekNextScheduledAlarm().triggerAtTime);

        NavigationNotifier.cancelTripAlarm(context, "t-42");

        assertEquals(1, alarms.getScheduledAlarms().size());
        NavigationNotifier.cancelTripAlarm(context, "t-43");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Unlike StopTime, the step times are in milliseconds; each step ends 300000 ms (five minutes)
     * after it starts, and every step shares the same route name and geometry.
     */
    private static String step(String mode, long start, String to, int metres) {
        return "{\"mode\":\"" + mode + "\",\"startTime\":" + start + ",\"endTime\":" + (start + 300000) + ",\"to\":{\"name\":\"" + to
                + "\"},\"summary\":{\"distance\":" + metres + ",\"routeName\":\"4\"},\"geometry\":{\"points\":\"_p~iF~ps|U_ulLnnqC\",\"length\":2}}";
    }

    @Test
    public void aStepLessThanTwoMinutesAwayIsAnnouncedAMinuteBeforeItStarts() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The tram starts 90 s from now. One minute before that is 30 s from now, so idling 31 s
        // must be enough for the step broadcast. The walk before it ends exactly at the tram's
        // start.
        long start = System.currentTimeMillis() + 90 * 1000;
        Itinerary itinerary = MAPPER.readValue("{\"transferSteps\":[" + step("WALK", start - 300000, "Náměstí", 200) + ","
                + step("TRAM", start, "Poruba", 5000) + "]}", Itinerary.class);
        NavigationNotifier.startNavigation(context, itinerary, new SearchParams());

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);

        assertTrue(shadowOf((Application) context).getBroadcastIntents().stream()
                .anyMatch(sent -> sent.getComponent() != null && sent.getComponent().getClassName().equals(NavigationStepBroadcastReceiver_.class.getName())));
    }

    @Test
    public void theStepAlarmReadsTheSavedItineraryBackAndShowsTheSecondStep() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        long start = System.currentTimeMillis() + 3600 * 1000;
        Itinerary itinerary = MAPPER.readValue("{\"transferSteps\":[" + step("WALK", start, "Náměstí", 200) + ","
                + step("TRAM", start + 300000, "Poruba", 5000) + "," + step("WALK", start + 600000, "Domov", 150) + "]}", Itinerary.class);
        NavigationNotifier.startNavigation(context, itinerary, new SearchParams());

        // The intent carries only the step index 1, the tram, so the receiver must read the
        // itinerary that startNavigation saved. Its text joins step 1's stop Poruba with step 2's
        // 150 m and destination Domov.
        new NavigationStepBroadcastReceiver_().onReceive(context, new Intent().putExtra(NavigationLocationReceiver.extraIdx, 1));

        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Vystupte na zastávce Poruba a jděte 150 m do cíle Domov", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // step 1's alarms were pending: step 2's check alarm, at step 2's start, replaces them and carries step 2
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Step 2 starts at start + 600000 ms. get() throws NoSuchElementException if no alarm has
        // exactly that trigger time, and the -1 default makes a missing index extra fail the
        // equality.
        ShadowAlarmManager.ScheduledAlarm check = alarms.getScheduledAlarms().stream().filter(a -> a.getTriggerAtMs() == start + 600000).findFirst().get();
        assertEquals(2, shadowOf(check.operation).getSavedIntent().getIntExtra(NavigationDistanceReceiver.extraIdx, -1));
    }
}
