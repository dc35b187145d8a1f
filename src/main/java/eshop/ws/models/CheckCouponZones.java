/*
 * Carries the input for a coupon zone check: customer and tariff profile numbers, a zones string,
 * card type and identifiers, a validFrom timestamp, a no-log flag, and the service key, session ID
 * and user IP. Values are set through void setters, except zones(String), which returns the object
 * itself. Gson maps each private field to its @SerializedName key. validFrom uses the
 * org.threeten.bp ZonedDateTime backport of java.time.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;
import org.threeten.bp.ZonedDateTime;

public class CheckCouponZones   {
  
  @SerializedName("customerProfileNo")
  private Integer customerProfileNo = null;
  
  @SerializedName("tariffProfileNo")
  private Integer tariffProfileNo = null;
  
  @SerializedName("zones")
  private String zones = null;
  
  @SerializedName("cardType")
  private Integer cardType = null;
  
  @SerializedName("customerCardId")
  private String customerCardId = null;
  
  @SerializedName("cardIdentifier")
  private String cardIdentifier = null;
  
  /**
   * ZonedDateTime.equals compares the local date-time, offset and zone together, so the same
   * instant expressed in two different zones makes two otherwise identical requests unequal.
   */
  @SerializedName("validFrom")
  private ZonedDateTime validFrom = null;
  
  /**
   * Boxed Boolean, so null, true and false are three distinct values for equals and hashCode.
   */
  @SerializedName("noWriteToLogData")
  private Boolean noWriteToLogData = null;
  
  @SerializedName("serviceKey")
  private String serviceKey = null;
  
  @SerializedName("sessionId")
  private String sessionId = null;
  
  @SerializedName("userIpAddress")
  private String userIpAddress = null;

  /**
   * Identifikátor karty
   **/
  public void setCardIdentifier(String cardIdentifier) {
    this.cardIdentifier = cardIdentifier;
  }

  /**
   * Typ karty
   **/
  public void setCardType(Integer cardType) {
    this.cardType = cardType;
  }

  /**
   * Zakaznicka karta
   **/
  public void setCustomerCardId(String customerCardId) {
    this.customerCardId = customerCardId;
  }

  /**
   * Profil karty
   **/
  public void setCustomerProfileNo(Integer customerProfileNo) {
    this.customerProfileNo = customerProfileNo;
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
    // Any object of a different runtime class, including a subclass, is rejected here before any
    // field is compared.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CheckCouponZones _this = (CheckCouponZones) o;
    // Compares all eleven fields. The ZonedDateTime and Boolean fields use their own equals, and null
    // matches only null.
    return Objects.equals(this.customerProfileNo, _this.customerProfileNo) &&
        Objects.equals(this.tariffProfileNo, _this.tariffProfileNo) &&
        Objects.equals(this.zones, _this.zones) &&
        Objects.equals(this.cardType, _this.cardType) &&
        Objects.equals(this.customerCardId, _this.customerCardId) &&
        Objects.equals(this.cardIdentifier, _this.cardIdentifier) &&
        Objects.equals(this.validFrom, _this.validFrom) &&
        Objects.equals(this.noWriteToLogData, _this.noWriteToLogData) &&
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
   * Výkonový profil karty
   **/
  public void setTariffProfileNo(Integer tariffProfileNo) {
    this.tariffProfileNo = tariffProfileNo;
  }

  /**
   * IP adresa uživatele
   **/
  public void setUserIpAddress(String userIpAddress) {
    this.userIpAddress = userIpAddress;
  }

  @Override
  public int hashCode() {
    // Objects.hash combines the eleven fields in a fixed order, and this list must stay in step
    // with the fields compared in equals, or equal objects could hash differently.
    return Objects.hash(customerProfileNo, tariffProfileNo, zones, cardType, customerCardId, cardIdentifier, validFrom, noWriteToLogData, serviceKey, sessionId, userIpAddress);
  }

  /**
   * Platnost kupónu od data a času
   **/
  public void setValidFrom(ZonedDateTime validFrom) {
    this.validFrom = validFrom;
  }

  /**
   * Unlike the void setters, this returns this, so it can be used inline, for example by passing
   * new CheckCouponZones().zones(z) straight into a call.
   */
  public CheckCouponZones zones(String zones) { 
    this.zones = zones;
    return this;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // A fixed header literal, not derived from the runtime class.
    sb.append("class MskWsEshopWsMskWsModelsCartCheckCouponZones {\n");
    
    sb.append("    customerProfileNo: ").append(formatField(customerProfileNo)).append("\n");
    sb.append("    tariffProfileNo: ").append(formatField(tariffProfileNo)).append("\n");
    sb.append("    zones: ").append(formatField(zones)).append("\n");
    sb.append("    cardType: ").append(formatField(cardType)).append("\n");
    sb.append("    customerCardId: ").append(formatField(customerCardId)).append("\n");
    sb.append("    cardIdentifier: ").append(formatField(cardIdentifier)).append("\n");
    // validFrom prints in ZonedDateTime's ISO-8601-based form, with the offset followed by the
    // zone ID in brackets.
    sb.append("    validFrom: ").append(formatField(validFrom)).append("\n");
    sb.append("    noWriteToLogData: ").append(formatField(noWriteToLogData)).append("\n");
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
    // A null field yields the text null, so toString works on a freshly built object with nothing
    // set.
    if (o == null) {
      return "null";
    }
    // A value printing as "p\nq" comes out as "p\n    q", so any second line stays inside the
    // indented field block.
    return o.toString().replace("\n", "\n    ");
  }
}
