/*
 * Holds six values that Gson maps to the JSON keys named in @SerializedName: a customer ID, a
 * Boolean photo flag, a card name, and the service key, session ID and user IP address trio.
 * Callers fill the values through setters. equals, hashCode and toString each cover the same six
 * fields in the same order, so objects that are equal also hash alike.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CardVirtualOdisCardCreate  {
  
  @SerializedName("customerID")
  private String customerID = null;

/**
 * A Boolean wrapper, so it can be true, false or null; it stays null until something assigns it.
 */
@SerializedName("customerPhoto")
  private Boolean customerPhoto = null;

@SerializedName("cardName")
  private String cardName = null;

@SerializedName("serviceKey")
  private String serviceKey = null;

@SerializedName("sessionId")
  private String sessionId = null;

@SerializedName("userIpAddress")
  private String userIpAddress = null;

  /**
   * Builds text for toString. A null value becomes the word null. In any other value, each newline
   * gets four spaces after it, so nested lines stay indented under their field; for example "a\nb"
   * becomes "a\n    b".
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Set cardName
   * @param cardName parameter
  **/

  public void setCardName(String cardName) {
    this.cardName = cardName;
  }


  /**
   * Set customerID
   * @param customerID parameter
  **/

  public void setCustomerID(String customerID) {
    this.customerID = customerID;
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
    
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class, which keeps equals symmetric.
    if ((o == null) || (CardVirtualOdisCardCreate.class != o.getClass()))
      return false;
    
    CardVirtualOdisCardCreate cardVirtualOdisCardCreate = (CardVirtualOdisCardCreate) o;
    // Objects.equals treats two nulls as equal, so fields left unset on both objects match without
    // throwing.
    return Objects.equals(this.customerID, cardVirtualOdisCardCreate.customerID) &&
        Objects.equals(this.customerPhoto, cardVirtualOdisCardCreate.customerPhoto) &&
        Objects.equals(this.cardName, cardVirtualOdisCardCreate.cardName) &&
        Objects.equals(this.serviceKey, cardVirtualOdisCardCreate.serviceKey) &&
        Objects.equals(this.sessionId, cardVirtualOdisCardCreate.sessionId) &&
        Objects.equals(this.userIpAddress, cardVirtualOdisCardCreate.userIpAddress);
  }

  
  @Override
  public int hashCode() {
      // Hashes the same six fields that equals compares, which keeps the hashes of equal objects
      // equal. With all six fields null the result is 31^6 = 887503681, because Objects.hash
      // starts at 1 and folds in each null as 0.
      return Objects.hash(new Object[]{
          customerID,
          customerPhoto,
          cardName,
          serviceKey,
          sessionId,
          userIpAddress
      });
  }

  @Override
  public String toString() {
      StringBuilder builder = new StringBuilder();
      // The header is a fixed literal, not taken from getClass, so renaming the class does not
      // change it.
      builder.append("class MskWsEshopWsMskWsModelsCardVirtualOdisCardCreate {\n")
          .append("    customerID: ").append(formatValue(customerID)).append("\n")
          .append("    customerPhoto: ").append(formatValue(customerPhoto)).append("\n")
          .append("    cardName: ").append(formatValue(cardName)).append("\n")
          .append("    serviceKey: ").append(formatValue(serviceKey)).append("\n")
          .append("    sessionId: ").append(formatValue(sessionId)).append("\n")
          .append("    userIpAddress: ").append(formatValue(userIpAddress)).append("\n")
          .append("}");
      return builder.toString();
  }
}
