/*
 * Carries a request payload of customer, token and card identifiers, an inactive flag, and service
 * key, session ID and user IP, as a write-only Gson-mapped object. Callers fill it through void
 * setters and no field has a getter, so the values are read back only through serialization,
 * equals, hashCode or toString. All three of those methods cover the same seven fields in the same
 * order.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class ChangeNotificationToken   {
  
  @SerializedName("customerId")
  private String customerId = null;
  
  @SerializedName("token")
  private String token = null;
  
  @SerializedName("customerCardId")
  private String customerCardId = null;
  
  /**
   * Boxed Boolean, so the field has three states: true, false and null for not set. In equals, two
   * nulls match, but null never matches false.
   */
  @SerializedName("inactive")
  private Boolean inactive = null;
  
  @SerializedName("serviceKey")
  private String serviceKey = null;
  
  @SerializedName("sessionId")
  private String sessionId = null;
  
  @SerializedName("userIpAddress")
  private String userIpAddress = null;

  public void setCustomerCardId(String customerCardId) {
    this.customerCardId = customerCardId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setInactive(Boolean inactive) {
    this.inactive = inactive;
  }

  /**
   * Klíčové slovo služby
   **/
  public void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
  }

  /**
   * ID session
   **/
  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because getClass() must match exactly, a subclass instance with identical fields still
    // compares unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChangeNotificationToken _this = (ChangeNotificationToken) o;
    return Objects.equals(this.customerId, _this.customerId) &&
        Objects.equals(this.token, _this.token) &&
        Objects.equals(this.customerCardId, _this.customerCardId) &&
        Objects.equals(this.inactive, _this.inactive) &&
        Objects.equals(this.serviceKey, _this.serviceKey) &&
        Objects.equals(this.sessionId, _this.sessionId) &&
        Objects.equals(this.userIpAddress, _this.userIpAddress);
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * IP adresa uživatele
   **/
  public void setUserIpAddress(String userIpAddress) {
    this.userIpAddress = userIpAddress;
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals, which keeps the equals/hashCode contract; a field
    // added to one method must also be added to the other.
    return Objects.hash(customerId, token, customerCardId, inactive, serviceKey, sessionId, userIpAddress);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The printed header is a hard-coded string, independent of the class's runtime name.
    sb.append("class MskWsEshopWsMskWsModelsCustomersChangeNotificationToken {\n");
    
    sb.append("    customerId: ").append(formatField(customerId)).append("\n");
    sb.append("    token: ").append(formatField(token)).append("\n");
    sb.append("    customerCardId: ").append(formatField(customerCardId)).append("\n");
    sb.append("    inactive: ").append(formatField(inactive)).append("\n");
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
    // A null field prints as the text null instead of causing a NullPointerException on
    // toString().
    if (o == null) {
      return "null";
    }
    // For example, a value whose toString is "a\nb" becomes "a\n    b", so its continuation lines
    // sit under the field rather than at column zero.
    return o.toString().replace("\n", "\n    ");
  }
}
