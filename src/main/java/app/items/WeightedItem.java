/*
 * Row holding a float weight and a label, both set once by the constructor; type code 55.
 */
package app.items;

public class WeightedItem extends ListItem {

  float weight;
  String label;

  public WeightedItem(float weight, String label) {
    this.weight = weight;
    this.label = label;
  }

  public float getWeight() {
    return weight;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public int getType() {
    return 55;
  }
}
