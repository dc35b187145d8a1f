package app.items;

/**
 * Offline notice row with no data; only its type code is read.
 */
public class NetworkSettingsItem extends ListItem {

  @Override
  public int getType() {
    return 35;
  }
}
