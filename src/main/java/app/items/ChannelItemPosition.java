/*
 * Pairs a channel item with its place in a group, so a row can be drawn as top, middle, bottom or
 * lone entry.
 */
package app.items;

import cz.privelor.app.models.CmsChannelItem;

import java.util.List;

public class ChannelItemPosition extends ListItem {

  public enum GroupPosition {
    TOP, MIDDLE, BOTTOM, SINGLE;

    /**
     * Uses indexOf, so the first equal entry counts; in a three-item list indexes 0, 1, 2 give
     * TOP, MIDDLE, BOTTOM, and a one-item list gives SINGLE.
     */
    static public GroupPosition positionOf(CmsChannelItem item, List<CmsChannelItem> list) {
      int index = list.indexOf(item), range = list.size();

      if (index == 0) {
        return range == 1 ? SINGLE : TOP;
      }

      return index < range - 1 ? MIDDLE : BOTTOM;
    }

    public boolean isNotLast() {
      switch (this) {
        case TOP:
        case MIDDLE:
          return true;
        default:
          return false;
      }
    }
  }

  CmsChannelItem channelItem;
  GroupPosition position;

  public ChannelItemPosition(CmsChannelItem channelItem, GroupPosition position) {
    this.channelItem = channelItem;
    this.position = position;
  }

  public CmsChannelItem getChannelItem() {
    return channelItem;
  }

  public GroupPosition getPosition() {
    return position;
  }

  @Override
  public int getType() {
    return 57;
  }
}
