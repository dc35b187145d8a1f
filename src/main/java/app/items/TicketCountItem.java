/*
 * Pairs a ticket with a count; the one-argument constructor leaves count at 0, and the
 * two-argument one sets it.
 */
package app.items;

import cz.privelor.app.models.persistent.Ticket;

public class TicketCountItem extends ListItem {

  int count = 0;
  Ticket ticket;

  public TicketCountItem(Ticket ticket) {
    this.ticket = ticket;
  }

  public int getCount() {
    return count;
  }

  public Ticket getTicket() {
    return ticket;
  }

  public TicketCountItem(Ticket ticket, int count) {
    this.ticket = ticket;
    this.count = count;
  }

  @Override
  public int getType() {
    return 56;
  }
}
