/*
 * Holds the reply to an auto-payment registration as a Gson-mapped value object. Each private
 * field is bound to the JSON key named in its @SerializedName, so Gson fills the fields by
 * reflection and no setters are needed. Only id, text and technicalText have getters, while
 * equals, hashCode and toString all cover the same seven fields. toString builds one line per
 * field and passes each value through formatField to get its text.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class AutoPaymentRegResponse   {

  /**
   * Unlike the other fields, type has no explicit initializer, but as an object reference it still
   * starts as null until deserialization fills it.
   */
  @SerializedName("type")
  private MessageType type;
  
  @SerializedName("orderId")
  private String orderId = null;
  
  @SerializedName("autoPaymentId")
  private String autoPaymentId = null;
  
  @SerializedName("id")
  private Integer id = null;
  
  @SerializedName("text")
  private String text = null;
  
  @SerializedName("technicalText")
  private String technicalText = null;

  @SerializedName("status")
  private String status = null;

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
    // The getClass() comparison, rather than instanceof, means an instance never equals an
    // instance of a subclass, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AutoPaymentRegResponse _this = (AutoPaymentRegResponse) o;
    return Objects.equals(this.orderId, _this.orderId) &&
        Objects.equals(this.autoPaymentId, _this.autoPaymentId) &&
        Objects.equals(this.id, _this.id) &&
        Objects.equals(this.text, _this.text) &&
        Objects.equals(this.technicalText, _this.technicalText) &&
        Objects.equals(this.type, _this.type) &&
        Objects.equals(this.status, _this.status);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so two equal objects always produce the
    // same hash code and can be used as map keys.
    return Objects.hash(orderId, autoPaymentId, id, text, technicalText, type, status);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header is a fixed literal and is not derived from getClass(), so renaming the Java class
    // leaves the printed label unchanged.
    sb.append("class MskWsEshopWsMskWsModelsCartAutoPaymentProcessAutoPaymentRegResponse {\n");
    
    sb.append("    orderId: ").append(formatField(orderId)).append("\n");
    sb.append("    autoPaymentId: ").append(formatField(autoPaymentId)).append("\n");
    sb.append("    id: ").append(formatField(id)).append("\n");
    sb.append("    text: ").append(formatField(text)).append("\n");
    sb.append("    technicalText: ").append(formatField(technicalText)).append("\n");
    sb.append("    type: ").append(formatField(type)).append("\n");
    sb.append("    status: ").append(formatField(status)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String formatField(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
