/*
 * Same ticket and position as PurchasedTicketItem, but reports type code 51 instead of 50.
 */
package app.items;

import cz.privelor.app.models.persistent.BuyedTicket;

public class SelectedTicketItem extends PurchasedTicketItem {

  public SelectedTicketItem(BuyedTicket ticket, int position) {
    super(ticket, position);
  }

  @Override
  public int getType() {
    return 51;
  }
}
