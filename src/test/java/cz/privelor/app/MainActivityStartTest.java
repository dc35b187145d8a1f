package cz.privelor.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.client.DatabaseManager;
import app.screens.TabsFragment2;
import cz.privelor.app.models.persistent.StaticPage;
import stubs.transit.TransitServer;

/** The launcher, started as Android would, against the transit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    TransitServer server;

    @Before
    public void start() throws Exception {
        server = TransitServer.start();
        System.setProperty("host.https://api.transit.example", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stop() {
        System.clearProperty("host.https://api.transit.example");
        server.stop();
    }

    static boolean showsTabs(MainActivity_ activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabsFragment2) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void goesThroughTheSplashToTheTabsAndStoresTheInitData() throws Exception {
        // what Android does for the manifest's providers before the activity starts
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        for (int i = 0; i < 100 && !showsTabs(activity); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(showsTabs(activity));
        assertFalse(DatabaseManager.getInstance(activity).getStore().boxFor(StaticPage.class).getAll().isEmpty());
    }
}
