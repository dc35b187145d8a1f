/*
 * Row carrying a single int value, reported back unchanged by getValue.
 */
package app.items;

public class IntItem extends ListItem {

  int value;

  public IntItem(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  @Override
  public int getType() {
    return 46;
  }
}
