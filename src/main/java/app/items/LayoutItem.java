/*
 * Describes a layout row: a layout type, column count, margin and float weight, set through three
 * constructors plus withMargin and setWeight.
 */
package app.items;

public class LayoutItem extends ListItem {

  public enum LayoutType {
    SIMPLE, REPEAT_HORIZONTAL
  }

  /**
   * margin starts at 0 and only withMargin changes it; columns is always set by a constructor.
   */
  int columns, margin = 0;
  LayoutType layout;
  float weight;

  public LayoutItem(LayoutType type, int columns) {
    layout = type;
    this.columns = columns;
  }

  public int getMargin() {
    return margin;
  }

  public LayoutType getLayout() {
    return layout;
  }

  public int getColumns() {
    return columns;
  }

  public float getWeight() {
    return weight;
  }

  public LayoutItem withMargin(int margin) {
    this.margin = margin;
    return this;
  }

  public void setWeight(float weight) {
    this.weight = weight;
  }

  public LayoutItem(LayoutType type, int columns, float weight) {
    this.layout = type;
    this.columns = columns;
    this.weight = weight;
  }

  /**
   * Weight-only form gives SIMPLE layout with 0 columns; the two-argument constructor instead
   * leaves weight at 0.0f.
   */
  public LayoutItem(float weight) {
    this.layout = LayoutType.SIMPLE;
    this.columns = 0;
    this.weight = weight;
  }

  @Override
  public int getType() {
    return 7;
  }
}
