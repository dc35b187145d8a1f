/*
 * Response holder with a list of card tokens, a message made of id, text and technicalText, and a
 * type. Gson fills all of them from JSON, and callers read them through getters.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class CardTokensResult {
  @SerializedName("type")  private MessageType type;
  /**
   * Stays null when the JSON lacks the key, so callers of getCards cannot count on an empty list.
   */
  @SerializedName("cards")
  private List<CardToken>  cards = null;
  @SerializedName("id")
  private Integer  id = null;
  @SerializedName("text")
  private String  text = null;
  @SerializedName("technicalText")
  private String  technicalText = null;
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  /**
   * Returns the held list itself, so changes a caller makes to it show up in this object's equals
   * and hashCode.
   */
  public List<CardToken> getCards() {
        return cards;
    }
  public Integer getId() {
        return id;
    }
  public String getTechnicalText() {
        return technicalText;
    }
  public String getText() {
        return text;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        CardTokensResult other  =(CardTokensResult) obj;
        // List equality depends on order: the same tokens in a different order make two results
        // unequal.
        return Objects.equals(this.cards, other.cards) &&
               Objects.equals(this.id, other.id) &&
               Objects.equals(this.text, other.text) &&
               Objects.equals(this.technicalText, other.technicalText) &&
               Objects.equals(this.type, other.type);
    }
  @Override
    public int hashCode() {
        return Objects.hash(cards, id, text, technicalText, type);
    }
  @Override
    public String toString()  {
      return "class MskWsEshopWsMskWsModelsCardGetTokensResult {\n"+"    cards: " + formatValue(cards) + "\n"+"    id: " + formatValue(id) + "\n"+"    text: " + formatValue(text) + "\n"+"    technicalText: " + formatValue(technicalText) + "\n"+"    type: " + formatValue(type) + "\n"+"}";
    }
}
