/*
 * Request parameters for a zones query. It holds a start date-time, a card type, customer and
 * tariff profile numbers, and the serviceKey, sessionId and userIpAddress strings that the other
 * request models here also carry. All seven are set through setters and serialized under their
 * SerializedName keys. equals and hashCode compare and hash the same seven fields.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CartZonesRequest {
  /**
   * A threetenbp ZonedDateTime, whose equals checks the local date-time, the offset and the zone;
   * the same instant expressed in two zones makes two requests unequal.
   */
  @SerializedName("startDate")
  private org.threeten.bp.ZonedDateTime  startDate = null;
  /**
   * Boxed Integers let an unset number stay null, which equals treats as different from 0.
   */
  @SerializedName("cardType")
  private Integer  cardType = null;
  @SerializedName("customerProfileNo")
  private Integer  customerProfileNo = null;
  @SerializedName("tariffProfileNo")
  private Integer  tariffProfileNo = null;
  @SerializedName("serviceKey")
  private String  serviceKey = null;
  @SerializedName("sessionId")
  private String  sessionId = null;
  @SerializedName("userIpAddress")
  private String  userIpAddress = null;
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }
  public void setCustomerProfileNo(Integer customerProfileNo) {
        this.customerProfileNo = customerProfileNo;
    }
  public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }
  public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
  /**
   * Stores the reference as given; ZonedDateTime is immutable, so the caller cannot later change
   * the stored value through it.
   */
  public void setStartDate(org.threeten.bp.ZonedDateTime startDate) {
        this.startDate = startDate;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        CartZonesRequest other  =(CartZonesRequest) obj;
        return Objects.equals(this.startDate, other.startDate) &&
               Objects.equals(this.cardType, other.cardType) &&
               Objects.equals(this.customerProfileNo, other.customerProfileNo) &&
               Objects.equals(this.tariffProfileNo, other.tariffProfileNo) &&
               Objects.equals(this.serviceKey, other.serviceKey) &&
               Objects.equals(this.sessionId, other.sessionId) &&
               Objects.equals(this.userIpAddress, other.userIpAddress);
    }
  public void setTariffProfileNo(Integer tariffProfileNo) {
        this.tariffProfileNo = tariffProfileNo;
    }
  public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }
  @Override
    public int hashCode() {
        return Objects.hash(startDate, cardType, customerProfileNo, tariffProfileNo, serviceKey, sessionId, userIpAddress);
    }
  @Override
    public String toString()  {
      // startDate is printed through its own toString, inside the same indented layout as the
      // other fields.
      return "class MskWsEshopWsMskWsModelsCartGetZones {\n"+"    startDate: " + formatValue(startDate) + "\n"+"    cardType: " + formatValue(cardType) + "\n"+"    customerProfileNo: " + formatValue(customerProfileNo) + "\n"+"    tariffProfileNo: " + formatValue(tariffProfileNo) + "\n"+"    serviceKey: " + formatValue(serviceKey) + "\n"+"    sessionId: " + formatValue(sessionId) + "\n"+"    userIpAddress: " + formatValue(userIpAddress) + "\n"+"}";
    }
}
