/*
 * Wraps a single article enclosure as a row; EnclosureListItem is the form that keeps the whole
 * list and a current index.
 */
package app.items;

import cz.privelor.app.models.CmsArticleItem;

public class EnclosureItem extends ListItem {

  CmsArticleItem.Enclosure enclosure;

  public EnclosureItem(CmsArticleItem.Enclosure enclosure) {
    this.enclosure = enclosure;
  }

  public CmsArticleItem.Enclosure getEnclosure() {
    return enclosure;
  }

  @Override
  public int getType() {
    return 44;
  }
}
