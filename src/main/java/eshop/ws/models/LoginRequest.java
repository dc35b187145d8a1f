/*
 * Credentials request with five string fields that Gson writes under their SerializedName keys.
 * Callers fill userName, password, serviceKey and userIpAddress through setters. equals, hashCode
 * and toString also cover sessionId.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LoginRequest {
  @SerializedName("userName")
  private String  userName = null;
  @SerializedName("password")
  private String  password = null;
  @SerializedName("serviceKey")
  private String  serviceKey = null;
  @SerializedName("sessionId")
  private String  sessionId = null;
  @SerializedName("userIpAddress")
  private String  userIpAddress = null;
/**
 * Adds four spaces after each line break in a value, and prints null as the word null.
 */
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public void setPassword(String password) {
        this.password = password;
    }
  public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }
  public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }
  public void setUserName(String userName) {
        this.userName = userName;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        LoginRequest other  =(LoginRequest) obj;
        // All five fields must match; each is compared as a string, with null equal only to null.
        return Objects.equals(this.userName, other.userName) &&
               Objects.equals(this.password, other.password) &&
               Objects.equals(this.serviceKey, other.serviceKey) &&
               Objects.equals(this.sessionId, other.sessionId) &&
               Objects.equals(this.userIpAddress, other.userIpAddress);
    }
  @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal requests hash alike.
        return Objects.hash(userName, password, serviceKey, sessionId, userIpAddress);
    }
  @Override
    public String toString()  {
      return "class MskWsEshopWsMskWsModelsUsersAuthenticateLogin {\n"+"    userName: " + formatValue(userName) + "\n"+"    password: " + formatValue(password) + "\n"+"    serviceKey: " + formatValue(serviceKey) + "\n"+"    sessionId: " + formatValue(sessionId) + "\n"+"    userIpAddress: " + formatValue(userIpAddress) + "\n"+"}";
    }
}
