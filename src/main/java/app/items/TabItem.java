/*
 * Tab row with a title and an optional TabSlot that carries a name, count, index and arbitrary
 * data.
 */
package app.items;

public class TabItem extends ListItem {

  String title;
  TabSlot filter;

  /**
   * Title-only form: filter stays null, so getFilter returns null.
   */
  public TabItem(String title) {
    this.title = title;
  }

  public TabSlot getFilter() {
    return filter;
  }

  public String getTitle() {
    return title;
  }

  public TabItem(String title, TabSlot filter) {
    this.title = title;
    this.filter = filter;
  }

  @Override
  public int getType() {
    return 38;
  }

  /**
   * Static nested holder, so it can be built without a TabItem; its fields are set only by its
   * constructor.
   */
  static public class TabSlot {

    int count, index;
    String name;
    Object data;

    public TabSlot(String name, int count, int index, Object data) {
      this.name = name;
      this.count = count;
      this.index = index;
      this.data = data;
    }

    public Object getData() {
      return data;
    }

    public int getIndex() {
      return index;
    }

    public int getCount() {
      return count;
    }

    public String getName() {
      return name;
    }
  }
}
