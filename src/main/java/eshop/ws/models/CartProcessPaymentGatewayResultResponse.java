/*
 * Holds a reply that Gson maps from JSON: an order ID string, a MessageType, an Integer id, a text
 * and a technical text. Getters expose id, text and technicalText. equals, hashCode and toString
 * each include all five fields, so two replies that differ only in orderId or type are still
 * unequal.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CartProcessPaymentGatewayResultResponse  {
  
  @SerializedName("type")
private MessageType type;

/**
 * A string identifier, separate from the Integer id field below; both take part in equality and
 * hashing.
 */
@SerializedName("orderId")
  private String orderId = null;

@SerializedName("id")
  private Integer id = null;

@SerializedName("text")
  private String text = null;

@SerializedName("technicalText")
  private String technicalText = null;

  /**
   * Null prints as null. In other values, each newline gains four spaces after it, keeping a
   * multi-line value indented in toString output.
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
    
    // The getClass comparison rejects subclasses as well as other types.
    if ((o == null) || (CartProcessPaymentGatewayResultResponse.class != o.getClass()))
      return false;
    
    CartProcessPaymentGatewayResultResponse cartProcessPaymentGatewayResultResponse = (CartProcessPaymentGatewayResultResponse) o;
    // Compares with null-safe Objects.equals, starting with orderId.
    return Objects.equals(this.orderId, cartProcessPaymentGatewayResultResponse.orderId) &&
        Objects.equals(this.id, cartProcessPaymentGatewayResultResponse.id) &&
        Objects.equals(this.text, cartProcessPaymentGatewayResultResponse.text) &&
        Objects.equals(this.technicalText, cartProcessPaymentGatewayResultResponse.technicalText) &&
        Objects.equals(this.type, cartProcessPaymentGatewayResultResponse.type);
  }

  
  @Override
  public int hashCode() {
      // The fields are the same as in equals and in the same order; with all five null, the result
      // is 31^5 = 28629151.
      return Objects.hash(new Object[]{
          orderId,
          id,
          text,
          technicalText,
          type
      });
  }

  @Override
  public String toString() {
      StringBuilder builder = new StringBuilder();
      // The fixed header literal does not follow a class rename; fields print one per line.
      builder.append("class MskWsEshopWsMskWsModelsCartProcessPaymentGatewayResultResponse {\n")
          .append("    orderId: ").append(formatValue(orderId)).append("\n")
          .append("    id: ").append(formatValue(id)).append("\n")
          .append("    text: ").append(formatValue(text)).append("\n")
          .append("    technicalText: ").append(formatValue(technicalText)).append("\n")
          .append("    type: ").append(formatValue(type)).append("\n")
          .append("}");
      return builder.toString();
  }
}
