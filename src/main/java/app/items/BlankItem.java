/*
 * Row with no data of its own; only its type code, 39, sets it apart.
 */
package app.items;

public class BlankItem extends ListItem {

  @Override
  public int getType() {
    return 39;
  }
}
