/*
 * Row holding a stop together with a list of name strings; both are stored as given and returned
 * by the getters.
 */
package app.items;

import cz.privelor.app.models.Stop;

import java.util.List;

public class StopNamesItem extends ListItem {

  List<String> names;
  Stop stop;

  public StopNamesItem(Stop stop, List<String> names) {
    this.stop = stop;
    this.names = names;
  }

  public List<String> getNames() {
    return names;
  }

  public Stop getStop() {
    return stop;
  }

  @Override
  public int getType() {
    return 31;
  }
}
