/*
 * Row for one route with an active flag fixed when the item is built; type code 32.
 */
package app.items;

import cz.privelor.app.models.Route;

public class RouteItem extends ListItem {

  Route route;
  boolean active;

  public RouteItem(Route route, boolean active) {
    this.route = route;
    this.active = active;
  }

  public Route getRoute() {
    return route;
  }

  public boolean isActive() {
    return active;
  }

  @Override
  public int getType() {
    return 32;
  }
}
