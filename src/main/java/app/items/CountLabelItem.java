/*
 * Count-and-label row; the constructor takes count first, the reverse of LabelCountItem, which
 * also lets the count change.
 */
package app.items;

public class CountLabelItem extends ListItem {

  String label;
  int count;

  public CountLabelItem(int count, String label) {
    this.label = label;
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public int getType() {
    return 16;
  }
}
