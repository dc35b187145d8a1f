/*
 * Holds one customer's data as Gson reads it from JSON: identity and contact strings, creation and
 * birth dates, company details, two display rows, and two profile slots, each with a number, a
 * name and a validity window. It also holds three Boolean flags and three Integer status codes. No
 * method here assigns a field, so each value is whatever Gson wrote for its @SerializedName key,
 * or null when the key was absent. Getters return the stored references unchanged. equals,
 * hashCode and toString all cover the 31 fields in declaration order.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CustomersCustomerData  {
  
  @SerializedName("customerId")
  private String customerId = null;

/**
 * ZonedDateTime from the ThreeTen backport is immutable, so handing it out through a getter cannot
 * alter this object. How the value is read from JSON depends on how the Gson instance in use
 * handles that type.
 */
@SerializedName("dateCreated")
  private org.threeten.bp.ZonedDateTime dateCreated = null;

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
 * A full zoned date-time even for a birth date, so equality also compares time of day, offset and
 * zone.
 */
@SerializedName("dateOfBirth")
  private org.threeten.bp.ZonedDateTime dateOfBirth = null;

@SerializedName("registeredNumberIsic")
  private String registeredNumberIsic = null;

/**
 * A Boolean wrapper with three states; unboxing a null into boolean throws NullPointerException.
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
 * An Integer wrapper that is null when the key is missing; first of the four fields describing the
 * first profile slot.
 */
@SerializedName("customerProfileNo")
  private Integer customerProfileNo = null;

@SerializedName("customerProfileName")
  private String customerProfileName = null;

/**
 * Start of the first profile's validity window; the class keeps it independent of
 * customerProfileValidTo and never compares the two.
 */
@SerializedName("customerProfileValidFrom")
  private org.threeten.bp.ZonedDateTime customerProfileValidFrom = null;

@SerializedName("customerProfileValidTo")
  private org.threeten.bp.ZonedDateTime customerProfileValidTo = null;

/**
 * The second profile slot mirrors the four customerProfile fields above; no method here links the
 * two slots.
 */
@SerializedName("customerProfile2No")
  private Integer customerProfile2No = null;

@SerializedName("customerProfile2Name")
  private String customerProfile2Name = null;

@SerializedName("customerProfile2ValidFrom")
  private org.threeten.bp.ZonedDateTime customerProfile2ValidFrom = null;

@SerializedName("customerProfile2ValidTo")
  private org.threeten.bp.ZonedDateTime customerProfile2ValidTo = null;

/**
 * One of three Boolean flags; like isCompany, each can be null as well as true or false.
 */
@SerializedName("isConfirmedManagement")
  private Boolean isConfirmedManagement = null;

@SerializedName("isIndependent")
  private Boolean isIndependent = null;

@SerializedName("isCustomerVerified")
  private Boolean isCustomerVerified = null;

/**
 * Integer status codes whose values this class does not interpret; they are returned exactly as
 * stored.
 */
@SerializedName("requestStatusPhoto")
  private Integer requestStatusPhoto = null;

@SerializedName("requestStatusPersonalData")
  private Integer requestStatusPersonalData = null;

@SerializedName("requestStatusStudentDiscount")
  private Integer requestStatusStudentDiscount = null;

  /**
   * Called only from toString, since it is private. Null becomes the text null, and each newline
   * inside a value gains four spaces after it so nested lines stay indented; for example "x\ny"
   * prints as "x\n    y".
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Get title
   * @return title
  **/

  public String getTitle() {
    return title;
  }


  /**
   * Get isCompany
   * @return isCompany
  **/

  public Boolean getIsCompany() {
    // Returns the wrapper as stored; a caller that uses it directly in an if statement needs a
    // null check first.
    return isCompany;
  }


  /**
   * Get isCustomerVerified
   * @return isCustomerVerified
  **/

  public Boolean getIsCustomerVerified() {
    return isCustomerVerified;
  }


  /**
   * Get companyDic
   * @return companyDic
  **/

  public String getCompanyDic() {
    return companyDic;
  }


  /**
   * Get companyIco
   * @return companyIco
  **/

  public String getCompanyIco() {
    return companyIco;
  }


  /**
   * Get companyName
   * @return companyName
  **/

  public String getCompanyName() {
    return companyName;
  }


  /**
   * Get customerId
   * @return customerId
  **/

  public String getCustomerId() {
    return customerId;
  }


  /**
   * Get customerProfile2Name
   * @return customerProfile2Name
  **/

  public String getCustomerProfile2Name() {
    return customerProfile2Name;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o)
      return true;
    
    // The getClass comparison means only exact CustomersCustomerData instances can be equal, which
    // keeps equals symmetric.
    if ((o == null) || (CustomersCustomerData.class != o.getClass()))
      return false;
    
    CustomersCustomerData customersCustomerData = (CustomersCustomerData) o;
    // Compares all 31 fields with null-safe Objects.equals. The date fields use
    // ZonedDateTime.equals, which also requires the same offset and zone, so the same instant
    // written in two zones makes the objects unequal.
    return Objects.equals(this.customerId, customersCustomerData.customerId) &&
        Objects.equals(this.dateCreated, customersCustomerData.dateCreated) &&
        Objects.equals(this.displayName, customersCustomerData.displayName) &&
        Objects.equals(this.title, customersCustomerData.title) &&
        Objects.equals(this.firstName, customersCustomerData.firstName) &&
        Objects.equals(this.middleName, customersCustomerData.middleName) &&
        Objects.equals(this.lastName, customersCustomerData.lastName) &&
        Objects.equals(this.mobile, customersCustomerData.mobile) &&
        Objects.equals(this.email, customersCustomerData.email) &&
        Objects.equals(this.dateOfBirth, customersCustomerData.dateOfBirth) &&
        Objects.equals(this.registeredNumberIsic, customersCustomerData.registeredNumberIsic) &&
        Objects.equals(this.isCompany, customersCustomerData.isCompany) &&
        Objects.equals(this.companyName, customersCustomerData.companyName) &&
        Objects.equals(this.companyIco, customersCustomerData.companyIco) &&
        Objects.equals(this.companyDic, customersCustomerData.companyDic) &&
        Objects.equals(this.firstRowText, customersCustomerData.firstRowText) &&
        Objects.equals(this.secondRowText, customersCustomerData.secondRowText) &&
        Objects.equals(this.customerProfileNo, customersCustomerData.customerProfileNo) &&
        Objects.equals(this.customerProfileName, customersCustomerData.customerProfileName) &&
        Objects.equals(this.customerProfileValidFrom, customersCustomerData.customerProfileValidFrom) &&
        Objects.equals(this.customerProfileValidTo, customersCustomerData.customerProfileValidTo) &&
        Objects.equals(this.customerProfile2No, customersCustomerData.customerProfile2No) &&
        Objects.equals(this.customerProfile2Name, customersCustomerData.customerProfile2Name) &&
        Objects.equals(this.customerProfile2ValidFrom, customersCustomerData.customerProfile2ValidFrom) &&
        Objects.equals(this.customerProfile2ValidTo, customersCustomerData.customerProfile2ValidTo) &&
        Objects.equals(this.isConfirmedManagement, customersCustomerData.isConfirmedManagement) &&
        Objects.equals(this.isIndependent, customersCustomerData.isIndependent) &&
        Objects.equals(this.isCustomerVerified, customersCustomerData.isCustomerVerified) &&
        Objects.equals(this.requestStatusPhoto, customersCustomerData.requestStatusPhoto) &&
        Objects.equals(this.requestStatusPersonalData, customersCustomerData.requestStatusPersonalData) &&
        Objects.equals(this.requestStatusStudentDiscount, customersCustomerData.requestStatusStudentDiscount);
  }

  
  /**
   * Get customerProfile2No
   * @return customerProfile2No
  **/

  public Integer getCustomerProfile2No() {
    return customerProfile2No;
  }


  /**
   * Get customerProfile2ValidFrom
   * @return customerProfile2ValidFrom
  **/

  public org.threeten.bp.ZonedDateTime getCustomerProfile2ValidFrom() {
    // Returns the immutable ZonedDateTime itself; no copy is needed to protect this object's
    // state.
    return customerProfile2ValidFrom;
  }


  /**
   * Get customerProfile2ValidTo
   * @return customerProfile2ValidTo
  **/

  public org.threeten.bp.ZonedDateTime getCustomerProfile2ValidTo() {
    return customerProfile2ValidTo;
  }


  @Override
  public int hashCode() {
      // Hashes the same 31 fields in the same order as equals, so objects that equals treats as
      // equal always share a hash. A new field has to be added to equals, hashCode and toString
      // together to keep them in step.
      return Objects.hash(new Object[]{
          customerId,
          dateCreated,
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
          customerProfileNo,
          customerProfileName,
          customerProfileValidFrom,
          customerProfileValidTo,
          customerProfile2No,
          customerProfile2Name,
          customerProfile2ValidFrom,
          customerProfile2ValidTo,
          isConfirmedManagement,
          isIndependent,
          isCustomerVerified,
          requestStatusPhoto,
          requestStatusPersonalData,
          requestStatusStudentDiscount
      });
  }

  /**
   * Get customerProfileName
   * @return customerProfileName
  **/

  public String getCustomerProfileName() {
    return customerProfileName;
  }


  /**
   * Get customerProfileNo
   * @return customerProfileNo
  **/

  public Integer getCustomerProfileNo() {
    // Unboxing a missing profile number into int throws NullPointerException, as with the other
    // Integer getters.
    return customerProfileNo;
  }


  /**
   * Get customerProfileValidFrom
   * @return customerProfileValidFrom
  **/

  public org.threeten.bp.ZonedDateTime getCustomerProfileValidFrom() {
    return customerProfileValidFrom;
  }


  /**
   * Get customerProfileValidTo
   * @return customerProfileValidTo
  **/

  public org.threeten.bp.ZonedDateTime getCustomerProfileValidTo() {
    return customerProfileValidTo;
  }


  /**
   * Get dateCreated
   * @return dateCreated
  **/

  public org.threeten.bp.ZonedDateTime getDateCreated() {
    // May be null when the JSON had no dateCreated key, so callers that format it must check
    // first.
    return dateCreated;
  }


  /**
   * Get dateOfBirth
   * @return dateOfBirth
  **/

  public org.threeten.bp.ZonedDateTime getDateOfBirth() {
    return dateOfBirth;
  }


  /**
   * Get displayName
   * @return displayName
  **/

  public String getDisplayName() {
    return displayName;
  }


  /**
   * Get email
   * @return email
  **/

  public String getEmail() {
    return email;
  }


  /**
   * Get firstName
   * @return firstName
  **/

  public String getFirstName() {
    return firstName;
  }


  /**
   * Get firstRowText
   * @return firstRowText
  **/

  public String getFirstRowText() {
    return firstRowText;
  }


  /**
   * Get lastName
   * @return lastName
  **/

  public String getLastName() {
    return lastName;
  }


  /**
   * Get middleName
   * @return middleName
  **/

  public String getMiddleName() {
    return middleName;
  }


  /**
   * Get mobile
   * @return mobile
  **/

  public String getMobile() {
    return mobile;
  }


  /**
   * Get registeredNumberIsic
   * @return registeredNumberIsic
  **/

  public String getRegisteredNumberIsic() {
    return registeredNumberIsic;
  }


  /**
   * Get requestStatusPersonalData
   * @return requestStatusPersonalData
  **/

  public Integer getRequestStatusPersonalData() {
    // Returns Integer rather than int, so a missing status arrives as null rather than 0.
    return requestStatusPersonalData;
  }


  /**
   * Get requestStatusPhoto
   * @return requestStatusPhoto
  **/

  public Integer getRequestStatusPhoto() {
    return requestStatusPhoto;
  }


  /**
   * Get requestStatusStudentDiscount
   * @return requestStatusStudentDiscount
  **/

  public Integer getRequestStatusStudentDiscount() {
    return requestStatusStudentDiscount;
  }


  /**
   * Get secondRowText
   * @return secondRowText
  **/

  public String getSecondRowText() {
    return secondRowText;
  }


  @Override
  public String toString() {
      StringBuilder builder = new StringBuilder();
      // The header is a fixed literal rather than the runtime class name, so a class rename does
      // not change it; fields print one per line in declaration order.
      builder.append("class MskWsEshopWsMskWsModelsCustomersCustomerData {\n")
          .append("    customerId: ").append(formatValue(customerId)).append("\n")
          .append("    dateCreated: ").append(formatValue(dateCreated)).append("\n")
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
          .append("    customerProfileNo: ").append(formatValue(customerProfileNo)).append("\n")
          .append("    customerProfileName: ").append(formatValue(customerProfileName)).append("\n")
          .append("    customerProfileValidFrom: ").append(formatValue(customerProfileValidFrom)).append("\n")
          .append("    customerProfileValidTo: ").append(formatValue(customerProfileValidTo)).append("\n")
          .append("    customerProfile2No: ").append(formatValue(customerProfile2No)).append("\n")
          .append("    customerProfile2Name: ").append(formatValue(customerProfile2Name)).append("\n")
          .append("    customerProfile2ValidFrom: ").append(formatValue(customerProfile2ValidFrom)).append("\n")
          .append("    customerProfile2ValidTo: ").append(formatValue(customerProfile2ValidTo)).append("\n")
          .append("    isConfirmedManagement: ").append(formatValue(isConfirmedManagement)).append("\n")
          .append("    isIndependent: ").append(formatValue(isIndependent)).append("\n")
          .append("    isCustomerVerified: ").append(formatValue(isCustomerVerified)).append("\n")
          .append("    requestStatusPhoto: ").append(formatValue(requestStatusPhoto)).append("\n")
          .append("    requestStatusPersonalData: ").append(formatValue(requestStatusPersonalData)).append("\n")
          .append("    requestStatusStudentDiscount: ").append(formatValue(requestStatusStudentDiscount)).append("\n")
          .append("}");
      return builder.toString();
  }

}
