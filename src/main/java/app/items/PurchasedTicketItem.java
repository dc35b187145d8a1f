/*
 * Holds a purchased ticket and its int position; SelectedTicketItem reuses these fields and
 * changes only the type code.
 */
package app.items;

import cz.privelor.app.models.persistent.BuyedTicket;

public class PurchasedTicketItem extends ListItem {

  BuyedTicket ticket;
  int position;

  public PurchasedTicketItem(BuyedTicket ticket, int position) {
    this.ticket = ticket;
    this.position = position;
  }

  public BuyedTicket getTicket() {
    return ticket;
  }

  public int getPosition() {
    return position;
  }

  @Override
  public int getType() {
    return 50;
  }
}
