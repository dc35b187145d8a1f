/*
 * Footer row that holds no data; it is known by type code 53.
 */
package app.items;

public class FooterItem extends ListItem {

  @Override
  public int getType() {
    return 53;
  }
}
