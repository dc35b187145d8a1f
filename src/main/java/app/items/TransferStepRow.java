/*
 * Selectable row for one transfer step; selected starts false, and withSelected sets it and
 * returns this so it can chain after the constructor.
 */
package app.items;

import cz.privelor.app.models.TransferStep;

public class TransferStepRow extends ListItem {

  TransferStep step;
  boolean selected = false;

  public TransferStepRow(TransferStep step) {
    this.step = step;
  }

  public TransferStep getStep() {
    return step;
  }

  public boolean isSelected() {
    return selected;
  }

  public TransferStepRow withSelected(boolean selected) {
    this.selected = selected;
    return this;
  }

  @Override
  public int getType() {
    return 6;
  }
}
