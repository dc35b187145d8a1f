/*
 * Row for one substep inside its parent transfer step, with an expanded flag fixed at
 * construction; showing the other expanded state needs a new item.
 */
package app.items;

import cz.privelor.app.models.TransferStep;
import cz.privelor.app.models.TransferSubstep;

public class TransferSubstepItem extends ListItem {

  TransferStep step;
  TransferSubstep substep;
  boolean expanded = false;

  public TransferSubstepItem(TransferStep step, TransferSubstep substep, boolean expanded) {
    this.step = step;
    this.substep = substep;
    this.expanded = expanded;
  }

  public TransferStep getStep() {
    return step;
  }

  public TransferSubstep getSubstep() {
    return substep;
  }

  public boolean isExpanded() {
    return expanded;
  }

  @Override
  public int getType() {
    return 10;
  }
}
