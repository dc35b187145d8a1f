/*
 * Carries a notification that a coupon was bought, built from an order ID, a voTransactionId, and
 * the service key, session ID and user IP. It is filled only through void setters and serialized
 * by Gson under the @SerializedName keys, and it has no getters. equals, hashCode and toString all
 * cover the same five fields in the same order. Every field is a String that stays null until it
 * is set.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class NotificationCouponBought   {
  
  @SerializedName("orderId")
  private String orderId = null;
  
  /**
   * Held as an opaque string; this class does not parse or check its format.
   */
  @SerializedName("voTransactionId")
  private String voTransactionId = null;
  
  @SerializedName("serviceKey")
  private String serviceKey = null;
  
  @SerializedName("sessionId")
  private String sessionId = null;
  
  @SerializedName("userIpAddress")
  private String userIpAddress = null;

  /**
   * ID objednávky
   **/
  public void setOrderId(String orderId) {
    this.orderId = orderId;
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

  /**
   * IP adresa uživatele
   **/
  public void setUserIpAddress(String userIpAddress) {
    this.userIpAddress = userIpAddress;
  }

  /**
   * ID transakce notifikovaného kupónu
   **/
  public void setVoTransactionId(String voTransactionId) {
    this.voTransactionId = voTransactionId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact runtime class matching: a subclass instance is never equal, even when every field
    // matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NotificationCouponBought _this = (NotificationCouponBought) o;
    return Objects.equals(this.orderId, _this.orderId) &&
        Objects.equals(this.voTransactionId, _this.voTransactionId) &&
        Objects.equals(this.serviceKey, _this.serviceKey) &&
        Objects.equals(this.sessionId, _this.sessionId) &&
        Objects.equals(this.userIpAddress, _this.userIpAddress);
  }

  @Override
  public int hashCode() {
    // Hashes the five fields that equals compares, in the same order, so the equals/hashCode
    // contract holds.
    return Objects.hash(orderId, voTransactionId, serviceKey, sessionId, userIpAddress);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header is a literal string, independent of the Java class name.
    sb.append("class MskWsEshopWsMskWsModelsCartNotificationCouponBought {\n");
    
    sb.append("    orderId: ").append(formatField(orderId)).append("\n");
    sb.append("    voTransactionId: ").append(formatField(voTransactionId)).append("\n");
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
    // Returns the text null for an unset field, so toString works before any setter has been
    // called.
    if (o == null) {
      return "null";
    }
    // A value printing as "k\nl" becomes "k\n    l", which keeps any multi-line value inside the
    // indented block.
    return o.toString().replace("\n", "\n    ");
  }
}
