package app.items;

import cz.privelor.app.models.persistent.Transaction;

/**
 * Row wrapping one stored payment transaction, set once at construction.
 */
public class TransactionItem extends ListItem {

  Transaction transaction;

  public TransactionItem(Transaction transaction) {
    this.transaction = transaction;
  }

  public Transaction getTransaction() {
    return transaction;
  }

  @Override
  public int getType() {
    return 52;
  }
}
