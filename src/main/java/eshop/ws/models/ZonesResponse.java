/*
 * Response wrapper with a list of ZoneGroupCollection entries and the id, text and technicalText
 * message plus a type. Gson fills all of them, and callers read them through getters. equals and
 * hashCode cover all five fields.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ZonesResponse {
  @SerializedName("type")  private MessageType type;
  /**
   * Null when the JSON leaves out the key, not an empty list.
   */
  @SerializedName("zoneGroupCollections")
  private List<ZoneGroupCollection>  zoneGroupCollections = null;
  @SerializedName("id")
  private Integer  id = null;
  @SerializedName("text")
  private String  text = null;
  @SerializedName("technicalText")
  private String  technicalText = null;
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public Integer getId() {
        return id;
    }
  public String getTechnicalText() {
        return technicalText;
    }
  public String getText() {
        return text;
    }
  /**
   * Returns the held list itself, so the caller's changes affect this object.
   */
  public List<ZoneGroupCollection> getZoneGroupCollections() {
        return zoneGroupCollections;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        ZonesResponse other  =(ZonesResponse) obj;
        // List equality needs the same size and the same elements in the same order.
        return Objects.equals(this.zoneGroupCollections, other.zoneGroupCollections) &&
               Objects.equals(this.id, other.id) &&
               Objects.equals(this.text, other.text) &&
               Objects.equals(this.technicalText, other.technicalText) &&
               Objects.equals(this.type, other.type);
    }
  @Override
    public int hashCode() {
        return Objects.hash(zoneGroupCollections, id, text, technicalText, type);
    }
  @Override
    public String toString()  {
      // Nested collections print through their own toString; formatValue turns each line break
      // into a break plus four spaces, so their lines sit under the field label.
      return "class MskWsEshopWsMskWsModelsCartGetZonesResponse {\n"+"    zoneGroupCollections: " + formatValue(zoneGroupCollections) + "\n"+"    id: " + formatValue(id) + "\n"+"    text: " + formatValue(text) + "\n"+"    technicalText: " + formatValue(technicalText) + "\n"+"    type: " + formatValue(type) + "\n"+"}";
    }
}
