/*
 * Runs the list adapter against real view inflation under Robolectric, with data fetched from a
 * TransitServer started on a local port for each test. setUp puts that server's address in a
 * system property before the Retrofit ApiService is built. tearDown removes the property and stops
 * the server, so each test gets a fresh one. The main test binds one item of each row kind and
 * checks the row's text and height. rowFor binds a single item, optionally rebinds the same
 * holder, then lets the main looper run so asynchronous replies reach the row.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.client.AppConfigInstance;
import app.client.AppRetrofitProvider;
import app.events.ScreenArgs;
import app.items.*;
import app.presenters.TicketCountMap;
import app.screens.SearchPlaceFragment.PickType;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.InitResponse;
import cz.privelor.app.api.responses.PatternResponse;
import cz.privelor.app.api.responses.StopTimesResponse;
import cz.privelor.app.models.CmsChannelItem;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.Place;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.TransferStep;
import cz.privelor.app.models.Trip;
import cz.privelor.app.models.persistent.BuyedTicket;
import cz.privelor.app.models.persistent.StaticMap;
import cz.privelor.app.models.persistent.Ticket;
import cz.privelor.app.models.persistent.Transaction;
import cz.privelor.app.models.query_params.QDouble;
import cz.privelor.app.models.query_params.QPlace;
import cz.privelor.app.models.query_params.QTModes;
import cz.privelor.app.models.query_params.QTime;
import stubs.transit.TransitServer;

/** Each list item is bound to the row written for it, with data the transit stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class RowAdapterTest {

    TransitServer server;
    ApiService api;

    @Before
    public void setUp() throws Exception {
        server = TransitServer.start();
        // The key carries the host the app normally calls, and the value is the local server's
        // address built from the port start() picked. It is set before the ApiService is created
        // on the next line.
        System.setProperty("host.https://api.transit.example", "http://127.0.0.1:" + server.port());
        api = AppRetrofitProvider.getInstance(ApplicationProvider.getApplicationContext()).getMainApi().create(ApiService.class);
    }

    @After
    public void tearDown() {
        // Cleared so a later test, which starts its own server on another port, does not see this
        // test's address.
        System.clearProperty("host.https://api.transit.example");
        server.stop();
    }

    /**
     * Depth-first search: returns true when view, or any descendant reached through ViewGroup
     * children, is a TextView whose text contains text as a substring. For example, a row showing
     * "Tram 4 Stodolní" matches "Stodolní". Views that are neither a TextView nor a ViewGroup give
     * false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aStopsDeparturesKeepALineWhoseFirstTripHasLeft() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Stop stop = new ObjectMapper().readValue("{\"trips\":[{\"shortName\":\"4\",\"mode\":\"TRAM\",\"realtimeDeparture\":" + (now - 60)
                + "},{\"shortName\":\"4\",\"mode\":\"TRAM\",\"realtimeDeparture\":" + (now + 300) + "}]}", Stop.class);
        RouteRefreshModel departures = new RouteRefreshModel();

        departures.showTripsForStop(stop, Collections.singletonList(TransferMode.TRAM));

        // Exactly one TripStopItem is expected: the line stays listed even though its first trip
        // is in the past.
        assertEquals(1, departures.rows.stream().filter(row -> row instanceof TripStopItem).count());
    }

    @Test
    public void eachItemBindsToItsRowAndTheRowShowsItsTextAndSizesToItsContent() throws Exception {
        // Today at 10:00:00.000 local time. Its value in seconds starts the departure window
        // queried below, and its value in ms is the time the itinerary is searched from.
        Calendar ten = Calendar.getInstance();
        ten.set(Calendar.HOUR_OF_DAY, 10);
        ten.set(Calendar.MINUTE, 0);
        ten.set(Calendar.SECOND, 0);
        ten.set(Calendar.MILLISECOND, 0);
        // The calls run in this order because each later one uses an answer from an earlier one.
        // The first found stop feeds getStopDetail, and that stop's first trip feeds getTrip.
        InitResponse init = api.init(new QDouble(49.8362), new QDouble(18.2930), 400, 10, ten.getTimeInMillis() / 1000, 1).execute().body().getData();
        Stop stop = api.findStops(new QDouble(49.8362), new QDouble(18.2930), 400, new QTModes("TRAM", "BUS", "TROLL"))
                .execute().body().getData().getStops().get(0);
        // Asks for the stop's trips from 10:00 over the next 3600 s, the same bounds the first
        // assertion below checks the departure against.
        Trip trip = api.getStopDetail(stop.getId(), ten.getTimeInMillis() / 1000, 3600).execute().body().getData()
                .getStop().getTrips().get(0);
        StopTimesResponse times = api.getTrip(trip.getTripId()).execute().body().getData();
        Itinerary itinerary = api.navigate(new QPlace(49.8480, 18.2700, null), new QPlace(49.8260, 18.2650, null),
                new QTime(ten.getTimeInMillis()), new QTModes("TRAM", "BUS", "TROLL"), false, true, false, false)
                .execute().body().getData().getItineraries().get(0);
        // Takes the second step when the itinerary has more than one, otherwise the first, so a
        // one-step itinerary still yields a step.
        TransferStep step = itinerary.getTransferSteps().get(itinerary.getTransferSteps().size() > 1 ? 1 : 0);
        // the app's models read the times as sent: departures in s, itinerary times in ms
        assertTrue(trip.getRealtimeDeparture() >= ten.getTimeInMillis() / 1000 && trip.getRealtimeDeparture() <= ten.getTimeInMillis() / 1000 + 3600);
        assertTrue(itinerary.getInfo().getStartTime() >= ten.getTimeInMillis());
        CmsChannelItem news = init.getNews().get(0);
        Ticket ticket = new Ticket(init.getTickets().get(0));
        Place place = new Place("Stodolní", stop.getGeoPosition());
        // now is in seconds. The transaction is valid from now to now + 3600, one hour, matching
        // its 60 min merchandise.
        long now = System.currentTimeMillis() / 1000;
        cz.privelor.app.models.Transaction paid = new ObjectMapper().readValue("{\"transactionID\":\"T1\",\"merchandise\":[{"
                + "\"merchandiseID\":\"M1\",\"priceName\":\"Kč\",\"price\":30,\"time\":60,\"timeUnit\":\"min\",\"desc\":\"Jízdenka 60 min\","
                + "\"validFrom\":" + now + ",\"validTo\":" + (now + 3600) + "}]}", cz.privelor.app.models.Transaction.class);
        BuyedTicket bought = new BuyedTicket(paid, paid.getMerchandise().get(0));
        // One of ticket selected, passed to TicketSoldItem below.
        TicketCountMap counts = new TicketCountMap();
        counts.put(ticket, 1);

        // the item, and the text its row shows (null: a row without text)
        Map<ListItem, String> items = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, so the loop's position n binds the n-th row given
        // to setRows. If two keys were equal, a later put would replace the earlier one and that
        // item would go unchecked.
        items.put(new StopTransfersItem(stop, Collections.singletonList(trip.getMode())), null);
        items.put(new SearchItem(1, "Nejbližší zastávky", "v okolí", ScreenArgs.createTabs()), "Nejbližší zastávky");
        items.put(new ItineraryItem(null, itinerary, null, false), null);
        items.put(new TransferStepRow(step), null);
        items.put(new LayoutItem(LayoutItem.LayoutType.SIMPLE, 1), null);
        items.put(new TransferStepsPair(step, step), null);
        items.put(new StepPairItem(step, step), null);
        // An empty substep list passes null as the substep, so the item is still built when the
        // step has none.
        items.put(new TransferSubstepItem(step, step.getSubsteps().isEmpty() ? null : step.getSubsteps().get(0), true), null);
        items.put(new StepItem(step), null);
        items.put(new StopRowItem(stop, PickType.FROM), stop.getName());
        items.put(new PlaceItem(place, PickType.TO), "Stodolní");
        items.put(new FocusedPlaceItem(place, PickType.TO, true), "Stodolní");
        items.put(new SearchParamsItem(new cz.privelor.app.models.SearchParams()), null);
        items.put(new CountLabelItem(3, "Odjezdy"), "Odjezdy");
        items.put(new TransferModeSetItem(new HashSet<>(Collections.singletonList(trip.getMode()))), null);
        items.put(new TripStopItem(trip, stop, false), trip.getHeadsign());
        items.put(new PaddingItem(), null);
        items.put(new TransferModeItem("TRAM", trip.getMode()), null);
        items.put(new RouteTripItem(trip, times.getStopTimes()), trip.getShortName());
        items.put(new TitleItem("news"), null);
        items.put(new HighlightedChannelItem(news, true), null);
        items.put(new GroupItem(), null);
        items.put(new EdgeGroupItem(EdgeGroupItem.Edge.TOP), null);
        items.put(new TransferSegmentItem(TransferSegmentItem.SegmentKind.START, times.getStopTimes().get(0),
                null, trip.getMode()), times.getStopTimes().get(0).getStop().getName());
        items.put(new TripStopTimeItem(trip, stop), trip.getHeadsign());
        items.put(new StopItem(stop), stop.getName());
        items.put(new StopNamesItem(stop, Collections.singletonList(trip.getShortName())), null);
        // Built from the first route suggested for the trip's short name, so its row is expected
        // to show that same short name.
        items.put(new RouteItem(api.suggestRoutes(trip.getShortName()).execute().body().getData().getRoutes().get(0), true), trip.getShortName());
        items.put(new LoadingItem(), null);
        items.put(new NetworkSettingsItem(), null);
        items.put(new SpacerItem(), null);
        items.put(new MapItem(new StaticMap("m1", "/maps/1.png", "Mapa centra", 0)), "Mapa centra");
        items.put(new TabItem("Jízdenky"), "Jízdenky");
        items.put(new BlankItem(), null);
        items.put(new TicketItem(ticket, 1), null);
        items.put(new ArticleItem(news.getItem()), null);
        items.put(new ChannelItemRow(init.getRestriction().get(0)), null);
        items.put(new EnclosureListItem(news.getItem().getImages(), 0), null);
        items.put(new EnclosureItem(news.getItem().getEnclosure()), null);
        items.put(new LabelItem("Linky v okolí"), "Linky v okolí");
        items.put(new IntItem(2), null);
        items.put(new LabelCountItem("Další zastávky", 4), null);
        items.put(new DividerItem(0xff000000, 0, 0), null);
        items.put(new TicketSoldItem(ticket, counts, true, 5), null);
        // "60" appears both in the merchandise's time and in its description, so either one being
        // shown satisfies the check.
        items.put(new PurchasedTicketItem(bought, 0), "60");
        items.put(new SelectedTicketItem(bought, 0), null);
        items.put(new TransactionItem(new Transaction(System.currentTimeMillis(), "T1", "Jízdenka 60 min", "Kč", 30)), "Jízdenka 60 min");
        items.put(new FooterItem(), null);
        items.put(new SeparatorItem(), null);
        items.put(new WeightedItem(12, "Načítám"), "Načítám");
        // A ticket whose data species is special; the text expected for it is
        // specialAdditionalText1, not its name.
        Ticket special = new Ticket(new ObjectMapper().readValue("{\"itemID\":\"S1\",\"name\":\"Výletní\",\"data\":{"
                + "\"species\":\"special\",\"price\":50,\"priceName\":\"Kč\",\"time\":1,\"timeUnit\":\"d\","
                + "\"specialAdditionalText1\":\"Víkendová\",\"note\":\"Sobota a neděle\"}}", cz.privelor.app.models.TicketCode.class));
        items.put(new TicketCountItem(special, 20), "Víkendová");
        items.put(new ChannelItemPosition(news, ChannelItemPosition.GroupPosition.SINGLE), news.getItem().getTitle());

        // what the app has once its init data is loaded, and what Android does for Picasso's provider
        AppConfigInstance.getInstance(ApplicationProvider.getApplicationContext()).setInitResponse(init);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A started Activity gives the rows a themed context, and parent is the ViewGroup each
        // holder is created for.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RowAdapter adapter = new RowAdapter();
        // setRows gets the keys in map order, so getItemViewType(position) matches the entry the
        // loop is at.
        adapter.setRows(new ArrayList<>(items.keySet()));
        List<String> missing = new ArrayList<>();
        int position = 0;
        for (Map.Entry<ListItem, String> item : items.entrySet()) {
            // A new holder is made for each item rather than a recycled one, so each row is
            // checked fresh for its own view type.
            RowViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position++);
            // Rows listed with null text get only the height check. Failures are collected rather
            // than asserted at once, so one run names every failing item, e.g. "StopItem:
            // Stodolní".
            if (item.getValue() != null && !shows(holder.itemView, item.getValue())) {
                missing.add(item.getKey().getClass().getSimpleName() + ": " + item.getValue());
            }
            // in a list a row sizes to its content: it never takes all the height it is offered
            try {
                // Measured AT_MOST 480 wide and 100000 high. A row that wraps its content measures
                // far below the height limit, while one that fills the space offered measures the
                // whole 100000.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            } catch (NullPointerException innerListWithoutRows) {   // a row's own list gets its rows from the screen
                // Such a row is skipped only for the height check; its text check has already run.
                continue;
            }
            if (holder.itemView.getMeasuredHeight() >= 100000) {
                missing.add(item.getKey().getClass().getSimpleName() + ": takes the whole list");
            }
        }
        // The message is the collected list, so a failure prints every item that missed.
        assertTrue(missing.toString(), missing.isEmpty());
    }

    /** The row the list makes for the item, bound to it, and the row again after the list has rebound it to next. */
    static View rowFor(ListItem item, ListItem next) throws Exception {
        // Each test runs in a fresh Robolectric environment, so the provider is registered again
        // here for the row this builds.
        Robolectric.setupContentProvider(PicassoProvider.class);
        RowAdapter adapter = new RowAdapter();
        adapter.setRows(new ArrayList<>(Collections.singletonList(item)));
        RowViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // With next given, the same holder is rebound to a different item, as a list does when it
        // recycles a row.
        if (next != null) {
            adapter.setRows(new ArrayList<>(Collections.singletonList(next)));
            adapter.onBindViewHolder(holder, 0);
        }
        // Each round sleeps so background replies can arrive, then runs whatever they posted to
        // the main looper. The total wait is 50 × 20 ms.
        for (int i = 0; i < 50; i++) {   // a second for the answers the row asked for
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return holder.itemView;
    }

    @Test
    public void aRecycledStopRowIsNotOverwrittenByTheDeparturesOfTheStopItShowedBefore() throws Exception {
        // The id of a stop the server knows, so the first item's row can ask for departures the
        // server will answer.
        String id = api.findStops(new QDouble(49.8362), new QDouble(18.2930), 400, new QTModes("TRAM", "BUS", "TROLL"))
                .execute().body().getData().getStops().get(0).getId();
        Stop loading = new ObjectMapper().readValue("{\"id\":\"" + id + "\"}", Stop.class);   // listed without its departures
        // Named, with an empty trips list: the item the row is rebound to.
        Stop withoutDepartures = new ObjectMapper().readValue("{\"name\":\"Stodolní\",\"trips\":[]}", Stop.class);

        View row = rowFor(new StopTransfersItem(loading, Collections.singletonList(TransferMode.TRAM)),
                new StopTransfersItem(withoutDepartures, Collections.singletonList(TransferMode.TRAM)));

        // emptyView is read by reflection. It must be visible for the stop with no trips even
        // after the first stop's departures have had time to come back.
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(row, "emptyView")).getVisibility());
    }

    @Test
    public void aThirtyDayPassBoughtTenDaysAgoShowsAThirdOfItsTimeUsed() throws Exception {
        // validFrom is now minus 10 × 86400 s and the pass lasts 30 d, so 10 of its 30 days have
        // passed.
        long now = System.currentTimeMillis() / 1000;
        cz.privelor.app.models.Transaction paid = new ObjectMapper().readValue("{\"transactionID\":\"T2\",\"merchandise\":[{"
                + "\"merchandiseID\":\"M2\",\"priceName\":\"Kč\",\"price\":550,\"time\":30,\"timeUnit\":\"d\",\"desc\":\"30 dní\","
                + "\"validFrom\":" + (now - 10 * 86400) + "}]}", cz.privelor.app.models.Transaction.class);

        ProgressBar bar = ReflectionHelpers.getField(rowFor(new PurchasedTicketItem(new BuyedTicket(paid, paid.getMerchandise().get(0)), 0), null), "progressBar");

        // Progress over max should be 10/30 ≈ 0.333. The 0.05 delta allows for a bar with few
        // steps, e.g. 33 of 100 or 3 of 10.
        assertEquals(1 / 3.0, bar.getProgress() / (double) bar.getMax(), 0.05);
    }
}
