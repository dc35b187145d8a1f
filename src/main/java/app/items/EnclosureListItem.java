/*
 * Keeps a list of article enclosures together with the index of the one currently shown.
 */
package app.items;

import cz.privelor.app.models.CmsArticleItem;

import java.util.List;

public class EnclosureListItem extends ListItem {

  int index = 0;

  List<CmsArticleItem.Enclosure> enclosures;

  public EnclosureListItem(List<CmsArticleItem.Enclosure> enclosures, int index) {
    this.enclosures = enclosures;
    this.index = index;
  }

  /**
   * Reads the list at index, so an index outside 0..size-1 makes List.get throw
   * IndexOutOfBoundsException.
   */
  public CmsArticleItem.Enclosure getCurrentEnclosure() {
    return enclosures.get(index);
  }

  public List<CmsArticleItem.Enclosure> getEnclosures() {
    return enclosures;
  }

  public int getIndex() {
    return index;
  }

  @Override
  public int getType() {
    return 43;
  }
}
