package app.items;

import cz.privelor.app.models.Pattern;

/**
 * Row wrapping one line pattern, set once at construction.
 */
public class PatternItem extends ListItem {

  Pattern pattern;

  public PatternItem(Pattern pattern) {
    this.pattern = pattern;
  }

  public Pattern getPattern() {
    return pattern;
  }

  @Override
  public int getType() {
    return 33;
  }
}
