/*
 * Row that carries one StaticMap, handed out unchanged by getMap; type code 37.
 */
package app.items;

import cz.privelor.app.models.persistent.StaticMap;

public class MapItem extends ListItem {

  StaticMap map;

  public MapItem(StaticMap map) {
    this.map = map;
  }

  public StaticMap getMap() {
    return map;
  }

  @Override
  public int getType() {
    return 37;
  }
}
