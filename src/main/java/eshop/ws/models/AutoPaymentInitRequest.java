/*
 * Request data object whose ten fields Gson maps to the JSON keys named in each SerializedName.
 * Callers fill it through the setters. equals and hashCode read all ten fields, so two requests
 * built with the same values are equal and hash alike whatever their identity. toString prints
 * each field on its own line through formatValue.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AutoPaymentInitRequest {
  @SerializedName("orderID")
  private String  orderID = null;
  @SerializedName("eshopRedirectUrl")
  private String  eshopRedirectUrl = null;
  @SerializedName("language")
  private String  language = null;
  @SerializedName("responseMethod")
  private String  responseMethod = null;
  /**
   * Boxed, so it has three states: null, true and false. equals treats a null here as different
   * from false.
   */
  @SerializedName("userAgrees")
  private Boolean  userAgrees = null;
  @SerializedName("autoPaymentAgreementId") 
  private String  autoPaymentAgreementId = null;
  @SerializedName("noWriteToLogData")
  private Boolean  noWriteToLogData = null;
  @SerializedName("serviceKey")
  private String  serviceKey = null;
  @SerializedName("sessionId")
  private String  sessionId = null;
  @SerializedName("userIpAddress")
  private String  userIpAddress = null;
/**
 * Returns the word null for a missing value, otherwise the value's text with four spaces added
 * after each line break, so a nested multi-line toString stays indented under its field label; for
 * example "a\nb" becomes "a\n    b".
 */
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public void setAutoPaymentAgreementId(String autoPaymentAgreementId) {
        this.autoPaymentAgreementId = autoPaymentAgreementId;
    }
  public void setEshopRedirectUrl(String eshopRedirectUrl) {
        this.eshopRedirectUrl = eshopRedirectUrl;
    }
  public void setLanguage(String language) {
        this.language = language;
    }
  public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
  public void setResponseMethod(String responseMethod) {
        this.responseMethod = responseMethod;
    }
  @Override
    public boolean equals(Object obj) {
        // Same reference means equal without comparing any field.
        if (this == obj){return true;}
        // getClass rather than instanceof means an instance of a subclass never equals one of this
        // class, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {return false;}
        AutoPaymentInitRequest other  =(AutoPaymentInitRequest) obj;
        return Objects.equals(this.orderID, other.orderID) &&
               Objects.equals(this.eshopRedirectUrl, other.eshopRedirectUrl) &&
               Objects.equals(this.language, other.language) &&
               Objects.equals(this.responseMethod, other.responseMethod) &&
               Objects.equals(this.userAgrees, other.userAgrees) &&
               Objects.equals(this.autoPaymentAgreementId, other.autoPaymentAgreementId) &&
               Objects.equals(this.noWriteToLogData, other.noWriteToLogData) &&
               Objects.equals(this.serviceKey, other.serviceKey) &&
               Objects.equals(this.sessionId, other.sessionId) &&
               Objects.equals(this.userIpAddress, other.userIpAddress);
    }
  public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }
  public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
  public void setUserAgrees(Boolean userAgrees) {
        this.userAgrees = userAgrees;
    }
  @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal requests give equal hashes;
        // changing a field after using the request as a HashMap key or HashSet element changes its
        // hash, and it can no longer be found there.
        return Objects.hash(orderID, eshopRedirectUrl, language, responseMethod, userAgrees, autoPaymentAgreementId, noWriteToLogData, serviceKey, sessionId, userIpAddress);
    }
  public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }
  @Override
    public String toString()  {
      // Every field gets its own line under a fixed class label, including fields that are null.
      return "class MskWsEshopWsMskWsModelsCartAutoPaymentInitAutoPaymentReg {\n"+"    orderID: " + formatValue(orderID) + "\n"+"    eshopRedirectUrl: " + formatValue(eshopRedirectUrl) + "\n"+"    language: " + formatValue(language) + "\n"+"    responseMethod: " + formatValue(responseMethod) + "\n"+"    userAgrees: " + formatValue(userAgrees) + "\n"+"    autoPaymentAgreementId: " + formatValue(autoPaymentAgreementId) + "\n"+"    noWriteToLogData: " + formatValue(noWriteToLogData) + "\n"+"    serviceKey: " + formatValue(serviceKey) + "\n"+"    sessionId: " + formatValue(sessionId) + "\n"+"    userIpAddress: " + formatValue(userIpAddress) + "\n"+"}";
    }
}
