/*
 * Holds the reply to a payment initiation: a gateway redirect URL, a bank account number, a
 * variable symbol, a paymentValidTo timestamp, a type, and an id, text and technicalText triple.
 * Gson fills the private fields from their @SerializedName keys. Getters exist only for
 * gatewayRedirectUrl, id, text and technicalText. The other four fields are reachable only through
 * equals, hashCode and toString, which all cover the same eight fields.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;
import org.threeten.bp.ZonedDateTime;

public class InitiateOrderPaymentResponse   {

  @SerializedName("type")
  private MessageType type;
  
  @SerializedName("gatewayRedirectUrl")
  private String gatewayRedirectUrl = null;
  
  @SerializedName("bankAccountNo")
  private String bankAccountNo = null;
  
  @SerializedName("variableSymbol")
  private String variableSymbol = null;
  
  /**
   * A ZonedDateTime with no getter. Two replies are equal here only when the local date-time,
   * offset and zone all match.
   */
  @SerializedName("paymentValidTo")
  private ZonedDateTime paymentValidTo = null;
  
  @SerializedName("id")
  private Integer id = null;
  
  @SerializedName("text")
  private String text = null;
  
  @SerializedName("technicalText")
  private String technicalText = null;

  /**
   * Get gatewayRedirectUrl
   * @return gatewayRedirectUrl
   **/
  public String getGatewayRedirectUrl() {
    return gatewayRedirectUrl;
  }

  /**
   * Returns the boxed Integer as stored, so it is null when the reply had no id, and unboxing it
   * to int would then throw.
   */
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
    // Null and objects of any other runtime class, subclasses included, return false before the
    // fields are compared.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InitiateOrderPaymentResponse _this = (InitiateOrderPaymentResponse) o;
    return Objects.equals(this.gatewayRedirectUrl, _this.gatewayRedirectUrl) &&
        Objects.equals(this.bankAccountNo, _this.bankAccountNo) &&
        Objects.equals(this.variableSymbol, _this.variableSymbol) &&
        Objects.equals(this.paymentValidTo, _this.paymentValidTo) &&
        Objects.equals(this.id, _this.id) &&
        Objects.equals(this.text, _this.text) &&
        Objects.equals(this.technicalText, _this.technicalText) &&
        Objects.equals(this.type, _this.type);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, so equal replies produce equal hash codes.
    return Objects.hash(gatewayRedirectUrl, bankAccountNo, variableSymbol, paymentValidTo, id, text, technicalText, type);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header is a fixed literal and is not derived from getClass().
    sb.append("class MskWsEshopWsMskWsModelsCartInitiateOrderPaymentResponse {\n");
    
    sb.append("    gatewayRedirectUrl: ").append(formatField(gatewayRedirectUrl)).append("\n");
    sb.append("    bankAccountNo: ").append(formatField(bankAccountNo)).append("\n");
    sb.append("    variableSymbol: ").append(formatField(variableSymbol)).append("\n");
    // paymentValidTo prints through ZonedDateTime's own toString, and formatField indents it if it
    // spans lines.
    sb.append("    paymentValidTo: ").append(formatField(paymentValidTo)).append("\n");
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
    // A missing field prints as the word null.
    if (o == null) {
      return "null";
    }
    // A value printing as "r\ns" comes out as "r\n    s", so continuation lines keep the block's
    // indentation.
    return o.toString().replace("\n", "\n    ");
  }
}
