/*
 * Row for a stop within a trip, plus a flag set at construction; all three fields are stored as
 * given and read back through getters.
 */
package app.items;

import cz.privelor.app.models.Stop;
import cz.privelor.app.models.Trip;

public class TripStopItem extends ListItem {

  Trip trip;
  Stop stop;
  boolean flagged;

  public TripStopItem(Trip trip, Stop stop, boolean flagged) {
    this.trip = trip;
    this.stop = stop;
    this.flagged = flagged;
  }

  public Stop getStop() {
    return stop;
  }

  public Trip getTrip() {
    return trip;
  }

  public boolean isFlagged() {
    return flagged;
  }

  @Override
  public int getType() {
    return 19;
  }
}
