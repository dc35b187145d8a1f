/*
 * Row showing a single text string, type code 45.
 */
package app.items;

public class LabelItem extends ListItem {

  String text;

  public LabelItem(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public int getType() {
    return 45;
  }
}
