/*
 * Feeds purchases parsed from JSON into the database helper's ticket sync and checks which tickets
 * and transactions the store keeps and how many TicketsChangedEvent posts follow. The test
 * registers itself with ListenerRegistry, so onTicketsChanged collects each posted event into one
 * list that all three sync calls share. The store is closed and opened again before anything is
 * registered or synced. The checks run in sequence: a first sync, the same purchases again, then
 * an empty list.
 */
package app.client;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.events.TicketsChangedEvent;
import cz.privelor.app.models.Transaction;
import cz.privelor.app.models.persistent.BuyedTicket;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Filled only while this instance is registered, and never cleared, so the counts after the
     * second and third syncs are running totals.
     */
    final List<TicketsChangedEvent> events = new ArrayList<>();

    @Subscribe
    public void onTicketsChanged(TicketsChangedEvent event) {
        events.add(event);
    }

    /**
     * Timestamps are in seconds relative to one "now": T1 succeeded and holds "valid" starting now
     * and "expired" starting 7200 seconds earlier, while T2 was refused and holds "unpaid"
     * starting now.
     */
    static List<Transaction> transactions() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String json = "[{\"status\":\"success\",\"transactionID\":\"T1\",\"createdTimestamp\":" + now + ",\"merchandise\":["
                + "{\"merchandiseID\":\"valid\",\"time\":90,\"timeUnit\":\"m\",\"validFrom\":" + now + "},"
                + "{\"merchandiseID\":\"expired\",\"time\":30,\"timeUnit\":\"m\",\"validFrom\":" + (now - 7200) + "}]},"
                + "{\"status\":\"refused\",\"transactionID\":\"T2\",\"merchandise\":["
                + "{\"merchandiseID\":\"unpaid\",\"time\":90,\"timeUnit\":\"m\",\"validFrom\":" + now + "}]}]";
        return new ObjectMapper().readValue(json, new TypeReference<List<Transaction>>() { });
    }

    @Test
    public void syncTicketsKeepsUnexpiredTicketsOfSuccessfulTransactions() throws Exception {
        // closeStore followed by getStore gives the sync a newly opened store rather than the one
        // left by an earlier use of the instance.
        DatabaseHelper db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        db.closeStore();
        db.getStore();
        ListenerRegistry.getInstance(RuntimeEnvironment.getApplication()).register(this);

        db.syncTickets(transactions());

        List<BuyedTicket> stored = db.getStore().boxFor(BuyedTicket.class).getAll();
        assertEquals(1, stored.size());
        assertEquals("valid", stored.get(0).getMerchandiseID());
        List<cz.privelor.app.models.persistent.Transaction> storedTransactions =
                db.getStore().boxFor(cz.privelor.app.models.persistent.Transaction.class).getAll();
        assertEquals(1, storedTransactions.size());
        assertEquals("T1", storedTransactions.get(0).getTransactionID());
        // One event, because the first sync changed the stored set from nothing to one ticket.
        assertEquals(1, events.size());

        // the same purchases again: the stored set is unchanged, so no event
        db.syncTickets(transactions());
        assertEquals(1, events.size());

        // An empty purchase list removes the stored ticket, which changes the set and therefore
        // raises the total to two events.
        db.syncTickets(Collections.emptyList());
        assertEquals(0, db.getStore().boxFor(BuyedTicket.class).count());
        assertEquals(2, events.size());
        // This line is skipped if an assertion above fails, which leaves the instance registered
        // with the shared registry.
        ListenerRegistry.getInstance(RuntimeEnvironment.getApplication()).unregister(this);
    }
}
