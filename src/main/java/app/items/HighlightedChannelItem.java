/*
 * Holds a channel item plus a highlight flag fixed at construction; there is no setter, so
 * changing the highlight means building a new item.
 */
package app.items;

import cz.privelor.app.models.CmsChannelItem;

public class HighlightedChannelItem extends ListItem {

  boolean highlighted = false;
  CmsChannelItem channelItem;

  public HighlightedChannelItem(CmsChannelItem channelItem, boolean highlighted) {
    this.channelItem = channelItem;
    this.highlighted = highlighted;
  }

  public CmsChannelItem getChannelItem() {
    return channelItem;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  @Override
  public int getType() {
    return 24;
  }
}
