/*
 * Abstract base for rows that carry a Place category, a pick mode and an untyped payload.
 * Subclasses set mode in their constructors, while category and payload are set through the
 * chaining with-methods.
 */
package app.items;

import app.screens.SearchPlaceFragment.PickType;
import cz.privelor.app.models.Place;

abstract public class CategorizedItem extends ListItem {

  Object payload;
  PickType mode = PickType.NONE;

  Place.CATEGORY category = Place.CATEGORY.DEFAULT;

  public Place.CATEGORY getCategory() {
    return category;
  }

  public PickType getMode() {
    return mode;
  }

  public Object getPayload() {
    return payload;
  }

  /**
   * Returns this so calls chain, e.g. new PlaceItem(p, m).withCategory(c).withPayload(x).
   */
  public CategorizedItem withCategory(Place.CATEGORY category) {
    this.category = category;
    return this;
  }

  public CategorizedItem withPayload(Object payload) {
    this.payload = payload;
    return this;
  }
}
