package eshop.ws.models;

import java.util.Objects;

/**
 * Customer record exposed through getters. Every field starts null, so callers must handle null
 * for any value, including the Boolean flags and Integer codes.
 */
public class CustomersCustomerData  {
  
  @m9.c_2("customerId")
  private String customerId = null;

@m9.c_2("dateCreated")
  private ne.j_2 dateCreated = null;

@m9.c_2("displayName")
  private String displayName = null;

@m9.c_2("title")
  private String title = null;

@m9.c_2("firstName")
  private String firstName = null;

@m9.c_2("middleName")
  private String middleName = null;

@m9.c_2("lastName")
  private String lastName = null;

@m9.c_2("mobile")
  private String mobile = null;

@m9.c_2("email")
  private String email = null;

@m9.c_2("dateOfBirth")
  private ne.j_2 dateOfBirth = null;

@m9.c_2("registeredNumberIsic")
  private String registeredNumberIsic = null;

/**
 * Boxed Boolean: null means unset, and unboxing null throws NullPointerException.
 */
@m9.c_2("isCompany")
  private Boolean isCompany = null;

@m9.c_2("companyName")
  private String companyName = null;

@m9.c_2("companyIco")
  private String companyIco = null;

@m9.c_2("companyDic")
  private String companyDic = null;

@m9.c_2("firstRowText")
  private String firstRowText = null;

@m9.c_2("secondRowText")
  private String secondRowText = null;

/**
 * Two profile slots, each with number, name and validity range; equality compares both slots in
 * full.
 */
@m9.c_2("customerProfileNo")
  private Integer customerProfileNo = null;

@m9.c_2("customerProfileName")
  private String customerProfileName = null;

@m9.c_2("customerProfileValidFrom")
  private ne.j_2 customerProfileValidFrom = null;

@m9.c_2("customerProfileValidTo")
  private ne.j_2 customerProfileValidTo = null;

@m9.c_2("customerProfile2No")
  private Integer customerProfile2No = null;

@m9.c_2("customerProfile2Name")
  private String customerProfile2Name = null;

@m9.c_2("customerProfile2ValidFrom")
  private ne.j_2 customerProfile2ValidFrom = null;

@m9.c_2("customerProfile2ValidTo")
  private ne.j_2 customerProfile2ValidTo = null;

@m9.c_2("isConfirmedManagement")
  private Boolean isConfirmedManagement = null;

@m9.c_2("isIndependent")
  private Boolean isIndependent = null;

@m9.c_2("isCustomerVerified")
  private Boolean isCustomerVerified = null;

/**
 * The requestStatus fields are Integer codes, so null and 0 are distinct values for equals and
 * hashCode.
 */
@m9.c_2("requestStatusPhoto")
  private Integer requestStatusPhoto = null;

@m9.c_2("requestStatusPersonalData")
  private Integer requestStatusPersonalData = null;

@m9.c_2("requestStatusStudentDiscount")
  private Integer requestStatusStudentDiscount = null;

  /**
   * Prints null as "null" and indents continuation lines by four spaces, so "a\nb" becomes "a\n
   * b" beneath its field label.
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
    // Returns the boxed value, so a condition like if (getIsCompany()) throws when the flag is
    // null.
    return isCompany;
  }


  /**
   * Get isCustomerVerified
   * @return isCustomerVerified
  **/

  public Boolean getIsCustomerVerified() {
    // Same unboxing rule as getIsCompany: a null flag throws if used as a primitive boolean.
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
    
    // Requires the exact class, so a subclass instance never equals a CustomersCustomerData.
    if ((o == null) || (CustomersCustomerData.class != o.getClass()))
      return false;
    
    CustomersCustomerData customersCustomerData = (CustomersCustomerData) o;
    // All 31 fields take part. Two records with the same customerId but any other differing field
    // are unequal, and two null fields count as equal.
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

  public ne.j_2 getCustomerProfile2ValidFrom() {
    return customerProfile2ValidFrom;
  }


  /**
   * Get customerProfile2ValidTo
   * @return customerProfile2ValidTo
  **/

  public ne.j_2 getCustomerProfile2ValidTo() {
    return customerProfile2ValidTo;
  }


  @Override
  public int hashCode() {
      // Hashes the same 31 fields that equals compares. A new field has to be added to equals,
      // hashCode and toString together, or equal objects could hash differently. Null elements
      // contribute 0 to the hash.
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
    return customerProfileNo;
  }


  /**
   * Get customerProfileValidFrom
   * @return customerProfileValidFrom
  **/

  public ne.j_2 getCustomerProfileValidFrom() {
    return customerProfileValidFrom;
  }


  /**
   * Get customerProfileValidTo
   * @return customerProfileValidTo
  **/

  public ne.j_2 getCustomerProfileValidTo() {
    return customerProfileValidTo;
  }


  /**
   * Get dateCreated
   * @return dateCreated
  **/

  public ne.j_2 getDateCreated() {
    return dateCreated;
  }


  /**
   * Get dateOfBirth
   * @return dateOfBirth
  **/

  public ne.j_2 getDateOfBirth() {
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
      // The header label is fixed text, so renaming the class leaves it unchanged. Each field goes
      // on its own line, indented by four spaces, and formatValue indents nested multi-line values
      // again.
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
