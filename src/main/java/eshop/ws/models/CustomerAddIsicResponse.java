/*
 * Holds the reply to a card-number registration: a validTo timestamp plus a type and an id, text
 * and technicalText triple. Gson maps the private fields by their @SerializedName keys. Only id,
 * text and technicalText have getters, so validTo and type are visible only through equals,
 * hashCode and toString, which all cover the same five fields.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;
import org.threeten.bp.ZonedDateTime;

public class CustomerAddIsicResponse   {

  @SerializedName("type")
  private MessageType type;
  
  /**
   * This ZonedDateTime has no getter here. For equality it must match in local date-time, offset
   * and zone, not only in instant.
   */
  @SerializedName("validTo")
  private ZonedDateTime validTo = null;
  
  @SerializedName("id")
  private Integer id = null;
  
  @SerializedName("text")
  private String text = null;
  
  @SerializedName("technicalText")
  private String technicalText = null;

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
    if (this == o) {
      return true;
    }
    // Rejects null and any object whose runtime class differs, subclasses included.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomerAddIsicResponse _this = (CustomerAddIsicResponse) o;
    return Objects.equals(this.validTo, _this.validTo) &&
        Objects.equals(this.id, _this.id) &&
        Objects.equals(this.text, _this.text) &&
        Objects.equals(this.technicalText, _this.technicalText) &&
        Objects.equals(this.type, _this.type);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, which keeps the two methods consistent.
    return Objects.hash(validTo, id, text, technicalText, type);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // A fixed literal header, not taken from the runtime class name.
    sb.append("class MskWsEshopWsMskWsModelsCustomersCustomerAddIsicResponse {\n");
    
    // validTo prints through ZonedDateTime's toString, or as "null" when it is absent.
    sb.append("    validTo: ").append(formatField(validTo)).append("\n");
    sb.append("    id: ").append(formatField(id)).append("\n");
    sb.append("    text: ").append(formatField(text)).append("\n");
    sb.append("    technicalText: ").append(formatField(technicalText)).append("\n");
    sb.append("    type: ").append(formatField(type)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String formatField(java.lang.Object o) {
    // An absent field prints as null.
    if (o == null) {
      return "null";
    }
    // A value printing as "c\nd" is rendered as "c\n    d", so multi-line values stay inside the
    // block.
    return o.toString().replace("\n", "\n    ");
  }
}
