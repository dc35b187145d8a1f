/*
 * Holds one purchase record read from JSON: its status, identifiers, buyer email, currency, total
 * price, creation timestamp and the list of Merchandise items bought. Both classes ignore unknown
 * keys and expose only getters, so they are filled solely by Jackson through the package-private
 * fields.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Transaction {

  @JsonProperty
  String status;

  /**
   * Has no initializer, so it stays null when the key is absent rather than becoming an empty
   * list.
   */
  @JsonProperty
  List<Merchandise> merchandise;

  @JsonProperty
  String transactionID;

  @JsonProperty
  String email;

  @JsonProperty
  String currencyName;

  @JsonProperty
  float price;

  /**
   * Primitive numbers such as price and createdTimestamp read 0 when their keys are absent.
   */
  @JsonProperty
  long createdTimestamp;

  public long getCreatedTimestamp() {
    return createdTimestamp;
  }

  public String getCurrencyName() {
    return currencyName;
  }

  public String getEmail() {
    return email;
  }

  public List<Merchandise> getMerchandise() {
    return merchandise;
  }

  public float getPrice() {
    return price;
  }

  public String getStatus() {
    return status;
  }

  public String getTransactionID() {
    return transactionID;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Merchandise {

    @JsonProperty
    String merchandiseID;

    @JsonProperty
    String priceName;

    @JsonProperty
    float price;

    @JsonProperty
    String category;

    @JsonProperty
    String categoryName;

    @JsonProperty
    int time;

    @JsonProperty
    int timeDelay;

    @JsonProperty
    String timeUnit;

    /**
     * validFrom and validTo are plain longs copied as received, with no unit conversion or range
     * check; both are 0 when missing.
     */
    @JsonProperty
    long validFrom;

    @JsonProperty
    long validTo;

    @JsonProperty
    String desc;

    @JsonProperty
    String agencyName;

    @JsonProperty
    String note;

    public String getAgencyName() {
      return agencyName;
    }

    public String getCategory() {
      return category;
    }

    public String getCategoryName() {
      return categoryName;
    }

    public String getDesc() {
      return desc;
    }

    public String getMerchandiseID() {
      return merchandiseID;
    }

    public String getNote() {
      return note;
    }

    public float getPrice() {
      return price;
    }

    public String getPriceName() {
      return priceName;
    }

    public int getTime() {
      return time;
    }

    public int getTimeDelay() {
      return timeDelay;
    }

    public String getTimeUnit() {
      return timeUnit;
    }

    public long getValidFrom() {
      return validFrom;
    }

    public long getValidTo() {
      return validTo;
    }
  }
}
