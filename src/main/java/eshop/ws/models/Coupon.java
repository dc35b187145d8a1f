/*
 * Describes one coupon as returned by the service: customer and tariff identifiers and names,
 * validity times, zones, price and VAT, payment and provider details, and several flags. Java code
 * here only reads it: Gson fills the private fields by reflection from the annotated JSON keys,
 * and only some fields have getters. equals, hashCode and toString each walk all 37 fields in
 * declaration order. Two coupons are therefore equal only when every field matches, provider
 * details included.
 */
package eshop.ws.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Coupon {
    /**
     * Only some fields have a SERIALIZED_NAME constant; the others write their key as a literal in
     * the annotation, so a search by constant will miss them.
     */
    public static final String SERIALIZED_NAME_CP = "cp";
    public static final String SERIALIZED_NAME_CUSTOMER_PROFILE_NAME = "customerProfileName";
    public static final String SERIALIZED_NAME_DATE_TIME = "dateTime";
    public static final String SERIALIZED_NAME_DATE_TIME_FROM = "dateTimeFrom";
    public static final String SERIALIZED_NAME_DATE_TIME_TO = "dateTimeTo";
    public static final String SERIALIZED_NAME_TARIFF_NAME = "tariffName";
    public static final String SERIALIZED_NAME_TARIFF_PROFILE_TIME_TYPE_CODE = "tariffProfileTimeTypeCode";
    public static final String SERIALIZED_NAME_TARIFF_PROFILE_TIME_VALUE = "tariffProfileTimeValue";
    public static final String SERIALIZED_NAME_TP = "tp";
    public static final String SERIALIZED_NAME_TRANSACTION_IDENTIFIER = "transactionIdentifier";
    public static final String SERIALIZED_NAME_ZONES = "zones";
    /**
     * The ID-suffixed keys are literals, and Gson's key matching is case-sensitive, so "couponID"
     * will not read a "couponId" key.
     */
    @SerializedName("couponID")
    private String couponID = null;
    @SerializedName("customerID")
    private String customerID = null;
    /**
     * ZonedDateTime comes from the ThreeTen backport; its equals compares local date-time, offset
     * and zone, so the same instant written in two zones counts as different here.
     */
    @SerializedName(SERIALIZED_NAME_DATE_TIME)
    private org.threeten.bp.ZonedDateTime dateTime = null;
    @SerializedName("tariffID")
    private String tariffID = null;
    @SerializedName(SERIALIZED_NAME_TARIFF_NAME)
    private String tariffName = null;
    @SerializedName("tariffIntName")
    private String tariffIntName = null;
    /**
     * tp and cp are boxed Integers, so a missing key reads back as null from the getters, not as
     * 0.
     */
    @SerializedName(SERIALIZED_NAME_TP)
    private Integer tp = null;
    @SerializedName("customerProfileID")
    private String customerProfileID = null;
    @SerializedName(SERIALIZED_NAME_CUSTOMER_PROFILE_NAME)
    private String customerProfileName = null;
    @SerializedName(SERIALIZED_NAME_CP)
    private Integer cp = null;
    @SerializedName("tariffProfileID")
    private String tariffProfileID = null;
    @SerializedName("name")
    private String name = null;
    /**
     * Boxed Boolean: null means the key was absent, and equals and toString keep that apart from
     * false.
     */
    @SerializedName("cancelled")
    private Boolean cancelled = null;
    @SerializedName(SERIALIZED_NAME_DATE_TIME_FROM)
    private org.threeten.bp.ZonedDateTime dateTimeFrom = null;
    @SerializedName(SERIALIZED_NAME_DATE_TIME_TO)
    private org.threeten.bp.ZonedDateTime dateTimeTo = null;
    @SerializedName(SERIALIZED_NAME_ZONES)
    private String zones = null;
    /**
     * Objects.equals on a Double uses Double.equals, so NaN equals NaN but 0.0 does not equal
     * -0.0.
     */
    @SerializedName("price")
    private Double price = null;
    @SerializedName("tokenID")
    private String tokenID = null;
    @SerializedName("sellerID")
    private String sellerID = null;
    @SerializedName(SERIALIZED_NAME_TRANSACTION_IDENTIFIER)
    private String transactionIdentifier = null;
    @SerializedName("receiptExist")
    private Boolean receiptExist = null;
    /**
     * cardType is an Integer code; this class does not define what each number means.
     */
    @SerializedName("cardType")
    private Integer cardType = null;
    @SerializedName("vat")
    private Double vat = null;
    @SerializedName("txID")
    private Integer txID = null;
    /**
     * The provider block, from providerCodeMsk to providerName, has no getters in this class, yet
     * it still counts in equals and hashCode.
     */
    @SerializedName("providerCodeMsk")
    private Integer providerCodeMsk = null;
    @SerializedName("providerID")
    private String providerID = null;
    @SerializedName("providerAddress1")
    private String providerAddress1 = null;
    @SerializedName("providerAddress2")
    private String providerAddress2 = null;
    @SerializedName("providerICO")
    private String providerICO = null;
    @SerializedName("providerDIC")
    private String providerDIC = null;
    /**
     * Long, unlike the Integer identifiers, so values beyond the int range fit.
     */
    @SerializedName("deviceNo")
    private Long deviceNo = null;
    @SerializedName("providerName")
    private String providerName = null;
    /**
     * A separate timestamp from dateTimeTo; both take part in equals, so coupons that differ only
     * here are unequal.
     */
    @SerializedName("dateTimeToOrigin")
    private org.threeten.bp.ZonedDateTime dateTimeToOrigin = null;
    /**
     * isGreenList and markToPrint are boxed, so each has three states: true, false or absent.
     */
    @SerializedName("isGreenList")
    private Boolean isGreenList = null;
    @SerializedName("markToPrint")
    private Boolean markToPrint = null;
    /**
     * Read as a pair through getTariffProfileTimeTypeCode and getTariffProfileTimeValue; the value
     * is a boxed Integer and may be null.
     */
    @SerializedName(SERIALIZED_NAME_TARIFF_PROFILE_TIME_TYPE_CODE)
    private String tariffProfileTimeTypeCode = null;
    @SerializedName(SERIALIZED_NAME_TARIFF_PROFILE_TIME_VALUE)
    private Integer tariffProfileTimeValue = null;

    // Indents nested lines so multi-line values line up in toString output.
    private String formatValue(Object value) {
        boolean z;
        if (value == null) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return "null";
        }
        // Every value, including a date-time or a number, goes through its own toString; for
        // example "a\nb" becomes "a\n    b" so it sits under its field label.
        return value.toString().replace("\n", "\n    ");
    }

    public Integer getCp() {
        return this.cp;
    }

    public String getCustomerProfileName() {
        return this.customerProfileName;
    }

    /**
     * Returns the stored reference; ZonedDateTime is immutable, so callers cannot change the
     * coupon through it.
     */
    public org.threeten.bp.ZonedDateTime getDateTime() {
        return this.dateTime;
    }

    public org.threeten.bp.ZonedDateTime getDateTimeFrom() {
        return this.dateTimeFrom;
    }

    public org.threeten.bp.ZonedDateTime getDateTimeTo() {
        return this.dateTimeTo;
    }

    public boolean equals(Object o) {
        boolean z;
        boolean z2;
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass of Coupon never equals a Coupon.
        if (o == null || (Coupon.class != o.getClass())) {
            return false;
        }
        Coupon coupon = (Coupon) o;
        // The && chain stops at the first field that differs, so the identifier checks run before
        // the date-times and provider details.
        if (Objects.equals(this.couponID, coupon.couponID) && Objects.equals(this.customerID, coupon.customerID) && Objects.equals(this.dateTime, coupon.dateTime) && Objects.equals(this.tariffID, coupon.tariffID) && Objects.equals(this.tariffName, coupon.tariffName) && Objects.equals(this.tariffIntName, coupon.tariffIntName) && Objects.equals(this.tp, coupon.tp) && Objects.equals(this.customerProfileID, coupon.customerProfileID) && Objects.equals(this.customerProfileName, coupon.customerProfileName) && Objects.equals(this.cp, coupon.cp) && Objects.equals(this.tariffProfileID, coupon.tariffProfileID) && Objects.equals(this.name, coupon.name) && Objects.equals(this.cancelled, coupon.cancelled) && Objects.equals(this.dateTimeFrom, coupon.dateTimeFrom) && Objects.equals(this.dateTimeTo, coupon.dateTimeTo) && Objects.equals(this.zones, coupon.zones) && Objects.equals(this.price, coupon.price) && Objects.equals(this.tokenID, coupon.tokenID) && Objects.equals(this.sellerID, coupon.sellerID) && Objects.equals(this.transactionIdentifier, coupon.transactionIdentifier) && Objects.equals(this.receiptExist, coupon.receiptExist) && Objects.equals(this.cardType, coupon.cardType) && Objects.equals(this.vat, coupon.vat) && Objects.equals(this.txID, coupon.txID) && Objects.equals(this.providerCodeMsk, coupon.providerCodeMsk) && Objects.equals(this.providerID, coupon.providerID) && Objects.equals(this.providerAddress1, coupon.providerAddress1) && Objects.equals(this.providerAddress2, coupon.providerAddress2) && Objects.equals(this.providerICO, coupon.providerICO) && Objects.equals(this.providerDIC, coupon.providerDIC) && Objects.equals(this.deviceNo, coupon.deviceNo) && Objects.equals(this.providerName, coupon.providerName) && Objects.equals(this.dateTimeToOrigin, coupon.dateTimeToOrigin) && Objects.equals(this.isGreenList, coupon.isGreenList) && Objects.equals(this.markToPrint, coupon.markToPrint) && Objects.equals(this.tariffProfileTimeTypeCode, coupon.tariffProfileTimeTypeCode) && Objects.equals(this.tariffProfileTimeValue, coupon.tariffProfileTimeValue)) {
            z2 = true;
        } else {
            z2 = false;
        }
        // z2 and then z pass the comparison result through to the return value.
        if (z2) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public String getTariffName() {
        return this.tariffName;
    }

    public String getTariffProfileTimeTypeCode() {
        return this.tariffProfileTimeTypeCode;
    }

    public Integer getTariffProfileTimeValue() {
        return this.tariffProfileTimeValue;
    }

    public int hashCode() {
        // Lists the same 37 fields in the same order as equals; with 37 terms the 31-based sum
        // wraps around int many times, which Java allows without error.
        return Objects.hash(new Object[]{this.couponID, this.customerID, this.dateTime, this.tariffID, this.tariffName, this.tariffIntName, this.tp, this.customerProfileID, this.customerProfileName, this.cp, this.tariffProfileID, this.name, this.cancelled, this.dateTimeFrom, this.dateTimeTo, this.zones, this.price, this.tokenID, this.sellerID, this.transactionIdentifier, this.receiptExist, this.cardType, this.vat, this.txID, this.providerCodeMsk, this.providerID, this.providerAddress1, this.providerAddress2, this.providerICO, this.providerDIC, this.deviceNo, this.providerName, this.dateTimeToOrigin, this.isGreenList, this.markToPrint, this.tariffProfileTimeTypeCode, this.tariffProfileTimeValue});
    }

    public Integer getTp() {
        return this.tp;
    }

    public String getTransactionIdentifier() {
        return this.transactionIdentifier;
    }

    /**
     * Zones arrive as one String, not a list; any splitting is left to the caller.
     */
    public String getZones() {
        return this.zones;
    }

    public String toString() {
        // Prints every field, one per line with a four-space indent; the header label is a fixed
        // string, not taken from the class name.
        return "class MskWebSharedClassCoupon {\n    couponID: " + formatValue(this.couponID) + "\n    customerID: " + formatValue(this.customerID) + "\n    dateTime: " + formatValue(this.dateTime) + "\n    tariffID: " + formatValue(this.tariffID) + "\n    tariffName: " + formatValue(this.tariffName) + "\n    tariffIntName: " + formatValue(this.tariffIntName) + "\n    tp: " + formatValue(this.tp) + "\n    customerProfileID: " + formatValue(this.customerProfileID) + "\n    customerProfileName: " + formatValue(this.customerProfileName) + "\n    cp: " + formatValue(this.cp) + "\n    tariffProfileID: " + formatValue(this.tariffProfileID) + "\n    name: " + formatValue(this.name) + "\n    cancelled: " + formatValue(this.cancelled) + "\n    dateTimeFrom: " + formatValue(this.dateTimeFrom) + "\n    dateTimeTo: " + formatValue(this.dateTimeTo) + "\n    zones: " + formatValue(this.zones) + "\n    price: " + formatValue(this.price) + "\n    tokenID: " + formatValue(this.tokenID) + "\n    sellerID: " + formatValue(this.sellerID) + "\n    transactionIdentifier: " + formatValue(this.transactionIdentifier) + "\n    receiptExist: " + formatValue(this.receiptExist) + "\n    cardType: " + formatValue(this.cardType) + "\n    vat: " + formatValue(this.vat) + "\n    txID: " + formatValue(this.txID) + "\n    providerCodeMsk: " + formatValue(this.providerCodeMsk) + "\n    providerID: " + formatValue(this.providerID) + "\n    providerAddress1: " + formatValue(this.providerAddress1) + "\n    providerAddress2: " + formatValue(this.providerAddress2) + "\n    providerICO: " + formatValue(this.providerICO) + "\n    providerDIC: " + formatValue(this.providerDIC) + "\n    deviceNo: " + formatValue(this.deviceNo) + "\n    providerName: " + formatValue(this.providerName) + "\n    dateTimeToOrigin: " + formatValue(this.dateTimeToOrigin) + "\n    isGreenList: " + formatValue(this.isGreenList) + "\n    markToPrint: " + formatValue(this.markToPrint) + "\n    tariffProfileTimeTypeCode: " + formatValue(this.tariffProfileTimeTypeCode) + "\n    tariffProfileTimeValue: " + formatValue(this.tariffProfileTimeValue) + "\n}";
    }
}
