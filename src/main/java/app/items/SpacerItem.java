/*
 * Spacer row with no fields; type code 36 identifies it.
 */
package app.items;

public class SpacerItem extends ListItem {

  @Override
  public int getType() {
    return 36;
  }
}
