/*
 * Carries a customer image update that Gson maps to JSON keys. The fields are the customer ID, two
 * photo strings (photoColor and photoBw), an Integer image type, a file name, and the serviceKey,
 * sessionId and userIpAddress trio. Callers fill it with setters that store values as given.
 * equals, hashCode and toString each cover all eight fields in one order.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CustomersUpdateImage  {
  
  @SerializedName("customerId")
  private String customerId = null;

/**
 * Photo content is held as a String, and toString prints it in full, so a long photo string makes
 * the toString output just as long.
 */
@SerializedName("photoColor")
  private String photoColor = null;

@SerializedName("photoBw")
  private String photoBw = null;

/**
 * An Integer wrapper that stays null until something assigns it.
 */
@SerializedName("customerImageType")
  private Integer customerImageType = null;

@SerializedName("fileName")
  private String fileName = null;

@SerializedName("serviceKey")
  private String serviceKey = null;

@SerializedName("sessionId")
  private String sessionId = null;

@SerializedName("userIpAddress")
  private String userIpAddress = null;

  /**
   * Null becomes the text null. Any other value gets four spaces after each newline, keeping
   * multi-line content indented in toString.
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Set customerId
   * @param customerId parameter
  **/

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }


  /**
   * Set customerImageType
   * @param customerImageType parameter
  **/

  public void setCustomerImageType(Integer customerImageType) {
    // Accepts any Integer, including null; the class enforces no range.
    this.customerImageType = customerImageType;
  }


  /**
   * Set fileName
   * @param fileName parameter
  **/

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }


  /**
   * Set photoBw
   * @param photoBw parameter
  **/

  public void setPhotoBw(String photoBw) {
    this.photoBw = photoBw;
  }


  /**
   * Set photoColor
   * @param photoColor parameter
  **/

  public void setPhotoColor(String photoColor) {
    this.photoColor = photoColor;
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
    
    // getClass equality means instances of subclasses never match.
    if ((o == null) || (CustomersUpdateImage.class != o.getClass()))
      return false;
    
    CustomersUpdateImage customersUpdateImage = (CustomersUpdateImage) o;
    // The photo strings are compared in full by String.equals, so the cost grows with their
    // length.
    return Objects.equals(this.customerId, customersUpdateImage.customerId) &&
        Objects.equals(this.photoColor, customersUpdateImage.photoColor) &&
        Objects.equals(this.photoBw, customersUpdateImage.photoBw) &&
        Objects.equals(this.customerImageType, customersUpdateImage.customerImageType) &&
        Objects.equals(this.fileName, customersUpdateImage.fileName) &&
        Objects.equals(this.serviceKey, customersUpdateImage.serviceKey) &&
        Objects.equals(this.sessionId, customersUpdateImage.sessionId) &&
        Objects.equals(this.userIpAddress, customersUpdateImage.userIpAddress);
  }

  
  @Override
  public int hashCode() {
      // Walks the same eight fields as equals. String caches its own hash, so repeated calls on
      // unchanged photo strings do not rescan their text.
      return Objects.hash(new Object[]{
          customerId,
          photoColor,
          photoBw,
          customerImageType,
          fileName,
          serviceKey,
          sessionId,
          userIpAddress
      });
  }

  @Override
  public String toString() {
      StringBuilder builder = new StringBuilder();
      // The fixed literal header is followed by one line per field, in declaration order.
      builder.append("class MskWsEshopWsMskWsModelsCustomersUpdateImage {\n")
          .append("    customerId: ").append(formatValue(customerId)).append("\n")
          .append("    photoColor: ").append(formatValue(photoColor)).append("\n")
          .append("    photoBw: ").append(formatValue(photoBw)).append("\n")
          .append("    customerImageType: ").append(formatValue(customerImageType)).append("\n")
          .append("    fileName: ").append(formatValue(fileName)).append("\n")
          .append("    serviceKey: ").append(formatValue(serviceKey)).append("\n")
          .append("    sessionId: ").append(formatValue(sessionId)).append("\n")
          .append("    userIpAddress: ").append(formatValue(userIpAddress)).append("\n")
          .append("}");
      return builder.toString();
  }
}
