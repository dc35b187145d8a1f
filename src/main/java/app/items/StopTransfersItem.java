/*
 * Row for a stop and the transfer modes serving it; both can be swapped later through setters.
 */
package app.items;

import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;

import java.util.List;

public class StopTransfersItem extends ListItem {

  Stop stop;
  List<TransferMode> modes;

  public StopTransfersItem(Stop stop, List<TransferMode> modes) {
    this.stop = stop;
    this.modes = modes;
  }

  public List<TransferMode> getModes() {
    return modes;
  }

  public Stop getStop() {
    return stop;
  }

  /**
   * False when stop is null; otherwise defers to Stop.hasTrips.
   */
  public boolean hasStopTrips() {
    return stop != null && stop.hasTrips();
  }

  /**
   * True only for a non-null stop whose getTrips returns null; with no stop, both this and
   * hasStopTrips are false.
   */
  public boolean lacksTrips() {
    return stop != null && stop.getTrips() == null;
  }

  public void setModes(List<TransferMode> modes) {
    this.modes = modes;
  }

  public void setStop(Stop stop) {
    this.stop = stop;
  }

  @Override
  public int getType() {
    return 1;
  }
}
