/*
 * Bundles a ticket with two integers, index and count. All three are set in the constructor, and
 * only getters are exposed afterwards.
 */
package app.events;

import cz.privelor.app.models.persistent.Ticket;

public class TicketSlot {
    Ticket ticket;
    int index;
    int count;

    public TicketSlot(Ticket ticket, int index, int count) {
        this.ticket = ticket;
        this.index = index;
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public Ticket getTicket() {
        return ticket;
    }
}
