/*
 * Wraps an ObjectBox store that is opened lazily from the context, and can read and clear users.
 * syncTickets replaces the stored tickets and transactions with a list from the caller. It posts a
 * TicketsChangedEvent on the registry when the set of valid ticket IDs differs from the stored
 * one. The context and registry fields must be set before use.
 */
package app.client;

import android.content.Context;

import cz.privelor.app.models.MyObjectBox;
import cz.privelor.app.models.Transaction;
import cz.privelor.app.models.User;
import cz.privelor.app.models.persistent.BuyedTicket;
import app.ui.Logger;

import app.events.TicketsChangedEvent;

import io.objectbox.BoxStore;

import java.util.Iterator;
import java.util.List;

public class DatabaseHelper {
    Context context;
    ObserverRegistry registry;
    BoxStore boxStore = null;

    /**
     * Closes the store and then deletes its files, so the next getStore call opens an empty
     * database. The files are deleted only after the store is closed.
     */
    public void closeStore() {
        BoxStore boxStore = this.boxStore;
        if (boxStore != null) {
            boxStore.close();
            this.boxStore.deleteAllFiles();
        }
        this.boxStore = null;
    }

    public BoxStore getStore() {
        if (this.boxStore == null) {
            this.boxStore = MyObjectBox.builder().androidContext(this.context).build();
        }
        return this.boxStore;
    }

    public User getCurrentUser() {
        // Returns the first stored user, or null when there is none.
        return (User) getStore().boxFor(User.class).query().build().findFirst();
    }

    public void syncTickets(List<Transaction> list) {
        // Reads the field directly instead of calling getStore, so the store must already be open.
        io.objectbox.Box ticketBox = this.boxStore.boxFor(BuyedTicket.class);
        io.objectbox.Box transactionBox = this.boxStore.boxFor(cz.privelor.app.models.persistent.Transaction.class);
        // The XOR of the ID hash codes gives a fingerprint that ignores order: hashes 5 and 3 give
        // 6 in either order. Two equal IDs cancel each other to 0.
        int oldHash = 0;
        Iterator it = ticketBox.getAll().iterator();
        while (it.hasNext()) {
            oldHash ^= ((BuyedTicket) it.next()).getMerchandiseID().hashCode();
        }
        // Both boxes are emptied before they are refilled, so afterwards they hold only data from
        // the given list.
        transactionBox.removeAll();
        ticketBox.removeAll();
        Iterator<Transaction> it2 = list.iterator();
        int newHash = 0;
        while (it2.hasNext()) {
            Transaction next = it2.next();
            // Only successful transactions are stored, and their tickets are kept only while
            // validTo lies in the future. A transaction is still stored when all of its tickets
            // have expired.
            if (next.getStatus().equals("success")) {
                for (Transaction.Merchandise merchandise : next.getMerchandise()) {
                    BuyedTicket buyedTicket = new BuyedTicket(next, merchandise);
                    if (buyedTicket.validTo() > System.currentTimeMillis()) {
                        ticketBox.put(buyedTicket);
                        newHash ^= buyedTicket.getMerchandiseID().hashCode();
                    }
                }
                transactionBox.put(new cz.privelor.app.models.persistent.Transaction(next));
            }
        }
        Logger.logFormatted("BoxStore", "%d %d", Integer.valueOf(newHash), Integer.valueOf(oldHash));
        // An equal fingerprint counts as no change, and no event is posted.
        if (newHash != oldHash) {
            this.registry.post(new TicketsChangedEvent());
        }
    }

    public void clearUsers() {
        getStore().boxFor(User.class).removeAll();
    }
}
