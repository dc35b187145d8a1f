/*
 * Row for a single TransferStep; StepPairItem is the variant holding two steps.
 */
package app.items;

import cz.privelor.app.models.TransferStep;

public class StepItem extends ListItem {

  TransferStep step;

  public StepItem(TransferStep step) {
    this.step = step;
  }

  public TransferStep getStep() {
    return step;
  }

  @Override
  public int getType() {
    return 11;
  }
}
