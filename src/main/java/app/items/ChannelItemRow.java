/*
 * Holds one CmsChannelItem for a plain row with type code 42; unlike ChannelItemPosition it keeps
 * no group position.
 */
package app.items;

import cz.privelor.app.models.CmsChannelItem;

public class ChannelItemRow extends ListItem {

  CmsChannelItem channelItem;

  public ChannelItemRow(CmsChannelItem item) {
    this.channelItem = item;
  }

  public CmsChannelItem getChannelItem() {
    return channelItem;
  }

  @Override
  public int getType() {
    return 42;
  }
}
