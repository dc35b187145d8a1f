/*
 * Holds a message that Gson maps from JSON: a MessageType, an Integer id, a text and a technical
 * text. Getters expose id, text and technicalText. equals, hashCode and toString all cover the
 * four fields.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CartNotificationCouponBoughtResponse  {
  
  @SerializedName("type")
private MessageType type;

@SerializedName("id")
  private Integer id = null;

@SerializedName("text")
  private String text = null;

@SerializedName("technicalText")
  private String technicalText = null;

  /**
   * Null prints as null. Any other value prints through its toString, with every newline followed
   * by four spaces, so a multi-line type or text stays indented inside the block.
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Get id
   * @return id
  **/

  public Integer getId() {
    return id;
  }


  /**
   * Get technicalText
   * @return technicalText
  **/

  public String getTechnicalText() {
    return technicalText;
  }


  /**
   * Get text
   * @return text
  **/

  public String getText() {
    return text;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o)
      return true;
    
    // Requires an exact class match through getClass, so a subclass instance is never equal to
    // this class.
    if ((o == null) || (CartNotificationCouponBoughtResponse.class != o.getClass()))
      return false;
    
    CartNotificationCouponBoughtResponse cartNotificationCouponBoughtResponse = (CartNotificationCouponBoughtResponse) o;
    return Objects.equals(this.id, cartNotificationCouponBoughtResponse.id) &&
        Objects.equals(this.text, cartNotificationCouponBoughtResponse.text) &&
        Objects.equals(this.technicalText, cartNotificationCouponBoughtResponse.technicalText) &&
        Objects.equals(this.type, cartNotificationCouponBoughtResponse.type);
  }

  
  @Override
  public int hashCode() {
      // Uses the four fields that equals compares; with all four null, Objects.hash gives 31^4 =
      // 923521.
      return Objects.hash(new Object[]{
          id,
          text,
          technicalText,
          type
      });
  }

  @Override
  public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("class MskWsEshopWsMskWsModelsCartNotificationCouponBoughtResponse {\n")
          .append("    id: ").append(formatValue(id)).append("\n")
          .append("    text: ").append(formatValue(text)).append("\n")
          .append("    technicalText: ").append(formatValue(technicalText)).append("\n")
          .append("    type: ").append(formatValue(type)).append("\n")
          .append("}");
      return builder.toString();
  }
}
