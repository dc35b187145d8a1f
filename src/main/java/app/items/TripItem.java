/*
 * Row exposing a Trip through getTrip; type code 3.
 */
package app.items;

import cz.privelor.app.models.Trip;

public class TripItem extends ListItem {

  Trip trip;

  public Trip getTrip() {
    return trip;
  }

  @Override
  public int getType() {
    return 3;
  }

}
