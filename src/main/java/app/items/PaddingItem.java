/*
 * Padding row without fields; type code 20 is all it carries.
 */
package app.items;

public class PaddingItem extends ListItem {

  @Override
  public int getType() {
    return 20;
  }
}
