/*
 * Holds two transfer steps, from and to, as one row; the constructor checks neither for null.
 */
package app.items;

import cz.privelor.app.models.TransferStep;

public class StepPairItem extends ListItem {

  TransferStep from, to;

  public StepPairItem(TransferStep from, TransferStep to) {
    this.from = from;
    this.to = to;
  }

  public TransferStep getFrom() {
    return from;
  }

  public TransferStep getTo() {
    return to;
  }

  @Override
  public int getType() {
    return 9;
  }
}
