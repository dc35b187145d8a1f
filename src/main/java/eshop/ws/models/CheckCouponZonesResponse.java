/*
 * Holds the reply to a coupon zone check: a price, the zone and included-zone strings, a customer
 * profile number, a separate warning ID and text, and an id, text and technicalText message
 * triple. Gson fills the private fields from the JSON keys named in @SerializedName. Every field
 * except type has a getter, and type is reachable only through equals, hashCode and toString. All
 * three methods cover the same ten fields.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class CheckCouponZonesResponse   {

  /**
   * With no getter, type is read only inside equals, hashCode and toString.
   */
  @SerializedName("type")
  private MessageType type;
  
  /**
   * Boxed Double that stays null when the reply has no price. Double.equals compares bit patterns,
   * so 0.0 and -0.0 differ, and NaN equals NaN.
   */
  @SerializedName("price")
  private Double price = null;
  
  @SerializedName("zones")
  private String zones = null;
  
  @SerializedName("includedZones")
  private String includedZones = null;
  
  @SerializedName("customerProfileNo")
  private Integer customerProfileNo = null;
  
  /**
   * warningId and warningText form a second ID and text pair, separate from the id and text fields
   * further down, and a reply can carry both pairs at once.
   */
  @SerializedName("warningId")
  private Integer warningId = null;
  
  @SerializedName("warningText")
  private String warningText = null;
  
  @SerializedName("id")
  private Integer id = null;
  
  @SerializedName("text")
  private String text = null;
  
  @SerializedName("technicalText")
  private String technicalText = null;

  /**
   * Get customerProfileNo
   * @return customerProfileNo
   **/
  public Integer getCustomerProfileNo() {
    // Returns the boxed value as held, so a caller that unboxes it to int gets a
    // NullPointerException when the field is null.
    return customerProfileNo;
  }
  /**
   * Get id
   * @return id
   **/
  public Integer getId() {
    return id;
  }
  /**
   * Get includedZones
   * @return includedZones
   **/
  public String getIncludedZones() {
    return includedZones;
  }
  /**
   * Get price
   * @return price
   **/
  public Double getPrice() {
    return price;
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

  /**
   * Get warningId
   * @return warningId
   **/
  public Integer getWarningId() {
    return warningId;
  }

  /**
   * Get warningText
   * @return warningText
   **/
  public String getWarningText() {
    return warningText;
  }

  /**
   * Get zones
   * @return zones
   **/
  public String getZones() {
    return zones;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class matching makes equality symmetric, but it also means no subclass instance can
    // ever equal this one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CheckCouponZonesResponse _this = (CheckCouponZonesResponse) o;
    return Objects.equals(this.price, _this.price) &&
        Objects.equals(this.zones, _this.zones) &&
        Objects.equals(this.includedZones, _this.includedZones) &&
        Objects.equals(this.customerProfileNo, _this.customerProfileNo) &&
        Objects.equals(this.warningId, _this.warningId) &&
        Objects.equals(this.warningText, _this.warningText) &&
        Objects.equals(this.id, _this.id) &&
        Objects.equals(this.text, _this.text) &&
        Objects.equals(this.technicalText, _this.technicalText) &&
        Objects.equals(this.type, _this.type);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal replies land in the same hash
    // bucket.
    return Objects.hash(price, zones, includedZones, customerProfileNo, warningId, warningText, id, text, technicalText, type);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // A hard-coded header; renaming the Java class does not change it.
    sb.append("class MskWsEshopWsMskWsModelsCartCheckCouponZonesResponse {\n");
    
    sb.append("    price: ").append(formatField(price)).append("\n");
    sb.append("    zones: ").append(formatField(zones)).append("\n");
    sb.append("    includedZones: ").append(formatField(includedZones)).append("\n");
    sb.append("    customerProfileNo: ").append(formatField(customerProfileNo)).append("\n");
    sb.append("    warningId: ").append(formatField(warningId)).append("\n");
    sb.append("    warningText: ").append(formatField(warningText)).append("\n");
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
    // Prints null for an absent field instead of failing.
    if (o == null) {
      return "null";
    }
    // A nested value printing as "m\nn" becomes "m\n    n", so its lines stay aligned under the
    // field label.
    return o.toString().replace("\n", "\n    ");
  }
}
