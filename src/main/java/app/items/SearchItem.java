/*
 * Search result row with an int code, title, subtitle and two ScreenArgs: primary, returned by
 * getClickEvent, and secondary.
 */
package app.items;

import app.events.ScreenArgs;

public class SearchItem extends ListItem {

  int code;
  String title, subtitle;
  /**
   * secondary stays null when the four-argument constructor is used, until setSecondary gives it a
   * value.
   */
  ScreenArgs primary, secondary;

  public SearchItem(int code, String title, String subtitle, ScreenArgs primary) {
    this.code = code;
    this.title = title;
    this.subtitle = subtitle;
    this.primary = primary;
  }

  public int getCode() {
    return code;
  }

  public ScreenArgs getClickEvent() {
    return primary;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  public ScreenArgs getSecondary() {
    return secondary;
  }

  public void setPrimary(ScreenArgs state) {
    primary = state;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSecondary(ScreenArgs state) {
    secondary = state;
  }

  /**
   * first becomes primary and backup becomes secondary; the title, subtitle and both args can
   * still be replaced by the setters.
   */
  public SearchItem(int code, String title, String subtitle, ScreenArgs first, ScreenArgs backup) {
    this.code = code;
    this.title = title;
    this.subtitle = subtitle;
    this.primary = first;
    this.secondary = backup;
  }

  @Override
  public int getType() {
    return 2;
  }
}
