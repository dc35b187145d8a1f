package cz.privelor.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravovex.kodis.virtualcardlib.VirtualCardLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.client.DatabaseManager;
import app.screens.TabsFragment2;
import cz.privelor.app.models.persistent.StaticMap;
import cz.privelor.app.models.persistent.StaticPage;

/** The launcher, started as the README's run starts it, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Before
    public void start() throws Exception {
        Launcher.startStandIns();
    }

    @After
    public void stop() throws Exception {
        Launcher.stopStandIns();
        java.lang.reflect.Field instance = VirtualCardLib.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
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
    public void goesThroughTheSplashToTheTabsListsTheNearbyStopsAndStoresTheInitData() throws Exception {
        // the device stands 60 m from the data set's stop "Hlavní nádraží"
        MainActivity_ activity = Launcher.start(49.8475, 18.2705);
        View window = activity.getWindow().getDecorView();
        Launcher.runUntil(() -> showsTabs(activity) && Launcher.shows(window, "Hlavní nádraží"));

        assertTrue(showsTabs(activity));
        assertTrue(Launcher.shows(window, "Hlavní nádraží"));
        assertFalse(DatabaseManager.getInstance(activity).getStore().boxFor(StaticPage.class).getAll().isEmpty());
        assertFalse(DatabaseManager.getInstance(activity).getStore().boxFor(StaticMap.class).getAll().isEmpty());
    }
}
