/*
 * Selectable place row built on CategorizedItem; selected starts false and is turned on through
 * withSelected, which returns this so it can follow the constructor in one expression.
 */
package app.items;

import app.screens.SearchPlaceFragment.PickType;
import cz.privelor.app.models.Place;

public class PlaceItem extends CategorizedItem {

  Place place;
  boolean selected = false;

  public PlaceItem(Place place, PickType mode) {
    this.place = place;
    this.mode = mode;
  }

  public Place getPlace() {
    return place;
  }

  public boolean isSelected() {
    return selected;
  }

  public PlaceItem withSelected(boolean selected) {
    this.selected = selected;
    return this;
  }

  @Override
  public int getType() {
    return 13;
  }
}
