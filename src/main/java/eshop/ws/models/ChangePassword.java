/*
 * Bundles the fields of a password-change request: new and old password, language, and the service
 * key, session ID and user IP shared with the other request models. The values are set only
 * through void setters, and Gson serializes the private fields under their @SerializedName keys.
 * equals, hashCode and toString each cover all six fields.
 */
package eshop.ws.models;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class ChangePassword   {
  
  @SerializedName("password")
  private String password = null;
  
  @SerializedName("oldPassword")
  private String oldPassword = null;
  
  @SerializedName("language")
  private String language = null;
  
  @SerializedName("serviceKey")
  private String serviceKey = null;
  
  @SerializedName("sessionId")
  private String sessionId = null;
  
  @SerializedName("userIpAddress")
  private String userIpAddress = null;

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setOldPassword(String oldPassword) {
    this.oldPassword = oldPassword;
  }

  public void setPassword(String password) {
    this.password = password;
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so instances of a subclass are never equal to this
    // class's instances.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChangePassword _this = (ChangePassword) o;
    return Objects.equals(this.password, _this.password) &&
        Objects.equals(this.oldPassword, _this.oldPassword) &&
        Objects.equals(this.language, _this.language) &&
        Objects.equals(this.serviceKey, _this.serviceKey) &&
        Objects.equals(this.sessionId, _this.sessionId) &&
        Objects.equals(this.userIpAddress, _this.userIpAddress);
  }

  /**
   * IP adresa uživatele
   **/
  public void setUserIpAddress(String userIpAddress) {
    this.userIpAddress = userIpAddress;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the six fields that equals compares, in the same order, so equal objects
    // share a hash code.
    return Objects.hash(password, oldPassword, language, serviceKey, sessionId, userIpAddress);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // The header text is a literal, so it does not follow the Java class name if that changes.
    sb.append("class MskWsEshopWsMskWsModelsUsersChangePassword {\n");
    
    sb.append("    password: ").append(formatField(password)).append("\n");
    sb.append("    oldPassword: ").append(formatField(oldPassword)).append("\n");
    sb.append("    language: ").append(formatField(language)).append("\n");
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
    // When a field is unset, returns the four-character text null so that toString never throws on
    // an empty object.
    if (o == null) {
      return "null";
    }
    // Replacing each newline with a newline plus four spaces turns a value like "x\ny" into "x\n
    // y", keeping multi-line values indented inside the block.
    return o.toString().replace("\n", "\n    ");
  }
}
