/*
 * Describes a screen to open as an integer type code, an optional tab name, active, closable and
 * pinned flags, and a positional array of untyped arguments. Static factories fix the type code
 * and argument order for each screen and chain the with-methods, which mutate the instance and
 * return it. Readers fetch arguments by position and class, getting null or a default when the
 * index is past the end or the element is of another class. Producer and consumer must therefore
 * agree on every index.
 */
package app.events;

import android.view.View;

import cz.privelor.app.api.responses.CreateNewPaymentResponse;
import cz.privelor.app.models.CmsArticleItem;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.GeoPosition;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.Pattern;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.RegisterParams;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.persistent.StaticPage;
import cz.privelor.app.models.persistent.Ticket;

import java.util.List;
import java.util.Map;

import app.screens.RegistrationFragment;
import app.screens.SearchPlaceFragment;

public class ScreenArgs {
    /**
     * NO_TAB is null, so a screen without a tab reports getTab() as null, and withTab(NO_TAB)
     * clears a tab explicitly.
     */
    public static final String NO_TAB = null;
    private String tab = NO_TAB;
    private int type;
    private boolean active = false;
    private boolean closable = false;
    private boolean pinned = false;
    /**
     * Left null by the type-only constructor; the readers below treat null like an empty array.
     */
    private Object[] args;

    /**
     * Overload resolution picks this for every one-argument factory ahead of the varargs
     * constructor. Primitives are boxed, so createStatus stores an Integer and createToggle a
     * Boolean, and a null argument still yields a one-element array.
     */
    private ScreenArgs(int type, Object arg) {
        this.type = type;
        this.args = new Object[]{arg};
    }

    public static ScreenArgs createTabs() {
        return new ScreenArgs(15).withTab("tabs");
    }

    /**
     * Fills only the odd slots of the createSearchResult layout: posA lands at index 1, searchA at
     * 3, cityA at 5 and isStartB at 7, while the even slots stay null.
     */
    public static ScreenArgs createTabSearch(GeoPosition posA, String searchA, String cityA, boolean isStartB) {
        return new ScreenArgs(4,
                null, posA, null, searchA, null,
                cityA, null, isStartB)
                .withActive(true).withTab("TAGET_TAB_SEARCH");
    }

    /**
     * Index layout: 0/1 positions, 2/3 names, 4/5 stop ids, 6/7 isCity flags. A null from or to
     * leaves its four slots null, so readers get null or their default there.
     */
    public static ScreenArgs createSearchResult(SearchPlaceFragment.PickerParams params) {
        SearchPlaceFragment.PickedPlace from = params.from;
        SearchPlaceFragment.PickedPlace to = params.to;
        // Arguments alternate between origin and destination for each field
        return new ScreenArgs(4,
                from == null ? null : from.position,
                to == null ? null : to.position,
                from == null ? null : from.name,
                to == null ? null : to.name,
                from == null ? null : from.stopId,
                to == null ? null : to.stopId,
                from == null ? null : from.isCity,
                to == null ? null : to.isCity)
                .withActive(true).withTab("TAGET_TAB_SEARCH");
    }

    public static ScreenArgs createTicket(Ticket ticket) {
        return new ScreenArgs(34, ticket);
    }

    /**
     * Shares type 23 and argument order with createWarning: reference, tab and message at indexes
     * 0 to 2, and the only difference is the fixed int at index 3. The tab parameter goes into the
     * arguments, not the tab field, which stays NO_TAB.
     */
    public static ScreenArgs createFailure(String reference, String tab, String message) {
        return new ScreenArgs(23, reference, tab, message, -3006);
    }

    public static ScreenArgs createMessage(String message) {
        return new ScreenArgs(18, message);
    }

    public static ScreenArgs createPattern(Pattern pattern) {
        return new ScreenArgs(21, pattern).withTab("tabs");
    }

    public static ScreenArgs createPaymentResult(CreateNewPaymentResponse result, Map<Ticket, Integer> tickets, boolean success) {
        return new ScreenArgs(28, result, tickets, success)
                .withTab(NO_TAB).withPinned(true);
    }

    public static ScreenArgs createRegistration(RegisterParams params, RegistrationFragment.RegistrationMode mode, boolean flag) {
        return new ScreenArgs(6, params, mode, flag);
    }

    public static ScreenArgs createDialog(String title, String message) {
        return new ScreenArgs(26, title, message).withTab("tabs");
    }

    public static ScreenArgs createRouteDetail(SearchPlaceFragment.PickerParams params, SearchPlaceFragment.PickType mode) {
        return new ScreenArgs(7, params, mode).withTab(NO_TAB)
                .withPinned(true);
    }

    public static ScreenArgs createEmpty() {
        return new ScreenArgs(5).withTab("tabs");
    }

    public static ScreenArgs createChannel(CmsChannelItem channel) {
        return new ScreenArgs(14, channel).withTab("tabs");
    }

    public static ScreenArgs createUrl(String url) {
        return new ScreenArgs(35, url).withTab("tabs");
    }

    public static ScreenArgs createBlank() {
        return createBlankAt(0);
    }

    /**
     * Uses the type-only constructor so that setArgument stores the page index, boxed to Integer,
     * as the sole argument; active is forced true. createBlank passes 0.
     */
    public static ScreenArgs createBlankAt(int toPageIndex) {
        ScreenArgs screenArgs = new ScreenArgs(43);
        screenArgs.setArgument(toPageIndex);
        screenArgs.active = true;
        return screenArgs;
    }

    public static ScreenArgs createFlagged(boolean enabled) {
        ScreenArgs screenArgs = new ScreenArgs(9);
        screenArgs.active = enabled;
        return screenArgs;
    }

    public static ScreenArgs createStaticPage(StaticPage page) {
        return new ScreenArgs(17, page).withTab("tabs");
    }

    public static ScreenArgs createStop(Stop stop) {
        return new ScreenArgs(1, stop).withTab("tabs");
    }

    public static ScreenArgs createDefault() {
        return createDefaultAt(0);
    }

    /**
     * Same pattern as createBlankAt with type 10: the index becomes argument 0 and active is set
     * true. createDefault passes 0.
     */
    public static ScreenArgs createDefaultAt(int currentIndex) {
        ScreenArgs result = new ScreenArgs(10);
        result.setArgument(currentIndex);
        result.active = true;
        return result;
    }

    public static ScreenArgs createHome() {
        return new ScreenArgs(20).withTab("tabs");
    }

    public static ScreenArgs createStopAt(Stop targetStop, GeoPosition geoPos, int index) {
        return new ScreenArgs(0, targetStop, geoPos, index).withTab("tabs");
    }

    public static ScreenArgs createSettings() {
        return new ScreenArgs(30).withTab("tabs");
    }

    public static ScreenArgs createInfo(String title, String message) {
        return new ScreenArgs(19, title, message).withTab("tabs");
    }

    public static ScreenArgs createStopNotice(String targetStop, Stop stop) {
        return new ScreenArgs(2, targetStop, stop).withTab("tabs");
    }

    public static ScreenArgs createStatus(int resultCode) {
        return new ScreenArgs(31, resultCode);
    }

    public static ScreenArgs createNotice(String message) {
        return new ScreenArgs(42, message);
    }

    public static ScreenArgs createCountOverlay(int count) {
        return new ScreenArgs(29, count).withClosable(true).withTab("tabs");
    }

    /**
     * Reuses type 7 from createRouteDetail but with a different layout: the position, the
     * SEARCH_PLACE pick type and the place category, instead of picker params and a mode.
     */
    public static Object createPlaceSearch(Place place) {
        return new ScreenArgs(7, place.getGeoPosition(), SearchPlaceFragment.PickType.SEARCH_PLACE, place.getCategory())
                .withTab("tabs");
    }

    public static ScreenArgs createToggle(boolean enabled) {
        return new ScreenArgs(22, enabled).withClosable(true).withTab("tabs");
    }

    public static ScreenArgs createWarning(String reference, String tab, String message) {
        return new ScreenArgs(23, reference, tab, message, -3003);
    }

    public static ScreenArgs createPending() {
        return new ScreenArgs(12);
    }

    /**
     * withTab mutates result in place, so ignoring its return value still applies the tab; enabled
     * false leaves the tab null.
     */
    public static ScreenArgs createTitled(String title, boolean enabled) {
        ScreenArgs result = new ScreenArgs(33, title);
        result.withTab(enabled ? "tabs" : NO_TAB);
        return result;
    }

    public static ScreenArgs createEnclosures(List<CmsArticleItem.Enclosure> enclosures, int selectedIndex) {
        return new ScreenArgs(24, enclosures, selectedIndex).withTab("tabs");
    }

    public static ScreenArgs createItinerary(Itinerary itinerary, SearchParams params) {
        return new ScreenArgs(3, itinerary, params).withTab("tabs");
    }

    /**
     * Type -1 carries no arguments, and the tab is assigned directly, so a null tab matches
     * NO_TAB.
     */
    public static ScreenArgs createForTab(String tab) {
        ScreenArgs result = new ScreenArgs(-1);
        result.active = true;
        result.tab = tab;
        return result;
    }

    public static ScreenArgs createTabbed() {
        return new ScreenArgs(25).withTab("tabs");
    }

    public static ScreenArgs createTabbedText(String text) {
        return new ScreenArgs(16, text).withTab("tabs");
    }

    public ScreenArgs withPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }

    public ScreenArgs withActive(boolean active) {
        this.active = active;
        return this;
    }

    /**
     * Replaces the whole argument array with one element, discarding anything stored before.
     */
    public void setArgument(Object arg) {
        this.args = new Object[]{arg};
    }

    public ScreenArgs withClosable(boolean closable) {
        this.closable = closable;
        return this;
    }

    public ScreenArgs withTab(String tab) {
        this.tab = tab;
        return this;
    }

    /**
     * Returns element 0 without a type check. It gives null for a null or empty array as well as
     * for a stored null.
     */
    public Object getFirstArg() {
        return args != null && args.length > 0 ? args[0] : null;
    }

    /**
     * Example: after createStatus(5), getArg(Integer.class, 0) returns 5, but getArg(int.class, 0)
     * returns null because Class.isInstance is false for primitive classes.
     */
    public <T> T getArg(Class<T> clz, int index) {
        return getArgOrDefault(clz, index, null);
    }

    /**
     * Falls back to defaultValue when args is null, the index is at or past the end, or the
     * element is null or not an instance of clz. The index must not be negative: a negative value
     * passes the length check and the array read throws.
     */
    public <T> T getArgOrDefault(Class<T> clz, int index, T defaultValue) {
        return args != null && args.length > index && clz.isInstance(args[index])
                ? (T) args[index] : defaultValue;
    }

    public <T> T getFirstArgOfType(Class<T> clz) {
        return args != null && args.length > 0 && clz.isInstance(args[0])
                ? (T) args[0] : null;
    }

    /**
     * Appends each non-null argument followed by a comma and skips nulls. For example, arguments
     * ("a", null, 3) give "[a,3,]", while a null array gives "" rather than "[]".
     */
    public String describeArgs() {
        if (args != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (Object arg : args) {
                if (arg != null) {
                    sb.append(arg.toString());
                    sb.append(",");
                }
            }
            sb.append("]");
            return sb.toString();
        }
        return "";
    }

    public String getTab() {
        return tab;
    }

    public int getType() {
        return type;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isClosable() {
        return closable;
    }

    /**
     * Receives the array the compiler builds for calls with two or more arguments and keeps that
     * array as is.
     */
    private ScreenArgs(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    /**
     * Leaves args null. The no-argument factories use it, as do those that call setArgument
     * afterwards.
     */
    private ScreenArgs(int type) {
        this.type = type;
    }

    public void bindView(View holder) {
    }
}
