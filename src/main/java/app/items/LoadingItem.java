/*
 * Loading row with no data; only its type code, 34, identifies it.
 */
package app.items;

public class LoadingItem extends ListItem {

  @Override
  public int getType() {
    return 34;
  }
}
