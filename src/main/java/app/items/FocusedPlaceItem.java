/*
 * Categorized place row that also records whether it is focused; mode comes from the constructor,
 * while category and payload keep their base defaults until set.
 */
package app.items;

import app.screens.SearchPlaceFragment.PickType;
import cz.privelor.app.models.Place;

public class FocusedPlaceItem extends CategorizedItem {

  Place place;
  boolean focused = false;

  public FocusedPlaceItem(Place place, PickType mode, boolean focused) {
    this.place = place;
    this.mode = mode;
    this.focused = focused;
  }

  public Place getPlace() {
    return place;
  }

  public boolean isFocused() {
    return focused;
  }

  @Override
  public int getType() {
    return 14;
  }
}
