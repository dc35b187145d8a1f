/*
 * Holds a set of transfer modes as one row.
 */
package app.items;

import cz.privelor.app.models.TransferMode;

import java.util.HashSet;
import java.util.Set;

public class TransferModeSetItem extends ListItem {

  Set<TransferMode> modes;

  public TransferModeSetItem(Set<TransferMode> modes) {
    this.modes = modes;
  }

  public Set<TransferMode> getModes() {
    return modes;
  }

  /**
   * Starts from a new HashSet filled with TransferMode.DEFAULT_FILTER_MODES; the other constructor
   * keeps the caller's set itself, so changes made through getModes reach it.
   */
  public TransferModeSetItem() {
    this.modes = new HashSet<>();
    modes.addAll(TransferMode.DEFAULT_FILTER_MODES);
  }

  @Override
  public int getType() {
    return 17;
  }
}
