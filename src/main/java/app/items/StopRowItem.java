/*
 * Selectable stop row on CategorizedItem; it works like PlaceItem with a Stop instead of a Place:
 * selected starts false and withSelected returns this for chaining.
 */
package app.items;

import app.screens.SearchPlaceFragment.PickType;
import cz.privelor.app.models.Stop;

public class StopRowItem extends CategorizedItem {

  Stop stop;
  boolean selected = false;

  public StopRowItem(Stop stop, PickType mode) {
    this.stop = stop;
    this.mode = mode;
  }

  public Stop getStop() {
    return stop;
  }

  public boolean isSelected() {
    return selected;
  }

  public StopRowItem withSelected(boolean selected) {
    this.selected = selected;
    return this;
  }

  @Override
  public int getType() {
    return 12;
  }
}
