/*
 * Record for one key, holding a numeric id, a byte-array secret, a validity window of two
 * ZonedDateTimes, a collection id and a Boolean flag. Gson fills the fields, and callers read them
 * through getters. Because the secret is an array, equals and hashCode use Arrays.equals and
 * Arrays.hashCode on it, so two keys with the same bytes compare equal. Every other field goes
 * through Objects.equals and Objects.hash.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

public class VisualInspectionKey {
  @SerializedName("visualInspectionKeyID")
  private Integer  visualInspectionKeyID = null;
  /**
   * An array's own equals checks identity, not content, which is why equals and hashCode below use
   * the Arrays helpers.
   */
  @SerializedName("visualInspectionKeySecret")
  private byte[]  visualInspectionKeySecret = null;
  /**
   * Equality on these bounds includes the zone as well as the instant.
   */
  @SerializedName("visualInspectionKeyValidFrom")
  private org.threeten.bp.ZonedDateTime  visualInspectionKeyValidFrom = null;
  @SerializedName("visualInspectionKeyValidTo")
  private org.threeten.bp.ZonedDateTime  visualInspectionKeyValidTo = null;
  @SerializedName("visualInspectionKeyCollectionID")
  private Integer  visualInspectionKeyCollectionID = null;
  @SerializedName("visualInspectionKeyForDiversification")
  private Boolean  visualInspectionKeyForDiversification = null;
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public Integer getVisualInspectionKeyCollectionID() {
        return visualInspectionKeyCollectionID;
    }
  public Integer getVisualInspectionKeyID() {
        return visualInspectionKeyID;
    }
  /**
   * Returns the held array itself, not a copy, so writing into it changes what this key's equals
   * and hashCode see.
   */
  public byte[] getVisualInspectionKeySecret() {
        return visualInspectionKeySecret;
    }
  public org.threeten.bp.ZonedDateTime getVisualInspectionKeyValidFrom() {
        return visualInspectionKeyValidFrom;
    }
  public org.threeten.bp.ZonedDateTime getVisualInspectionKeyValidTo() {
        return visualInspectionKeyValidTo;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        VisualInspectionKey other  =(VisualInspectionKey) obj;
        // Arrays.equals checks the length and then each byte; two null arrays are equal, while
        // null and an empty array are not.
        return Objects.equals(this.visualInspectionKeyID, other.visualInspectionKeyID) &&
               Arrays.equals(this.visualInspectionKeySecret, other.visualInspectionKeySecret) &&
               Objects.equals(this.visualInspectionKeyValidFrom, other.visualInspectionKeyValidFrom) &&
               Objects.equals(this.visualInspectionKeyValidTo, other.visualInspectionKeyValidTo) &&
               Objects.equals(this.visualInspectionKeyCollectionID, other.visualInspectionKeyCollectionID) &&
               Objects.equals(this.visualInspectionKeyForDiversification, other.visualInspectionKeyForDiversification);
    }
  @Override
    public int hashCode() {
        // Arrays.hashCode hashes the content, matching the content comparison in equals; a null
        // array hashes to 0.
        return Objects.hash(visualInspectionKeyID, Arrays.hashCode(visualInspectionKeySecret), visualInspectionKeyValidFrom, visualInspectionKeyValidTo, visualInspectionKeyCollectionID, visualInspectionKeyForDiversification);
    }
  @Override
    public String toString()  {
      // formatValue calls toString on the byte array, which prints its type and identity hash
      // rather than its bytes.
      return "class MskWsEshopModelsVisualInspectionKey {\n"+"    visualInspectionKeyID: " + formatValue(visualInspectionKeyID) + "\n"+"    visualInspectionKeySecret: " + formatValue(visualInspectionKeySecret) + "\n"+"    visualInspectionKeyValidFrom: " + formatValue(visualInspectionKeyValidFrom) + "\n"+"    visualInspectionKeyValidTo: " + formatValue(visualInspectionKeyValidTo) + "\n"+"    visualInspectionKeyCollectionID: " + formatValue(visualInspectionKeyCollectionID) + "\n"+"    visualInspectionKeyForDiversification: " + formatValue(visualInspectionKeyForDiversification) + "\n"+"}";
    }
}
