/*
 * Gathers customer details that Gson maps to JSON keys: name and contact strings, a date of birth,
 * company details, two display rows, and the serviceKey, sessionId and userIpAddress trio. Each
 * field has a plain setter that stores its argument without validation, so callers set only what
 * they need and the rest stays null. equals, hashCode and toString each cover all 19 fields in
 * declaration order.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CustomersCustomerInput  {
  
  /**
   * Uses the same keys as the first fields of CustomersCustomerData, but this class has no
   * creation date, profile slots, flags or status codes.
   */
  @SerializedName("customerId")
  private String customerId = null;

@SerializedName("displayName")
  private String displayName = null;

@SerializedName("title")
  private String title = null;

@SerializedName("firstName")
  private String firstName = null;

@SerializedName("middleName")
  private String middleName = null;

@SerializedName("lastName")
  private String lastName = null;

@SerializedName("mobile")
  private String mobile = null;

@SerializedName("email")
  private String email = null;

/**
 * A ThreeTen backport ZonedDateTime; its JSON form depends on how the Gson instance in use handles
 * that type.
 */
@SerializedName("dateOfBirth")
  private org.threeten.bp.ZonedDateTime dateOfBirth = null;

@SerializedName("registeredNumberIsic")
  private String registeredNumberIsic = null;

/**
 * A Boolean wrapper, so leaving it unset (null) is distinct from false.
 */
@SerializedName("isCompany")
  private Boolean isCompany = null;

@SerializedName("companyName")
  private String companyName = null;

@SerializedName("companyIco")
  private String companyIco = null;

@SerializedName("companyDic")
  private String companyDic = null;

@SerializedName("firstRowText")
  private String firstRowText = null;

@SerializedName("secondRowText")
  private String secondRowText = null;

/**
 * The last three fields, serviceKey, sessionId and userIpAddress, are the same trio found on the
 * card, payment gateway and image update classes in this package.
 */
@SerializedName("serviceKey")
  private String serviceKey = null;

@SerializedName("sessionId")
  private String sessionId = null;

@SerializedName("userIpAddress")
  private String userIpAddress = null;

  /**
   * Null becomes the text null. Any other value has four spaces added after each newline, so
   * multi-line values indent under their label in toString.
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Set companyDic
   * @param companyDic parameter
  **/

  public void setCompanyDic(String companyDic) {
    this.companyDic = companyDic;
  }


  /**
   * Set companyIco
   * @param companyIco parameter
  **/

  public void setCompanyIco(String companyIco) {
    this.companyIco = companyIco;
  }


  /**
   * Set companyName
   * @param companyName parameter
  **/

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }


  /**
   * Set customerId
   * @param customerId parameter
  **/

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }


  /**
   * Set dateOfBirth
   * @param dateOfBirth parameter
  **/

  public void setDateOfBirth(org.threeten.bp.ZonedDateTime dateOfBirth) {
    // Stores the reference directly; because ZonedDateTime is immutable, a caller that keeps its
    // own reference cannot change this object later.
    this.dateOfBirth = dateOfBirth;
  }


  /**
   * Set displayName
   * @param displayName parameter
  **/

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }


  /**
   * Set email
   * @param email parameter
  **/

  public void setEmail(String email) {
    this.email = email;
  }


  /**
   * Set firstName
   * @param firstName parameter
  **/

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }


  /**
   * Set firstRowText
   * @param firstRowText parameter
  **/

  public void setFirstRowText(String firstRowText) {
    this.firstRowText = firstRowText;
  }


  /**
   * Set isCompany
   * @param isCompany parameter
  **/

  public void setIsCompany(Boolean isCompany) {
    // Accepts null, which returns the flag to its unset state.
    this.isCompany = isCompany;
  }


  /**
   * Set lastName
   * @param lastName parameter
  **/

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }


  /**
   * Set middleName
   * @param middleName parameter
  **/

  public void setMiddleName(String middleName) {
    this.middleName = middleName;
  }


  /**
   * Set mobile
   * @param mobile parameter
  **/

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }


  /**
   * Set registeredNumberIsic
   * @param registeredNumberIsic parameter
  **/

  public void setRegisteredNumberIsic(String registeredNumberIsic) {
    this.registeredNumberIsic = registeredNumberIsic;
  }


  /**
   * Set secondRowText
   * @param secondRowText parameter
  **/

  public void setSecondRowText(String secondRowText) {
    this.secondRowText = secondRowText;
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
   * Set title
   * @param title parameter
  **/

  public void setTitle(String title) {
    this.title = title;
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
    
    // The exact-class check through getClass keeps a subclass from ever comparing equal.
    if ((o == null) || (CustomersCustomerInput.class != o.getClass()))
      return false;
    
    CustomersCustomerInput customersCustomerInput = (CustomersCustomerInput) o;
    // Compares all 19 fields null-safely; two freshly constructed inputs with nothing set are
    // equal.
    return Objects.equals(this.customerId, customersCustomerInput.customerId) &&
        Objects.equals(this.displayName, customersCustomerInput.displayName) &&
        Objects.equals(this.title, customersCustomerInput.title) &&
        Objects.equals(this.firstName, customersCustomerInput.firstName) &&
        Objects.equals(this.middleName, customersCustomerInput.middleName) &&
        Objects.equals(this.lastName, customersCustomerInput.lastName) &&
        Objects.equals(this.mobile, customersCustomerInput.mobile) &&
        Objects.equals(this.email, customersCustomerInput.email) &&
        Objects.equals(this.dateOfBirth, customersCustomerInput.dateOfBirth) &&
        Objects.equals(this.registeredNumberIsic, customersCustomerInput.registeredNumberIsic) &&
        Objects.equals(this.isCompany, customersCustomerInput.isCompany) &&
        Objects.equals(this.companyName, customersCustomerInput.companyName) &&
        Objects.equals(this.companyIco, customersCustomerInput.companyIco) &&
        Objects.equals(this.companyDic, customersCustomerInput.companyDic) &&
        Objects.equals(this.firstRowText, customersCustomerInput.firstRowText) &&
        Objects.equals(this.secondRowText, customersCustomerInput.secondRowText) &&
        Objects.equals(this.serviceKey, customersCustomerInput.serviceKey) &&
        Objects.equals(this.sessionId, customersCustomerInput.sessionId) &&
        Objects.equals(this.userIpAddress, customersCustomerInput.userIpAddress);
  }

  
  @Override
  public int hashCode() {
      // Hashes the same 19 fields in the same order as equals; keep this list, equals and toString
      // in step whenever a field changes.
      return Objects.hash(new Object[]{
          customerId,
          displayName,
          title,
          firstName,
          middleName,
          lastName,
          mobile,
          email,
          dateOfBirth,
          registeredNumberIsic,
          isCompany,
          companyName,
          companyIco,
          companyDic,
          firstRowText,
          secondRowText,
          serviceKey,
          sessionId,
          userIpAddress
      });
  }

  @Override
  public String toString() {
      StringBuilder builder = new StringBuilder();
      // A fixed header literal precedes one line per field, in declaration order.
      builder.append("class MskWsEshopWsMskWsModelsCustomersCustomerInput {\n")
          .append("    customerId: ").append(formatValue(customerId)).append("\n")
          .append("    displayName: ").append(formatValue(displayName)).append("\n")
          .append("    title: ").append(formatValue(title)).append("\n")
          .append("    firstName: ").append(formatValue(firstName)).append("\n")
          .append("    middleName: ").append(formatValue(middleName)).append("\n")
          .append("    lastName: ").append(formatValue(lastName)).append("\n")
          .append("    mobile: ").append(formatValue(mobile)).append("\n")
          .append("    email: ").append(formatValue(email)).append("\n")
          .append("    dateOfBirth: ").append(formatValue(dateOfBirth)).append("\n")
          .append("    registeredNumberIsic: ").append(formatValue(registeredNumberIsic)).append("\n")
          .append("    isCompany: ").append(formatValue(isCompany)).append("\n")
          .append("    companyName: ").append(formatValue(companyName)).append("\n")
          .append("    companyIco: ").append(formatValue(companyIco)).append("\n")
          .append("    companyDic: ").append(formatValue(companyDic)).append("\n")
          .append("    firstRowText: ").append(formatValue(firstRowText)).append("\n")
          .append("    secondRowText: ").append(formatValue(secondRowText)).append("\n")
          .append("    serviceKey: ").append(formatValue(serviceKey)).append("\n")
          .append("    sessionId: ").append(formatValue(sessionId)).append("\n")
          .append("    userIpAddress: ").append(formatValue(userIpAddress)).append("\n")
          .append("}");
      return builder.toString();
  }
}
