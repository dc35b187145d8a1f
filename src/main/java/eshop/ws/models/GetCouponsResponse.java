/*
 * Holds a reply carrying a list of Coupon objects together with a type and an id, text and
 * technicalText triple, all mapped by Gson through their @SerializedName keys. Getters expose the
 * coupons, id, text and technicalText, and type is read only by equals, hashCode and toString.
 */
package eshop.ws.models;

import java.util.List;
import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class GetCouponsResponse   {

  @SerializedName("type")
  private MessageType type;
  
  /**
   * Stays null when the reply has no coupons key, so callers must handle null as well as an empty
   * list.
   */
  @SerializedName("coupons")
  private List<Coupon> coupons = null;
  
  @SerializedName("id")
  private Integer id = null;
  
  @SerializedName("text")
  private String text = null;
  
  @SerializedName("technicalText")
  private String technicalText = null;

  /**
   * Get coupons
   * @return coupons
   **/
  public List<Coupon> getCoupons() {
    // Returns the field's own List reference, so changes made through it change this object and
    // its hashCode.
    return coupons;
  }
  /**
   * Get id
   * @return id
   **/
  public Integer getId() {
    return id;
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the same runtime class; for coupons, List.equals then compares the elements in
    // order.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetCouponsResponse _this = (GetCouponsResponse) o;
    return Objects.equals(this.coupons, _this.coupons) &&
        Objects.equals(this.id, _this.id) &&
        Objects.equals(this.text, _this.text) &&
        Objects.equals(this.technicalText, _this.technicalText) &&
        Objects.equals(this.type, _this.type);
  }

  @Override
  public int hashCode() {
    // List.hashCode depends on each element's hash and order, so the result changes whenever the
    // coupon list changes.
    return Objects.hash(coupons, id, text, technicalText, type);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // A literal header that does not change if the Java class is renamed.
    sb.append("class MskWebSharedClassGetCouponsResponse {\n");
    
    sb.append("    coupons: ").append(formatField(coupons)).append("\n");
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
    if (o == null) {
      return "null";
    }
    // For coupons, the list's toString (for example "[a, b]") is indented wherever an element's
    // own text spans lines.
    return o.toString().replace("\n", "\n    ");
  }
}
