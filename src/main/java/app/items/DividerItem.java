/*
 * Divider row identified only by its type code, 48.
 */
package app.items;

public class DividerItem extends ListItem {

  public DividerItem(int color, int start, int end) {

  }

  @Override
  public int getType() {
    return 48;
  }
}
