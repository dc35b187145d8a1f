/*
 * Carries the fields for starting an order payment: an e-shop redirect URL, an order ID, a
 * language, a response method, and the service key, session ID and user IP. Callers fill it
 * through void setters, and Gson serializes the private fields under their @SerializedName keys,
 * where the order ID uses a key whose casing differs from the Java field name. equals, hashCode
 * and toString cover all seven fields. No value is validated here; every field is a plain string.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class InitiateOrderPayment   {

  @SerializedName("eshopRedirectUrl")
  private String eshopRedirectUrl = null;
  
  /**
   * The JSON key is orderID, with a capital D, while the field is orderId. The wire name comes
   * only from this annotation, so renaming the field does not change the key, and editing the
   * annotation does.
   */
  @SerializedName("orderID")
  private String orderId = null;
  
  @SerializedName("language")
  private String language = null;
  
  /**
   * A free-form string; this class neither restricts nor checks its value.
   */
  @SerializedName("responseMethod")
  private String responseMethod = null;
  
  @SerializedName("serviceKey")
  private String serviceKey = null;
  
  @SerializedName("sessionId")
  private String sessionId = null;
  
  @SerializedName("userIpAddress")
  private String userIpAddress = null;

  /**
   * Redirect URL
   **/
  public void setEshopRedirectUrl(String eshopRedirectUrl) {
    this.eshopRedirectUrl = eshopRedirectUrl;
  }

  /**
   * Požadovaný jazyk
   **/
  public void setLanguage(String language) {
    this.language = language;
  }

  /**
   * ID objednávky
   **/
  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setResponseMethod(String responseMethod) {
    this.responseMethod = responseMethod;
  }

  /**
   * Klíčové slovo služby
   **/
  public void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The exact runtime class must match, so a subclass instance with the same values is still
    // unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InitiateOrderPayment _this = (InitiateOrderPayment) o;
    return Objects.equals(this.eshopRedirectUrl, _this.eshopRedirectUrl) &&
        Objects.equals(this.orderId, _this.orderId) &&
        Objects.equals(this.language, _this.language) &&
        Objects.equals(this.responseMethod, _this.responseMethod) &&
        Objects.equals(this.serviceKey, _this.serviceKey) &&
        Objects.equals(this.sessionId, _this.sessionId) &&
        Objects.equals(this.userIpAddress, _this.userIpAddress);
  }

  /**
   * ID session
   **/
  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  /**
   * IP adresa uživatele
   **/
  public void setUserIpAddress(String userIpAddress) {
    this.userIpAddress = userIpAddress;
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, keeping equal requests at equal hash
    // codes.
    return Objects.hash(eshopRedirectUrl, orderId, language, responseMethod, serviceKey, sessionId, userIpAddress);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header is a hard-coded literal, separate from the Java class name.
    sb.append("class MskWsEshopWsMskWsModelsCartInitiateOrderPayment {\n");
    
    sb.append("    eshopRedirectUrl: ").append(formatField(eshopRedirectUrl)).append("\n");
    // The label matches the JSON key orderID, not the Java field name orderId.
    sb.append("    orderID: ").append(formatField(orderId)).append("\n");
    sb.append("    language: ").append(formatField(language)).append("\n");
    sb.append("    responseMethod: ").append(formatField(responseMethod)).append("\n");
    sb.append("    serviceKey: ").append(formatField(serviceKey)).append("\n");
    sb.append("    sessionId: ").append(formatField(sessionId)).append("\n");
    sb.append("    userIpAddress: ").append(formatField(userIpAddress)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String formatField(java.lang.Object o) {
    // An unset field prints as null, so a partly filled request can still be printed.
    if (o == null) {
      return "null";
    }
    // A value printing as "g\nh" becomes "g\n    h", so its later lines stay indented inside the
    // block.
    return o.toString().replace("\n", "\n    ");
  }
}
