/*
 * Lists tickets for sale from the ObjectBox store with a count per ticket. Rows come either from
 * the single ticket set by setTicket or from every ticket whose species is basic. Each rebuild
 * wraps them as TicketSoldItem rows that share the count map, the selection flag and the selected
 * position. bindTicket must run before updateCounts or any rebuild, since it supplies the map they
 * write to and read.
 */
package app.adapters;

import cz.privelor.app.models.persistent.BuyedTicket;
import cz.privelor.app.models.persistent.Ticket;
import cz.privelor.app.models.persistent.Ticket_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.client.DatabaseHelper;
import app.items.ListItem;
import app.items.TicketSoldItem;
import app.presenters.TicketCountMap;
import app.session.FileStorage;
import io.objectbox.Box;

public class TicketListModel extends RowAdapter {

    FileStorage settings;
    TicketCountMap map;
    Ticket ticket;
    /**
     * Index of the selected ticket in loadTickets order, taken from the selection argument of
     * bindTicket.
     */
    int position;
    DatabaseHelper database;

    boolean selected = true;

    /**
     * Counts bought tickets whose validTo is later than the current time. validTo is compared with
     * System.currentTimeMillis, so it uses the same millisecond scale.
     */
    private int countValidTickets() {
        int count = 0;
        Box<BuyedTicket> boxBuyedTicket = database.getStore().boxFor(BuyedTicket.class);
        List<BuyedTicket> listBuyedTicket = boxBuyedTicket.getAll();
        for (BuyedTicket buyedTicket : listBuyedTicket) {
            long now = System.currentTimeMillis();
            long validTo = buyedTicket.validTo();

            if (validTo > now)
                count += 1;
        }
        return count;
    }

    /**
     * Each call queries the store again, so indexes stay consistent between calls only while the
     * query returns the same list.
     */
    private List<Ticket> loadTickets() {
        if (ticket != null) {
            return Collections.singletonList(ticket);
        }
        else {
            return database.getStore().boxFor(Ticket.class).query()
                    .equal(Ticket_.species, "basic").build().find();
        }
    }

    /**
     * Returns 0 both for the first ticket and for an unknown id, so callers cannot tell a miss
     * from the first ticket.
     */
    public int indexOfTicket(String itemId) {
        int i = 0;
        for (Ticket ticket : loadTickets()) {
            if (ticket.getItemID().equals(itemId)) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public void bindTicket(int position, TicketCountMap ticketCountMap, int selection) {
        this.map = ticketCountMap;
        this.position = selection;

        List<Ticket> tickets = loadTickets();

        // getPayment is checked for null before its limit is read. countValidTickets loads every
        // bought ticket to compare against that limit.
        if ((settings.getPayment() != null) && (countValidTickets() >= settings.getPayment().getMaxValidTickets())) {
            // A selection past the end of the list leaves the map untouched.
            if (tickets.size() > position) {
                map.put(tickets.get(position), 0);
            }
        }
        else {
            // Set the selected one only
            if (tickets.size() > position) {
                map.put(tickets.get(position), 0);
            }
        }
        rebuildItems();
    }



    /**
     * Builds a fresh row list and hands it to setRows, passing an empty list when no tickets load.
     * Of the callers, only setSelected calls refresh afterwards.
     */
    void rebuildItems() {
        List<Ticket> tickets = loadTickets();
        if (tickets.size() > 0) {
            List<ListItem> rows = new ArrayList<>();
            for (Ticket ticket : tickets) {
                rows.add(new TicketSoldItem(ticket, map, selected, position));
            }
            this.setRows(rows);

        }
        else {
            this.setRows(new ArrayList<>());
        }
    }

    public void setSelected(boolean selected) {
        // Only a real change triggers a rebuild and a refresh.
        if (this.selected != selected) {
            this.selected = selected;
            rebuildItems();
            this.refresh();
        }
    }

    /**
     * Gives count to the matching ticket and 0 to every other listed ticket. For example, id B
     * over tickets A, B, C gives A=0, B=count and C=0.
     */
    public void updateCounts(String ticketID, int count) {
        for (Ticket ticket : loadTickets()) {
            if (ticket.getItemID().equals(ticketID)) {
                map.put(ticket, count);
            }
            else {
                map.put(ticket, 0);
            }
        }
        rebuildItems();
    }

    public TicketListModel setTicket(Ticket ticket) {
        this.ticket = ticket;
        return this;
    }

    /**
     * Rows are full width only in single-ticket mode.
     */
    @Override boolean isFullWidth() {
        return ticket != null;
    }
}
