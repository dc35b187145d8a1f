/*
 * Response wrapper holding a list of VisualInspectionKey records and the usual id, text and
 * technicalText message with a type, all read from JSON by Gson. equals and hashCode hand the list
 * to List equality, which depends on order and uses VisualInspectionKey's content-based equals.
 * That means key secrets are compared byte by byte.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class VisualInspectionKeysResponse {
  @SerializedName("type")  private MessageType type;
  @SerializedName("visualInspectionKeys")
  private List<VisualInspectionKey>  visualInspectionKeys = null;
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
   * Returns the held list, not a copy, or null if the JSON had no such key.
   */
  public List<VisualInspectionKey> getVisualInspectionKeys() {
        return visualInspectionKeys;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        VisualInspectionKeysResponse other  =(VisualInspectionKeysResponse) obj;
        return Objects.equals(this.visualInspectionKeys, other.visualInspectionKeys) &&
               Objects.equals(this.id, other.id) &&
               Objects.equals(this.text, other.text) &&
               Objects.equals(this.technicalText, other.technicalText) &&
               Objects.equals(this.type, other.type);
    }
  @Override
    public int hashCode() {
        return Objects.hash(visualInspectionKeys, id, text, technicalText, type);
    }
  @Override
    public String toString()  {
      // Nested keys print through their own toString, and formatValue indents their lines by four
      // more spaces.
      return "class MskWsEshopWsMskWsModelsCartGetVisualInspectionKeysResponse {\n"+"    visualInspectionKeys: " + formatValue(visualInspectionKeys) + "\n"+"    id: " + formatValue(id) + "\n"+"    text: " + formatValue(text) + "\n"+"    technicalText: " + formatValue(technicalText) + "\n"+"    type: " + formatValue(type) + "\n"+"}";
    }
}
