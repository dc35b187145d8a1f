/*
 * Row for a ticket with an availability flag, a limit, and a TicketCountMap from which its count
 * is read.
 */
package app.items;

import app.presenters.TicketCountMap;
import cz.privelor.app.models.persistent.Ticket;

public class TicketSoldItem extends ListItem {

  boolean available;
  TicketCountMap counts;
  int limit;
  Ticket ticket;

  public TicketSoldItem(Ticket ticket, TicketCountMap counts, boolean available, int limit) {
    this.ticket = ticket;
    this.counts = counts;
    this.available = available;
    this.limit = limit;
  }

  public boolean isAvailable() {
    return available;
  }

  /**
   * Looks the ticket up in counts on every call rather than storing a number; a null result
   * becomes 0.
   */
  public int getCount() {
    return counts.get(ticket) != null ? counts.get(ticket) : 0;
  }

  public int getLimit() {
    return limit;
  }

  public Ticket getTicket() {
    return ticket;
  }

  @Override
  public int getType() {
    return 49;
  }
}
