/*
 * Wraps one CmsArticleItem as a list row; getType reports the fixed code 41 for it.
 */
package app.items;

import cz.privelor.app.models.CmsArticleItem;

public class ArticleItem extends ListItem {

  CmsArticleItem article;

  public ArticleItem(CmsArticleItem article) {
    this.article = article;
  }

  public CmsArticleItem getArticle() {
    return article;
  }

  @Override
  public int getType() {
    return 41;
  }
}
