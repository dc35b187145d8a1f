/*
 * Row for a stop within a trip, with fields for its stop time and a visibility flag.
 */
package app.items;

import cz.privelor.app.models.Stop;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.Trip;

public class TripStopTimeItem extends ListItem {

  Trip trip;
  Stop stop;
  StopTime stopTime;
  /**
   * Starts true, and the constructor leaves it that way.
   */
  boolean visible = true;

  public TripStopTimeItem(Trip trip, Stop stop) {
    this.trip = trip;
    this.stop = stop;
  }

  public Stop getStop() {
    return stop;
  }

  public StopTime getStopTime() {
    return stopTime;
  }

  public Trip getTrip() {
    return trip;
  }

  public boolean isVisible() {
    return visible;
  }

  @Override
  public int getType() {
    return 28;
  }
}
