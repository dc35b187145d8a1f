/*
 * Response that Gson fills with two photo strings (colour and black-and-white), a photo state id
 * and name, the common id, text and technicalText message, and a type. Getters expose the photos
 * and the message. equals, hashCode and toString all use the same eight fields, so they agree with
 * each other.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CustomerPhotoResponse {
  @SerializedName("type")  private MessageType type;
  /**
   * Plain strings that nothing here decodes; equals compares them character by character, so long
   * values make comparison slower.
   */
  @SerializedName("photoColor")
  private String  photoColor = null;
  @SerializedName("photoBw")
  private String  photoBw = null;
  @SerializedName("photoStateId")
  private Integer  photoStateId = null;
  @SerializedName("photoStateName")
  private String  photoStateName = null;
  @SerializedName("id")
  private Integer  id = null;
  @SerializedName("text")
  private String  text = null;
  @SerializedName("technicalText")
  private String  technicalText = null;
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public Integer getId() {
        return id;
    }
  public String getPhotoBw() {
        return photoBw;
    }
  public String getPhotoColor() {
        return photoColor;
    }
  public String getTechnicalText() {
        return technicalText;
    }
  public String getText() {
        return text;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        // The exact class is checked before the cast below, so the cast cannot fail.
        if (obj == null || getClass() != obj.getClass()) {return false;}
        CustomerPhotoResponse other  =(CustomerPhotoResponse) obj;
        // Null-safe comparison of the seven payload fields and the type: null matches null, and null never
        // matches a value.
        return Objects.equals(this.photoColor, other.photoColor) &&
               Objects.equals(this.photoBw, other.photoBw) &&
               Objects.equals(this.photoStateId, other.photoStateId) &&
               Objects.equals(this.photoStateName, other.photoStateName) &&
               Objects.equals(this.id, other.id) &&
               Objects.equals(this.text, other.text) &&
               Objects.equals(this.technicalText, other.technicalText) &&
               Objects.equals(this.type, other.type);
    }
  @Override
    public int hashCode() {
        // Hashes the full photo strings, so the first hash costs time in proportion to their
        // length; String caches its own hash after that.
        return Objects.hash(photoColor, photoBw, photoStateId, photoStateName, id, text, technicalText, type);
    }
  @Override
    public String toString()  {
      // Photo strings are printed in full, each on its own field line.
      return "class MskWsEshopWsMskWsModelsCustomersGetPhotoResponse {\n"+"    photoColor: " + formatValue(photoColor) + "\n"+"    photoBw: " + formatValue(photoBw) + "\n"+"    photoStateId: " + formatValue(photoStateId) + "\n"+"    photoStateName: " + formatValue(photoStateName) + "\n"+"    id: " + formatValue(id) + "\n"+"    text: " + formatValue(text) + "\n"+"    technicalText: " + formatValue(technicalText) + "\n"+"    type: " + formatValue(type) + "\n"+"}";
    }
}
