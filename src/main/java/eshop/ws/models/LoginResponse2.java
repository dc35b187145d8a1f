/*
 * Login result as Gson reads it from JSON. It holds a customer id, session id, session timeout and
 * end time, a parent email, two Boolean status flags, and the shared id, text and technicalText
 * message with a type. Getters expose the ids, the end of session and the message. equals,
 * hashCode and toString span all eleven fields.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LoginResponse2 {
  @SerializedName("type")  private MessageType type;
  @SerializedName("customerId")
  private String  customerId = null;
  @SerializedName("sessionId")
  private String  sessionId = null;
  @SerializedName("sessionTimeout")
  private Integer  sessionTimeout = null;
  @SerializedName("parentEmail")
  private String  parentEmail = null;
  /**
   * Three-state flags that stay null when the JSON leaves them out, which equals treats as
   * different from false.
   */
  @SerializedName("noConfirmedEmail")
  private Boolean  noConfirmedEmail = null;
  @SerializedName("noParentalConsent")
  private Boolean  noParentalConsent = null;
  /**
   * ZonedDateTime equality includes the zone, so two responses naming the same instant in
   * different zones are unequal.
   */
  @SerializedName("endOfSession")
  private org.threeten.bp.ZonedDateTime  endOfSession = null;
  @SerializedName("id")
  private Integer  id = null;
  @SerializedName("text")
  private String  text = null;
  @SerializedName("technicalText")
  private String  technicalText = null;
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public String getCustomerId() {
        return customerId;
    }
  /**
   * Returns the immutable ZonedDateTime as held, or null if the key was absent.
   */
  public org.threeten.bp.ZonedDateTime getEndOfSession() {
        return endOfSession;
    }
  public Integer getId() {
        return id;
    }
  /**
   * Null when the response JSON has no sessionId key.
   */
  public String getSessionId() {
        return sessionId;
    }
  public String getTechnicalText() {
        return technicalText;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        LoginResponse2 other  =(LoginResponse2) obj;
        // Compares the eleven fields in declaration order; the first mismatch ends the check.
        return Objects.equals(this.customerId, other.customerId) &&
               Objects.equals(this.sessionId, other.sessionId) &&
               Objects.equals(this.sessionTimeout, other.sessionTimeout) &&
               Objects.equals(this.parentEmail, other.parentEmail) &&
               Objects.equals(this.noConfirmedEmail, other.noConfirmedEmail) &&
               Objects.equals(this.noParentalConsent, other.noParentalConsent) &&
               Objects.equals(this.endOfSession, other.endOfSession) &&
               Objects.equals(this.id, other.id) &&
               Objects.equals(this.text, other.text) &&
               Objects.equals(this.technicalText, other.technicalText) &&
               Objects.equals(this.type, other.type);
    }
  public String getText() {
        return text;
    }
  @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal responses give equal hashes.
        return Objects.hash(customerId, sessionId, sessionTimeout, parentEmail, noConfirmedEmail, noParentalConsent, endOfSession, id, text, technicalText, type);
    }
  @Override
    public String toString()  {
      // Each field, the date-time included, gets its own indented line through formatValue.
      return "class MskWsEshopWsMskWsModelsUsersAuthenticateLoginResponse {\n"+"    customerId: " + formatValue(customerId) + "\n"+"    sessionId: " + formatValue(sessionId) + "\n"+"    sessionTimeout: " + formatValue(sessionTimeout) + "\n"+"    parentEmail: " + formatValue(parentEmail) + "\n"+"    noConfirmedEmail: " + formatValue(noConfirmedEmail) + "\n"+"    noParentalConsent: " + formatValue(noParentalConsent) + "\n"+"    endOfSession: " + formatValue(endOfSession) + "\n"+"    id: " + formatValue(id) + "\n"+"    text: " + formatValue(text) + "\n"+"    technicalText: " + formatValue(technicalText) + "\n"+"    type: " + formatValue(type) + "\n"+"}";
    }
}
