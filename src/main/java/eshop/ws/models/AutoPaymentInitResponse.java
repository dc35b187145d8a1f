/*
 * Response object that Gson fills from the JSON keys in each SerializedName, since it has only the
 * default constructor and no setters. Callers read the redirect URL and the id, text and
 * technicalText message through getters. equals, hashCode and toString cover all six fields, type
 * and status included.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AutoPaymentInitResponse {
  /**
   * Has no initializer, but as an object field it still starts as null like the others.
   */
  @SerializedName("type")  private MessageType type;
  @SerializedName("gatewayRedirectUrl")
  private String  gatewayRedirectUrl = null;
  @SerializedName("id")
  private Integer  id = null;
  @SerializedName("text")
  private String  text = null;
  @SerializedName("technicalText")
  private String  technicalText = null;
  @SerializedName("status")
  private String  status = null;
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public String getGatewayRedirectUrl() {
        return gatewayRedirectUrl;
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
        // Needs an exact class match, so a subclass instance is never equal to this class.
        if (obj == null || getClass() != obj.getClass()) {return false;}
        AutoPaymentInitResponse other  =(AutoPaymentInitResponse) obj;
        return Objects.equals(this.gatewayRedirectUrl, other.gatewayRedirectUrl) &&
               Objects.equals(this.id, other.id) &&
               Objects.equals(this.text, other.text) &&
               Objects.equals(this.technicalText, other.technicalText) &&
               Objects.equals(this.type, other.type) &&
               Objects.equals(this.status, other.status);
    }
  @Override
    public int hashCode() {
        return Objects.hash(gatewayRedirectUrl, id, text, technicalText, type, status);
    }
  @Override
    public String toString()  {
      // Null fields print as the word null rather than being left out.
      return "class MskWsEshopWsMskWsModelsCartAutoPaymentInitAutoPaymentRegResponse {\n"+"    gatewayRedirectUrl: " + formatValue(gatewayRedirectUrl) + "\n"+"    id: " + formatValue(id) + "\n"+"    text: " + formatValue(text) + "\n"+"    technicalText: " + formatValue(technicalText) + "\n"+"    type: " + formatValue(type) + "\n"+"    status: " + formatValue(status) + "\n"+"}";
    }
}
