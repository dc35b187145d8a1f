/*
 * Marks a top or bottom edge of a group and holds parallel lists of int values and float weights.
 */
package app.items;

import java.util.ArrayList;
import java.util.List;

public class EdgeGroupItem extends ListItem {

  public enum Edge {
    TOP,
    BOTTOM
  }

  Edge edge = Edge.TOP;
  List<Float> floats = new ArrayList<>();
  List<Integer> ints = new ArrayList<>();

  public EdgeGroupItem(Edge edge) {
    this.edge = edge;
  }

  /**
   * Appends to both lists together, so index i in getInts matches index i in getFloats; returns
   * this for chaining.
   */
  public EdgeGroupItem addValue(int value, float weight) {
    ints.add(value);
    floats.add(weight);
    return this;
  }

  public List<Integer> getInts() {
    return ints;
  }

  public Edge getEdge() {
    return edge;
  }

  public List<Float> getFloats() {
    return floats;
  }

  @Override
  public int getType() {
    return 26;
  }
}
