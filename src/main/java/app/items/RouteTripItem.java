/*
 * Row for either a trip with its stop times or a route with its pattern, depending on which
 * constructor built it.
 */
package app.items;

import cz.privelor.app.models.Pattern;
import cz.privelor.app.models.Route;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.Trip;

import java.util.List;

public class RouteTripItem extends ListItem {

  Pattern pattern;
  Route route;
  List<StopTime> stopTimes;
  Trip trip;

  /**
   * Trip form: route and pattern stay null, so callers must use getTrip and getStopTimes.
   */
  public RouteTripItem(Trip trip, List<StopTime> stopTimes) {
    this.trip = trip;
    this.stopTimes = stopTimes;
  }

  public Pattern getPattern() {
    return pattern;
  }

  public Route getRoute() {
    return route;
  }

  public List<StopTime> getStopTimes() {
    return stopTimes;
  }

  public Trip getTrip() {
    return trip;
  }

  /**
   * Route form: trip and stopTimes stay null.
   */
  public RouteTripItem(Route route, Pattern pattern) {
    this.pattern = pattern;
    this.route = route;
  }

  @Override
  public int getType() {
    return 22;
  }
}
