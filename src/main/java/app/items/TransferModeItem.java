/*
 * Row for a transfer mode with a string sort key, so lists of these items can be sorted.
 */
package app.items;

import app.ui.TextUtils2;
import cz.privelor.app.models.TransferMode;

public class TransferModeItem extends ListItem implements Comparable<TransferModeItem> {

  TransferMode mode;
  String sortKey;

  public TransferModeItem(String key, TransferMode mode) {
    this.sortKey = key;
    this.mode = mode;
  }

  /**
   * Order comes from String.compareTo on the two keys after each is passed through
   * TextUtils2.padNumber.
   */
  @Override
  public int compareTo(TransferModeItem other) {
    return TextUtils2.padNumber(sortKey).compareTo(TextUtils2.padNumber(other.sortKey));
  }

  public TransferMode getMode() {
    return mode;
  }

  public String getSortKey() {
    return sortKey;
  }

  @Override
  public int getType() {
    return 21;
  }
}
