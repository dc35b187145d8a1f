/*
 * Stop row with an enabled flag that starts true; withEnabled changes it and returns this so it
 * can chain after the constructor.
 */
package app.items;

import cz.privelor.app.models.Stop;

public class StopItem extends ListItem {

  boolean enabled = true;
  Stop stop;

  public StopItem(Stop stop) {
    this.stop = stop;
  }

  public Stop getStop() {
    return stop;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public StopItem withEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  @Override
  public int getType() {
    return 29;
  }
}
