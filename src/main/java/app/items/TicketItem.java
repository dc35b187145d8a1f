/*
 * Row for a single ticket; getTicket returns the Ticket given to the constructor.
 */
package app.items;

import cz.privelor.app.models.persistent.Ticket;

public class TicketItem extends ListItem {

  Ticket ticket;

  public TicketItem(Ticket ticket, int count) {
    this.ticket = ticket;
  }

  public Ticket getTicket() {
    return ticket;
  }

  @Override
  public int getType() {
    return 40;
  }

}
