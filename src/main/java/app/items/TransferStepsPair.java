/*
 * Holds two transfer steps shown as a pair, plus highlighted and reversed flags that setters can
 * change after construction.
 */
package app.items;

import cz.privelor.app.models.TransferStep;

public class TransferStepsPair extends ListItem {

  TransferStep first, second;
  /**
   * Both flags start false because the constructor sets neither; only the setters change them.
   */
  boolean highlighted, reversed;

  public TransferStepsPair(TransferStep one, TransferStep two) {
    this.first = one;
    this.second = two;
  }

  public TransferStep getFirst() {
    return first;
  }

  public TransferStep getSecond() {
    return second;
  }

  public boolean isReversed() {
    return reversed;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  @Override
  public int getType() {
    return 8;
  }
}
