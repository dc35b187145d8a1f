/*
 * Runs the app's launcher activity, MainActivity_, under Robolectric in five scenarios: splash
 * through to the tabs with nearby stops and stored init data, the profile tab's login button, a
 * tapped push in a running app, a tapped push that cold-starts it, and a route search that cannot
 * reach its server. Launcher.startStandIns runs before each test and Launcher.stopStandIns after
 * it. Each test drives the UI by clicks, intents or bus posts, then polls with Launcher.runUntil
 * on predicates built from shows, showsArticle and staticMapSaved, and finally asserts the same
 * predicates. The push tests share tapArticlePush, which makes the intent that a tap on the
 * notification would start.
 */
package cz.privelor.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bravovex.kodis.virtualcardlib.VirtualCardLib;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.client.DatabaseManager;
import app.client.ListenerRegistry;
import app.events.ScreenArgs;
import app.screens.ArticleDetailFragment;
import app.screens.LoginFragment2;
import app.screens.SearchPlaceFragment;
import app.screens.TabsFragment2;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.persistent.StaticMap;
import cz.privelor.app.models.persistent.StaticPage;
import cz.privelor.app.services.FirebaseMessagingService_;
import cz.privelor.app.utils.StaticMapUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The launcher, started as the README's run starts it, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.DEVICE)
public class MainActivityStartTest {

    @Before
    public void start() throws Exception {
        Launcher.startStandIns();
    }

    @After
    public void stop() throws Exception {
        Launcher.stopStandIns();
        // Sets VirtualCardLib's static field instance to null through reflection, so the next test
        // starts with that field empty; if the field is renamed, getDeclaredField throws
        // NoSuchFieldException in teardown and every test fails.
        java.lang.reflect.Field instance = VirtualCardLib.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Looks only at the activity's top-level fragments, not at their child fragment managers, so a
     * screen nested inside another fragment is not found here; showsArticle goes one level deeper
     * for that reason.
     */
    static boolean shows(MainActivity_ activity, Class<?> screen) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void goesThroughTheSplashToTheTabsListsTheNearbyStopsAndStoresTheInitData() throws Exception {
        // the device stands 60 m from the data set's stop "Hlavní nádraží"
        MainActivity_ activity = Launcher.start(49.8475, 18.2705);
        View window = activity.getWindow().getDecorView();
        // The wait joins three conditions, so the asserts below re-check a state runUntil already
        // reached, except the StaticPage box, which is not part of the wait.
        Launcher.runUntil(() -> shows(activity, TabsFragment2.class) && Launcher.shows(window, "Hlavní nádraží") && staticMapSaved(activity));

        assertTrue(shows(activity, TabsFragment2.class));
        assertTrue(Launcher.shows(window, "Hlavní nádraží"));
        assertFalse(DatabaseManager.getInstance(activity).getStore().boxFor(StaticPage.class).getAll().isEmpty());
        assertTrue(staticMapSaved(activity));
    }

    /**
     * Requires both a StaticMap row and its file on disk, and checks only the first row; an empty
     * box returns false before get(0) could throw.
     */
    static boolean staticMapSaved(MainActivity_ activity) {
        List<StaticMap> maps = DatabaseManager.getInstance(activity).getStore().boxFor(StaticMap.class).getAll();
        return !maps.isEmpty() && StaticMapUtils.getStaticMapFile(activity, maps.get(0)).exists();
    }

    @Test
    public void theProfileTabsLoginButtonOpensTheLoginScreenThroughTheBus() throws Exception {
        MainActivity_ activity = Launcher.start(49.8475, 18.2705);
        Launcher.runUntil(() -> shows(activity, TabsFragment2.class));
        // The login button exists only once the profile screen has been inflated, so the test
        // waits for findViewById to stop returning null before clicking it.
        activity.findViewById(R.id.bb_menu_profile).performClick();
        Launcher.runUntil(() -> activity.findViewById(R.id.view_profile_odiska_login_btn) != null);
        activity.findViewById(R.id.view_profile_odiska_login_btn).performClick();
        Launcher.runUntil(() -> shows(activity, LoginFragment2.class));

        assertTrue(shows(activity, LoginFragment2.class));
    }

    @Test
    public void aTappedPushNotificationOpensItsArticleInTheRunningApp() throws Exception {
        MainActivity_ running = Launcher.start(49.8475, 18.2705);
        Launcher.runUntil(() -> shows(running, TabsFragment2.class));
        Intent tapped = tapArticlePush();

        // as Android delivers it: to the running activity on top when it is single top, else to a new one
        MainActivity_ activity = running;
        // The launch mode comes from the manifest entry for the intent's component, so the
        // delivery path below follows whatever the manifest declares.
        if (running.getPackageManager().getActivityInfo(tapped.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            // Replays the pause, onNewIntent, resume sequence the platform runs for a single-top
            // activity; performPause and performResume are hidden Activity methods, so they are
            // called by reflection, with newIntent given as the resume reason.
            ReflectionHelpers.callInstanceMethod(Activity.class, running, "performPause");
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(running, tapped);
            ReflectionHelpers.callInstanceMethod(Activity.class, running, "performResume", from(boolean.class, false), from(String.class, "newIntent"));
        } else {
            running.finish();
            // setup() takes the new activity through create, start and resume, with the tapped
            // intent as its launch intent.
            activity = Robolectric.buildActivity(MainActivity_.class, tapped).setup().get();
        }
        // An effectively final copy for the lambda below, which cannot capture activity because
        // the branch above may reassign it.
        MainActivity_ shown = activity;
        Launcher.runUntil(() -> showsArticle(shown) && Launcher.shows(shown.getWindow().getDecorView(), "Výluka na Výstavišti"));

        assertTrue(showsArticle(shown));
    }

    @Test
    public void aPushTappedWhileTheAppIsNotRunningOpensItsArticleOnceTheSplashHasLoggedIn() throws Exception {
        Intent tapped = tapArticlePush();

        // The tapped intent is the first launch intent here, as when the notification starts an
        // app that is not running.
        MainActivity_ activity = Launcher.start(49.8475, 18.2705, tapped);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);   // the intent's record is due while the splash logs in
        Launcher.runUntil(() -> shows(activity, TabsFragment2.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);          // and the tabs' pending records a second later
        Launcher.runUntil(() -> showsArticle(activity) && Launcher.shows(activity.getWindow().getDecorView(), "Výluka na Výstavišti"));

        assertTrue(showsArticle(activity));
    }

    @Test
    public void aRouteSearchThatCannotReachTheServerSaysSo() throws Exception {
        MainActivity_ activity = Launcher.start(49.8475, 18.2705);
        Launcher.runUntil(() -> shows(activity, TabsFragment2.class));
        // Points the API host at a loopback port where nothing is expected to listen, so the
        // search request fails to connect.
        System.setProperty("host.https://api.transit.example", "http://127.0.0.1:1");   // the network is gone
        SearchPlaceFragment.PickerParams params = new SearchPlaceFragment.PickerParams();
        // Only the destination is filled in; every other field of PickerParams keeps the value its
        // constructor gives it.
        params.to = new SearchPlaceFragment.PickedPlace("Radnice", new GeoPosition(49.8320, 18.2790), false, null);

        ListenerRegistry.getInstance(activity).post(ScreenArgs.createSearchResult(params));   // as home posts a picked destination
        // Waits for the text Chyba anywhere in the window, without checking which view shows it.
        Launcher.runUntil(() -> Launcher.shows(activity.getWindow().getDecorView(), "Chyba"));

        assertTrue(Launcher.shows(activity.getWindow().getDecorView(), "Chyba"));
    }

    /** A push message for an article arrives and the user taps its notification: the intent that it starts. */
    static Intent tapArticlePush() throws Exception {
        // With gcm.n.e set to 1, RemoteMessage treats the bundle as a notification message, so
        // getNotification() exposes the gcm.n. keys such as the title alongside the data payload.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Výluka");
        message.putString("data", "{\"type\":\"article\",\"recID\":\"A103\"}");
        Robolectric.buildService(FirebaseMessagingService_.class).create().get().onMessageReceived(new RemoteMessage(message));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Expects the service to post under notification id 1; any other id makes getNotification
        // return null and send throw a NullPointerException. Sending the PendingIntent starts no
        // real activity; Robolectric queues the started intent, and getNextStartedActivity removes
        // it from that queue and returns it.
        shadowOf(notifications).getNotification(1).contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Unlike shows, this checks the children of each top-level fragment and also requires
     * isVisible, so an article fragment that is hidden or not added does not count.
     */
    static boolean showsArticle(MainActivity_ activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment screen : fragment.getChildFragmentManager().getFragments()) {
                if (screen instanceof ArticleDetailFragment && screen.isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }
}
