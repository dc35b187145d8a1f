/*
 * Holds a reply that Gson maps from JSON: a customerId string, a MessageType, an Integer id and
 * two texts. Getters expose id, text and technicalText. equals, hashCode and toString each use all
 * five fields.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CustomersCustomerInputResponse  {
  
  @SerializedName("type")
private MessageType type;

/**
 * A String identifier, separate from the Integer id below; both affect equality and hashing.
 */
@SerializedName("customerId")
  private String customerId = null;

@SerializedName("id")
  private Integer id = null;

@SerializedName("text")
  private String text = null;

@SerializedName("technicalText")
  private String technicalText = null;

  /**
   * Null prints as null. In other values, each newline is followed by four spaces so nested lines
   * stay indented.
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
    
    // getClass rather than instanceof, so only exact instances of this class compare equal.
    if ((o == null) || (CustomersCustomerInputResponse.class != o.getClass()))
      return false;
    
    CustomersCustomerInputResponse customersCustomerInputResponse = (CustomersCustomerInputResponse) o;
    return Objects.equals(this.customerId, customersCustomerInputResponse.customerId) &&
        Objects.equals(this.id, customersCustomerInputResponse.id) &&
        Objects.equals(this.text, customersCustomerInputResponse.text) &&
        Objects.equals(this.technicalText, customersCustomerInputResponse.technicalText) &&
        Objects.equals(this.type, customersCustomerInputResponse.type);
  }

  
  @Override
  public int hashCode() {
      // The field set matches equals; with all five null, the hash is 31^5 = 28629151.
      return Objects.hash(new Object[]{
          customerId,
          id,
          text,
          technicalText,
          type
      });
  }

  @Override
  public String toString() {
      StringBuilder builder = new StringBuilder();
      // The header is a literal and is not derived from the class, so it does not change on
      // rename.
      builder.append("class MskWsEshopWsMskWsModelsCustomersCustomerInputResponse {\n")
          .append("    customerId: ").append(formatValue(customerId)).append("\n")
          .append("    id: ").append(formatValue(id)).append("\n")
          .append("    text: ").append(formatValue(text)).append("\n")
          .append("    technicalText: ").append(formatValue(technicalText)).append("\n")
          .append("    type: ").append(formatValue(type)).append("\n")
          .append("}");
      return builder.toString();
  }
}
