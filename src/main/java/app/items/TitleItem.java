/*
 * Row carrying one title string, returned unchanged by getTitle.
 */
package app.items;

public class TitleItem extends ListItem {

  String title;

  public TitleItem(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int getType() {
    return 23;
  }
}
