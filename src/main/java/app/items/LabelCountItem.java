/*
 * Label with a count that, unlike CountLabelItem, can be changed after construction through
 * setCount; type code 47.
 */
package app.items;

public class LabelCountItem extends ListItem {

  String label;
  int count;

  public LabelCountItem(String label, int count) {
    this.label = label;
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  public String getLabel() {
    return label;
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public int getType() {
    return 47;
  }
}
