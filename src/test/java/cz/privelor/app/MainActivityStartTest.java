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
import org.robolectric.annotation.Config;

import app.client.DatabaseManager;
import app.screens.LoginFragment2;
import app.screens.TabsFragment2;
import cz.privelor.app.models.persistent.StaticMap;
import cz.privelor.app.models.persistent.StaticPage;
import cz.privelor.app.utils.StaticMapUtils;

import java.util.List;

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
        java.lang.reflect.Field instance = VirtualCardLib.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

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
        Launcher.runUntil(() -> shows(activity, TabsFragment2.class) && Launcher.shows(window, "Hlavní nádraží") && staticMapSaved(activity));

        assertTrue(shows(activity, TabsFragment2.class));
        assertTrue(Launcher.shows(window, "Hlavní nádraží"));
        assertFalse(DatabaseManager.getInstance(activity).getStore().boxFor(StaticPage.class).getAll().isEmpty());
        assertTrue(staticMapSaved(activity));
    }

    static boolean staticMapSaved(MainActivity_ activity) {
        List<StaticMap> maps = DatabaseManager.getInstance(activity).getStore().boxFor(StaticMap.class).getAll();
        return !maps.isEmpty() && StaticMapUtils.getStaticMapFile(activity, maps.get(0)).exists();
    }

    @Test
    public void theProfileTabsLoginButtonOpensTheLoginScreenThroughTheBus() throws Exception {
        MainActivity_ activity = Launcher.start(49.8475, 18.2705);
        Launcher.runUntil(() -> shows(activity, TabsFragment2.class));
        activity.findViewById(R.id.bb_menu_profile).performClick();
        Launcher.runUntil(() -> activity.findViewById(R.id.view_profile_odiska_login_btn) != null);
        activity.findViewById(R.id.view_profile_odiska_login_btn).performClick();
        Launcher.runUntil(() -> shows(activity, LoginFragment2.class));

        assertTrue(shows(activity, LoginFragment2.class));
    }
}
