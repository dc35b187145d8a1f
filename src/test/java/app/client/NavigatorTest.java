/*
 * Checks that Navigator.createFragment turns each kind of ScreenArgs into one particular fragment
 * class and copies the values the factory was given into that fragment's argument bundle under
 * fixed keys. Every case goes through args, which asserts the exact class before it hands back the
 * bundle, so a wrong screen fails before any key is read. Only fragment creation is exercised:
 * nothing is shown or committed, and a tab-only request yields null.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events.ScreenArgs;
import app.home.OnlineTicketsScreen;
import app.screens.ArrivalsFragment;
import app.screens.ArticleListFragment;
import app.screens.ContactUsFragment2;
import app.screens.EmailConfirmWaitingFragment;
import app.screens.LoginFragment2;
import app.screens.PasswordFragment2;
import app.screens.ReportFragment2;
import app.screens.SearchPlaceFragment;
import app.screens.SearchPlaceScreen;
import app.screens.SearchResultFragment;
import app.screens.SplashFragment;
import app.screens.StaticMapPathFragment;
import app.screens.StopDetailArgsFragment;
import app.screens.TabsFragment2;
import app.screens.TripDetailFragment2;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.Stop;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    /**
     * assertEquals on Class objects means that a subclass of the expected screen fails the check
     * too.
     */
    static Bundle args(Fragment fragment, Class<? extends Fragment> screen) {
        assertEquals(screen, fragment.getClass());
        return fragment.getArguments();
    }

    @Test
    public void createsTheScreenOfEachPostedKindWithItsArguments() throws Exception {
        // The navigator is built from the application context with null as the second argument,
        // and only its createFragment method is called.
        Navigator navigator = ContextualTask.create(RuntimeEnvironment.getApplication(), null);
        // The stop is parsed from JSON so that it carries the id "S1" and a geo position; later it
        // is compared with equals against what the bundles return, and its position is reused as a
        // route destination.
        Stop stop = new ObjectMapper().readValue(
                "{\"id\":\"S1\",\"name\":\"Hlavni nadrazi\",\"geoPosition\":{\"lat\":49.84,\"lon\":18.29}}", Stop.class);
        GeoPosition here = new GeoPosition(49.83, 18.28);

        // splash at start, then the tabs at the tab the splash was given
        assertEquals(2, args(navigator.createFragment(ScreenArgs.createBlankAt(2)), SplashFragment.class).getInt("gotoTab"));
        // Blank and default requests carry the same "gotoTab" key, but they differ in screen:
        // blank opens the splash and default opens the tabs.
        assertEquals(3, args(navigator.createFragment(ScreenArgs.createDefaultAt(3)), TabsFragment2.class).getInt("gotoTab"));

        // stops around a point: the third slot is the radius
        Bundle arrivals = args(navigator.createFragment(ScreenArgs.createStopAt(stop, here, 500)), ArrivalsFragment.class);
        assertEquals(500, arrivals.getInt("radius"));
        assertEquals(stop, arrivals.getParcelable("currentStop"));
        // A delta of 0.0 means the exact double 49.83 has to come back from the parcelable.
        assertEquals(here.getLat(), ((GeoPosition) arrivals.getParcelable("geoPosition")).getLat(), 0.0);

        Bundle stopDetail = args(navigator.createFragment(ScreenArgs.createStop(stop)), StopDetailArgsFragment.class);
        // The stop detail screen receives only the stop's id, "S1", and not the stop object.
        assertEquals("S1", stopDetail.getString("stopId"));

        // createStopNotice takes the trip id first and the stop second, and both reach the trip
        // detail screen.
        Bundle trip = args(navigator.createFragment(ScreenArgs.createStopNotice("T7", stop)), TripDetailFragment2.class);
        assertEquals("T7", trip.getString("tripId"));
        assertEquals(stop, trip.getParcelable("currentStop"));

        // route search from a picked origin to a picked destination
        SearchPlaceFragment.PickerParams picked = new SearchPlaceFragment.PickerParams();
        picked.from = new SearchPlaceFragment.PickedPlace("Doma", here, false, null);
        // The destination carries the stop id "S1" as its last argument, while the origin passes
        // null there; the search parameters later expose it through getTo().getStopId().
        picked.to = new SearchPlaceFragment.PickedPlace("Hlavni nadrazi", stop.getGeoPosition(), false, "S1");
        // The search result screen receives a SearchParams built from the picker under
        // "searchParams", rather than the picker itself.
        SearchParams search = args(navigator.createFragment(ScreenArgs.createSearchResult(picked)), SearchResultFragment.class)
                .getParcelable("searchParams");
        assertEquals("Doma", search.getFrom().getName());
        assertEquals("S1", search.getTo().getStopId());

        // A route detail request that names a pick type opens the place search screen, with the
        // type stored as a Serializable under "pickType".
        Bundle picker = args(navigator.createFragment(ScreenArgs.createRouteDetail(picked, SearchPlaceFragment.PickType.TO)),
                SearchPlaceScreen.class);
        assertEquals(SearchPlaceFragment.PickType.TO, picker.getSerializable("pickType"));

        // sign-in chain: e-mail, password, then waiting for the parent's confirmation
        assertEquals(LoginFragment2.class, navigator.createFragment(ScreenArgs.createFlagged(true)).getClass());
        assertEquals("jana@example.com", args(navigator.createFragment(ScreenArgs.createMessage("jana@example.com")),
                PasswordFragment2.class).getString("login"));
        // createFailure takes the login, the parent's login and the password, in that order.
        Bundle waiting = args(navigator.createFragment(ScreenArgs.createFailure("jana@example.com", "rodic@example.com", "heslo")),
                EmailConfirmWaitingFragment.class);
        assertEquals("rodic@example.com", waiting.getString("parentLogin"));
        assertEquals("heslo", waiting.getString("password"));
        // -3006 is not one of the three values given to createFailure, so this value has to come
        // from createFragment or from ScreenArgs itself.
        assertEquals(-3006, waiting.getInt("screenForState"));

        // CMS list: slot 0 is the category, slot 1 the channel
        Bundle list = args(navigator.createFragment(ScreenArgs.createInfo("restrictions", "cgRestriction")), ArticleListFragment.class);
        assertEquals("restrictions", list.getString("category"));
        assertEquals("cgRestriction", list.getString("channel"));

        assertEquals("/maps/1.png", args(navigator.createFragment(ScreenArgs.createTabbedText("/maps/1.png")),
                StaticMapPathFragment.class).getString("path"));
        // The first value of createDialog becomes "imageFilePath" and the second becomes
        // "screenLabelId".
        Bundle report = args(navigator.createFragment(ScreenArgs.createDialog("/cache/shot.jpg", "5b8e69679c16fb124af1b100")),
                ReportFragment2.class);
        assertEquals("/cache/shot.jpg", report.getString("imageFilePath"));
        assertEquals("5b8e69679c16fb124af1b100", report.getString("screenLabelId"));
        // createToggle(true) turns into "isSOS" on the contact screen, and createStatus(0) turns
        // into "idx" 0 on the online tickets screen.
        assertTrue(args(navigator.createFragment(ScreenArgs.createToggle(true)), ContactUsFragment2.class).getBoolean("isSOS"));
        assertEquals(0, args(navigator.createFragment(ScreenArgs.createStatus(0)), OnlineTicketsScreen.class).getInt("idx"));

        // a bare tab switch opens no screen of its own
        assertNull(navigator.createFragment(ScreenArgs.createForTab("TAGET_TAB_TICKETS")));
    }
}
