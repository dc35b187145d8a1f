/*
 * Checks the push messaging service on its own: it is built with Robolectric and its callbacks are
 * called directly, with no Firebase connection. A message with a title and a data string must post
 * notification 1, and that notification's content intent must open MainActivity_ with the data
 * string unchanged as the extra data. A second message on the same id must replace that extra. A
 * new token must be stored and its on-API flag set to false.
 */
package cz.privelor.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import app.session.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    @Test
    public void showsANotificationThatOpensTheArticleOfTheMessage() {
        FirebaseMessagingService_ service = Robolectric.buildService(FirebaseMessagingService_.class).create().get();
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Výluka");
        bundle.putString("gcm.n.body", "Tramvaje na Stodolní nejezdí");
        bundle.putString("data", "{\"type\":\"cms\",\"recID\":42}");

        service.onMessageReceived(new RemoteMessage(bundle));

        ShadowNotificationManager notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = notifications.getNotification(1);
        assertEquals("Výluka", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the Intent held inside the PendingIntent without sending it, so no
        // activity is started.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("cz.privelor.app.MainActivity_", open.getComponent().getClassName());
        assertEquals("{\"type\":\"cms\",\"recID\":42}", open.getStringExtra("data"));
    }

    @Test
    public void aSecondPushOpensItsOwnArticle() {
        FirebaseMessagingService_ service = Robolectric.buildService(FirebaseMessagingService_.class).create().get();
        for (String data : new String[] {"{\"type\":\"cms\",\"recID\":42}", "{\"type\":\"cms\",\"recID\":43}"}) {
            Bundle bundle = new Bundle();
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "Výluka");
            bundle.putString("data", data);
            service.onMessageReceived(new RemoteMessage(bundle));
        }

        // Both messages use notification id 1. Android ignores extras when matching
        // PendingIntents, so a reused one could still carry recID 42; this checks that the second
        // message's data reached the intent.
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("{\"type\":\"cms\",\"recID\":43}", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("data"));
    }

    @Test
    public void storesANewTokenAsNotYetOnTheApi() {
        FirebaseMessagingService_ service = Robolectric.buildService(FirebaseMessagingService_.class).create().get();
        AppPreferences prefs = new AppPreferences(service);
        // The flag is set to true first so the test can tell that onNewToken writes false, rather
        // than leaving an old value; exists() shows a value is stored.
        prefs.isPushTokenOnApi().put(true);

        service.onNewToken("fcm-token-1");

        assertEquals("fcm-token-1", prefs.getPushToken().get());
        assertTrue(prefs.isPushTokenOnApi().exists());
        assertFalse(prefs.isPushTokenOnApi().get());
    }
}
