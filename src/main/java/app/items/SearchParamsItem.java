/*
 * Wraps a SearchParams object as a row; getParams returns the same instance it was given.
 */
package app.items;

import cz.privelor.app.models.SearchParams;

public class SearchParamsItem extends ListItem {

  SearchParams params;

  public SearchParamsItem(SearchParams params) {
    this.params = params;
  }

  public SearchParams getParams() {
    return params;
  }

  @Override
  public int getType() {
    return 15;
  }
}
