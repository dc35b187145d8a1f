/*
 * Collects four strings that Gson maps to the same-named JSON keys: paymentGWData, serviceKey,
 * sessionId and userIpAddress. Values go in one by one through setters that store the argument as
 * given, null included. equals, hashCode and toString read every field directly and in one fixed
 * order.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CartProcessPaymentGatewayResult  {
  
  /**
   * Kept as an opaque string; no method here parses it.
   */
  @SerializedName("paymentGWData")
  private String paymentGWData = null;

@SerializedName("serviceKey")
  private String serviceKey = null;

@SerializedName("sessionId")
  private String sessionId = null;

@SerializedName("userIpAddress")
  private String userIpAddress = null;

  /**
   * Null becomes the text null. Any other value is printed through toString, with each newline
   * followed by four spaces so nested lines indent under the field label.
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Set paymentGWData
   * @param paymentGWData parameter
  **/

  public void setPaymentGWData(String paymentGWData) {
    this.paymentGWData = paymentGWData;
  }


  /**
   * Set serviceKey
   * @param serviceKey parameter
  **/

  public void setServiceKey(String serviceKey) {
    this.serviceKey = serviceKey;
  }


  /**
   * Set sessionId
   * @param sessionId parameter
  **/

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }


  /**
   * Set userIpAddress
   * @param userIpAddress parameter
  **/

  public void setUserIpAddress(String userIpAddress) {
    this.userIpAddress = userIpAddress;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o)
      return true;
    
    // The getClass check means only exact instances of this class can be equal, which keeps the
    // relation symmetric.
    if ((o == null) || (CartProcessPaymentGatewayResult.class != o.getClass()))
      return false;
    
    CartProcessPaymentGatewayResult cartProcessPaymentGatewayResult = (CartProcessPaymentGatewayResult) o;
    // Each comparison is null-safe, so two objects with nothing set compare equal.
    return Objects.equals(this.paymentGWData, cartProcessPaymentGatewayResult.paymentGWData) &&
        Objects.equals(this.serviceKey, cartProcessPaymentGatewayResult.serviceKey) &&
        Objects.equals(this.sessionId, cartProcessPaymentGatewayResult.sessionId) &&
        Objects.equals(this.userIpAddress, cartProcessPaymentGatewayResult.userIpAddress);
  }

  
  @Override
  public int hashCode() {
      // Hashes the same four fields as equals, so equal objects hash alike. With all four null,
      // the start value 1 is multiplied by 31 four times, giving 923521.
      return Objects.hash(new Object[]{
          paymentGWData,
          serviceKey,
          sessionId,
          userIpAddress
      });
  }

  @Override
  public String toString() {
      StringBuilder builder = new StringBuilder();
      // The header is a literal string and does not track the class name if the class is renamed.
      builder.append("class MskWsEshopWsMskWsModelsCartProcessPaymentGatewayResult {\n")
          .append("    paymentGWData: ").append(formatValue(paymentGWData)).append("\n")
          .append("    serviceKey: ").append(formatValue(serviceKey)).append("\n")
          .append("    sessionId: ").append(formatValue(sessionId)).append("\n")
          .append("    userIpAddress: ").append(formatValue(userIpAddress)).append("\n")
          .append("}");
      return builder.toString();
  }
}
