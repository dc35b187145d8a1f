/*
 * Request data whose five fields Gson writes under their SerializedName keys. Four of them are set
 * through setters. Value semantics cover all five fields, so two requests with the same values are
 * equal and hash alike regardless of identity.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AutoPaymentProcessRequest {
  /**
   * Held as an opaque string; nothing in this class parses or checks it.
   */
  @SerializedName("paymentGWData")
  private String  paymentGWData = null;
  @SerializedName("noWriteToLogData")
  private Boolean  noWriteToLogData = null;
  @SerializedName("serviceKey")
  private String  serviceKey = null;
  @SerializedName("sessionId")
  private String  sessionId = null;
  @SerializedName("userIpAddress")
  private String  userIpAddress = null;
/**
 * Indents the continuation lines of a field's text by four spaces, so they sit under the field
 * label in toString.
 */
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public void setPaymentGWData(String paymentGWData) {
        this.paymentGWData = paymentGWData;
    }
  public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }
  public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
  public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        AutoPaymentProcessRequest other  =(AutoPaymentProcessRequest) obj;
        return Objects.equals(this.paymentGWData, other.paymentGWData) &&
               Objects.equals(this.noWriteToLogData, other.noWriteToLogData) &&
               Objects.equals(this.serviceKey, other.serviceKey) &&
               Objects.equals(this.sessionId, other.sessionId) &&
               Objects.equals(this.userIpAddress, other.userIpAddress);
    }
  @Override
    public int hashCode() {
        // The argument order changes the hash value but not correctness, as long as it lists
        // exactly the fields that equals compares.
        return Objects.hash(paymentGWData, noWriteToLogData, serviceKey, sessionId, userIpAddress);
    }
  @Override
    public String toString()  {
      return "class MskWsEshopWsMskWsModelsCartAutoPaymentProcessAutoPaymentReg {\n"+"    paymentGWData: " + formatValue(paymentGWData) + "\n"+"    noWriteToLogData: " + formatValue(noWriteToLogData) + "\n"+"    serviceKey: " + formatValue(serviceKey) + "\n"+"    sessionId: " + formatValue(sessionId) + "\n"+"    userIpAddress: " + formatValue(userIpAddress) + "\n"+"}";
    }
}
