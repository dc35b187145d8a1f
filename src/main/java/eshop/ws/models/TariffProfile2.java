/*
 * Gson binds each field to the JSON key in its SerializedName and leaves absent keys null. With no
 * setters, the values come only from parsing.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

/**
 * One tariff profile of a GetTariffProfiles answer, read only through getters.
 */
public class TariffProfile2 {
    @SerializedName("tariffProfileNo")
    private Integer tariffProfileNo = null;
    @SerializedName("tariffProfileName")
    private String tariffProfileName = null;
    @SerializedName("tariffProfileTimeTypeCode")
    private String tariffProfileTimeTypeCode = null;
    /**
     * Boxed like tariffProfileNo, so a missing value reads as null and must be checked before use
     * as an int. It is kept separate from the time type code, which is a string.
     */
    @SerializedName("tariffProfileTimeValue")
    private Integer tariffProfileTimeValue = null;

    public Integer getTariffProfileNo() {
        return tariffProfileNo;
    }

    public String getTariffProfileName() {
        return tariffProfileName;
    }

    public String getTariffProfileTimeTypeCode() {
        return tariffProfileTimeTypeCode;
    }

    public Integer getTariffProfileTimeValue() {
        return tariffProfileTimeValue;
    }
}
