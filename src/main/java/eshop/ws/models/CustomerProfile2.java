/*
 * Value object for a customer profile: a number, a name and two Boolean flags. Gson fills them
 * from the keys in SerializedName, and callers read them through getters. equals and hashCode use
 * all four fields.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CustomerProfile2 {
  @SerializedName("customerProfileNo")
  private Integer  customerProfileNo = null;
  @SerializedName("customerProfileName")
  private String  customerProfileName = null;
  /**
   * Boxed Booleans keep three states: a null flag is not equal to false, and unboxing a null
   * getter result into a boolean throws NullPointerException.
   */
  @SerializedName("customerProfileEmployee")
  private Boolean  customerProfileEmployee = null;
  @SerializedName("customerProfileDiscount")
  private Boolean  customerProfileDiscount = null;
private String formatValue(Object val){if(val==null)return "null"; return val.toString().replace("\n","\n    ");}
  public String getCustomerProfileName() {
        return customerProfileName;
    }
  public Integer getCustomerProfileNo() {
        return customerProfileNo;
    }
  public Boolean getCustomerProfileDiscount() {
        return customerProfileDiscount;
    }
  public Boolean getCustomerProfileEmployee() {
        return customerProfileEmployee;
    }
  @Override
    public boolean equals(Object obj) {
        if (this == obj){return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        CustomerProfile2 other  =(CustomerProfile2) obj;
        // Compares the number first, then the name and the two flags; all four must match.
        return Objects.equals(this.customerProfileNo, other.customerProfileNo) &&
               Objects.equals(this.customerProfileName, other.customerProfileName) &&
               Objects.equals(this.customerProfileEmployee, other.customerProfileEmployee) &&
               Objects.equals(this.customerProfileDiscount, other.customerProfileDiscount);
    }
  @Override
    public int hashCode() {
        return Objects.hash(customerProfileNo, customerProfileName, customerProfileEmployee, customerProfileDiscount);
    }
  @Override
    public String toString()  {
      // Every field gets its own indented line, including null ones.
      return "class MskWsEshopWSMskCmModelsCustomerProfile {\n"+"    customerProfileNo: " + formatValue(customerProfileNo) + "\n"+"    customerProfileName: " + formatValue(customerProfileName) + "\n"+"    customerProfileEmployee: " + formatValue(customerProfileEmployee) + "\n"+"    customerProfileDiscount: " + formatValue(customerProfileDiscount) + "\n"+"}";
    }
}
