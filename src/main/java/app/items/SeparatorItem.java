/*
 * Separator row with no fields; type code 54 identifies it.
 */
package app.items;

public class SeparatorItem extends ListItem {

  @Override
  public int getType() {
    return 54;
  }
}
