/*
 * Deprecated grouping row whose child list is exposed through getChildren; its type code is 25.
 */
package app.items;

import java.util.List;

@Deprecated
public class GroupItem extends ListItem {

  List<ListItem> children;

  public GroupItem() {
  }

  public List<ListItem> getChildren() {
    return children;
  }

  @Override
  public int getType() {
    return 25;
  }
}
