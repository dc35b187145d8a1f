/*
 * Describes a ticket offer parsed from JSON. It extends Code with a banner URL, an image URL and a
 * nested Data record holding price, time amounts with their units, SMS purchase details and a
 * group of special fields. Unknown keys are ignored at both levels. There are only getters, so
 * values come solely from Jackson filling the package-private fields.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketCode extends Code {

  @JsonProperty
  String bannerUrl;

  @JsonProperty
  Data data;

  @JsonProperty
  String imageUrl;

  public String getBannerUrl() {
    return bannerUrl;
  }

  public Data getData() {
    return data;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Data {
    public final static String SPECIES_BASIC = "basic";
    public final static String SPECIES_SPECIAL = "special";

    public final static String TYPE_ONLINE = "online";

    @JsonProperty
    String type;

    /**
     * The field initializer, not the annotation's defaultValue, is what gives species the value
     * basic when the JSON has no species key. An explicit JSON null still replaces it.
     */
    @JsonProperty(defaultValue = SPECIES_BASIC)
    String species = SPECIES_BASIC;

    @JsonProperty
    String priceName;

    /**
     * When their keys are missing, the primitives price, time and timeDelay fall back to 0 and
     * specialLocation to false, so an absent value cannot be told from zero.
     */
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

    /**
     * timeUnit and priceUnit are kept exactly as received; no parsing or validation happens here.
     */
    @JsonProperty
    String timeUnit;

    @JsonProperty
    String priceUnit;

    @JsonProperty
    String desc;

    @JsonProperty
    String agencyName;

    @JsonProperty
    String smsNumber;

    @JsonProperty
    String smsText;

    @JsonProperty
    String note;

    @JsonProperty
    String specialTitle;

    @JsonProperty
    String specialDesc;

    @JsonProperty
    String specialMerchant;

    @JsonProperty
    String specialAdditionalText1;

    @JsonProperty
    String specialUrl;

    @JsonProperty
    boolean specialLocation;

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

    public String getNote() {
      return note;
    }

    public float getPrice() {
      return price;
    }

    public String getPriceName() {
      return priceName;
    }

    public String getPriceUnit() {
      return priceUnit;
    }

    public String getSmsNumber() {
      return smsNumber;
    }

    public String getSmsText() {
      return smsText;
    }

    public String getSpecialAdditionalText1() {
      return specialAdditionalText1;
    }

    public String getSpecialDesc() {
      return specialDesc;
    }

    public String getSpecialMerchant() {
      return specialMerchant;
    }

    public String getSpecialTitle() {
      return specialTitle;
    }

    public String getSpecialUrl() {
      return specialUrl;
    }

    public String getSpecies() {
      return species;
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

    public String getType() {
      return type;
    }

    public boolean isSpecialLocation() {
      return specialLocation;
    }
  }
}
