/*
 * Holds a request payload of a customer ID, a registered card number, an integer mode, and the
 * service key, session ID and user IP. It is populated only through void setters, and Gson writes
 * the private fields under their @SerializedName keys. equals, hashCode and toString all work over
 * the same six fields in the same order. The mode is a plain Integer that this class neither
 * checks nor restricts.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class CustomerAddIsic   {
  
  @SerializedName("customerId")
  private String customerId = null;
  
  @SerializedName("registeredNumberIsic")
  private String registeredNumberIsic = null;
  
  /**
   * Boxed Integer, so an unset mode stays null, and any int value, including zero or a negative
   * number, is accepted.
   */
  @SerializedName("mode")
  private Integer mode = null;
  
  @SerializedName("serviceKey")
  private String serviceKey = null;
  
  @SerializedName("sessionId")
  private String sessionId = null;
  
  @SerializedName("userIpAddress")
  private String userIpAddress = null;

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setMode(Integer mode) {
    this.mode = mode;
  }

  /**
   * Číslo karty
   **/
  public void setRegisteredNumberIsic(String registeredNumberIsic) {
    this.registeredNumberIsic = registeredNumberIsic;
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
    // Only an object of exactly this runtime class can compare equal; null and subclass instances
    // return false here.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomerAddIsic _this = (CustomerAddIsic) o;
    return Objects.equals(this.customerId, _this.customerId) &&
        Objects.equals(this.registeredNumberIsic, _this.registeredNumberIsic) &&
        Objects.equals(this.mode, _this.mode) &&
        Objects.equals(this.serviceKey, _this.serviceKey) &&
        Objects.equals(this.sessionId, _this.sessionId) &&
        Objects.equals(this.userIpAddress, _this.userIpAddress);
  }

  /**
   * IP adresa uživatele
   **/
  public void setUserIpAddress(String userIpAddress) {
    this.userIpAddress = userIpAddress;
  }

  @Override
  public int hashCode() {
    // Built from the same six fields as equals, so equal requests always hash alike.
    return Objects.hash(customerId, registeredNumberIsic, mode, serviceKey, sessionId, userIpAddress);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header is a literal string and does not track the class name.
    sb.append("class MskWsEshopWsMskWsModelsCustomersCustomerAddIsic {\n");
    
    sb.append("    customerId: ").append(formatField(customerId)).append("\n");
    sb.append("    registeredNumberIsic: ").append(formatField(registeredNumberIsic)).append("\n");
    sb.append("    mode: ").append(formatField(mode)).append("\n");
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
    // Gives the text null for an unset field, so toString never dereferences null.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines: a value printing as "u\nv" becomes "u\n    v" inside the block.
    return o.toString().replace("\n", "\n    ");
  }
}
