/*
 * Row for one itinerary together with the ScreenArgs to use when it is clicked, and flags for
 * filtering and sorting.
 */
package app.items;

import app.events.ScreenArgs;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.SearchParams;

public class ItineraryItem extends ListItem {

  boolean filtered = false;
  ScreenArgs state;
  /**
   * Stays true unless the five-argument constructor passes false; the four-argument constructor
   * leaves it at this default.
   */
  boolean sorted = true;
  Itinerary itinerary;

  public ItineraryItem(SearchParams params, Itinerary itinerary, ScreenArgs state, boolean filtered) {
    super();
    this.itinerary = itinerary;
    this.state = state;
    this.filtered = filtered;
  }

  public Itinerary getItinerary() {
    return itinerary;
  }

  public ScreenArgs getClickEvent() {
    return state;
  }

  public boolean isFiltered() {
    return filtered;
  }

  public boolean isSorted() {
    return sorted;
  }

  public ItineraryItem(SearchParams params, Itinerary itinerary, ScreenArgs state, boolean filtered, boolean sorted) {
    super();
    this.itinerary = itinerary;
    this.state = state;
    this.filtered = filtered;
    this.sorted = sorted;
  }

  @Override
  public int getType() {
    return 5;
  }
}
