/*
 * Holds one purchased ticket as mutable public fields on top of CustomerPhotoBase and derives a
 * validity state by comparing its purchase and validity times with the current clock. The
 * no-argument constructor passes all-null arguments to the mask constructor with every default bit
 * set, and that constructor forwards filled-in values to the full constructor, whose null checks
 * then pass. getNormalizedZonesNo reformats the zone list, and toString renders most fields for
 * logging.
 */
package com.bravovex.kodis.virtualcardlib.db;

import com.bravovex.kodis.virtualcardlib.PeriodUnit;
import com.bravovex.kodis.virtualcardlib.ProductType;
import com.bravovex.kodis.virtualcardlib.ZoneMode;
import eshop.PaymentMethod;
import org.threeten.bp.LocalDateTime;
import app.virtualcard.DateTimeUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Ticket2 extends CustomerPhotoBase {
    /**
     * Kept private with protected accessors, so only this class, subclasses and same-package code
     * can read or change it; the defaults path sets it to 0.
     */
    private int ticketId;

    public String eshopTransactionId;

    public String eshopCustomerCardId;

    public String eshopCustomerId;

    public LocalDateTime purchased;
    public short customerProfileNo;

    public String customerProfileName;
    public short tariffProfileNo;

    public String tariffProfileName;

    public PeriodUnit tariffProfileTimeType;
    public short tariffProfileTimeTypeValue;

    public String zonesNo;

    public ProductType couponTypeNo;

    public ZoneMode journeyTypeNo;
    public byte passengersCount;

    public LocalDateTime validFrom;

    public LocalDateTime validTo;
    /**
     * The four amounts are plain floats with no range or consistency check between them; the
     * defaults path sets each to 0.0f.
     */
    public float amount;
    public float amountVat;
    public float amountVatFree;
    public float vat;

    public PaymentMethod paymentMethodType;

    public LocalDateTime lastSync;

    public String includedZonesNo;
    /**
     * Only optionalNumber and optionalText skip the full constructor's null checks, so these two
     * are the only fields that can hold null from construction, and the no-argument constructor
     * leaves both null.
     */
    public Integer optionalNumber;

    public String optionalText;

    protected final int getTicketId() {
        return this.ticketId;
    }

    public final String getNormalizedZonesNo() {
        // Commas become semicolons and then every whitespace run is removed by a regex, so "1, 2
        // ,3" becomes "1; 2 ;3" and then "1;2;3"; an empty zonesNo gives an empty result.
        return StringsKt.replace(this.zonesNo, ",", ";", false).replaceAll("\\s+", "");
    }

    protected final void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Reads LocalDateTime.now() afresh in each comparison. Example with validFrom 09:00 and
     * validTo 11:00 after a 10:00 purchase: 10:20 gives BeforeValidity because the 30-minute
     * purchase window is still open, 10:31 gives Valid, and 11:00 exactly gives NotValid because
     * the validTo test uses <= 0.
     */
    public final TicketValidity getValidity() {
        // Branches are tested in order and the first match wins. A validFrom later than LocalDateTime.now()
        // gives BeforeValidity even when validTo is also past it. The purchased check comes before
        // the NotValid test, so it can also yield BeforeValidity.
        return (this.validFrom.compareTo(LocalDateTime.now()) > 0 ? TicketValidity.BeforeValidity :
                this.purchased.plusMinutes(30L).compareTo(LocalDateTime.now()) > 0 ? TicketValidity.BeforeValidity :
                        (this.validFrom.compareTo(LocalDateTime.now()) > 0 || this.validTo.compareTo(LocalDateTime.now()) <= 0) ? TicketValidity.NotValid :
                                TicketValidity.Valid);
    }

    /**
     * The three results getValidity can return; callers switch on these rather than on the raw
     * timestamps.
     */
    public enum TicketValidity {
        Valid,
        BeforeValidity,
        NotValid
    }

    /**
     * Rejects null for every reference parameter except optionalNumber and optionalText before any
     * field is assigned; primitive values are stored unchecked.
     */
    public Ticket2(int ticketId, String eshopTransactionId, String eshopCustomerCardId, String eshopCustomerId, LocalDateTime purchased, short customerProfileNo, String customerProfileName, short tariffProfileNo, String tariffProfileName, PeriodUnit tariffProfileTimeTypeCode, short tariffProfileTimeTypeValue, String zonesNo, ProductType couponTypeNo, ZoneMode journeyTypeNo, byte passengersCount, LocalDateTime validFrom, LocalDateTime validTo, float amount, float amountVat, float amountVatFree, float vat, PaymentMethod paymentMethodType, LocalDateTime lastSync, String includedZonesNo, Integer optionalNumber, String optionalText) {
        Intrinsics.checkNotNullParameter(eshopTransactionId, "eshopTransactionId");
        Intrinsics.checkNotNullParameter(eshopCustomerCardId, "eshopCustomerCardId");
        Intrinsics.checkNotNullParameter(eshopCustomerId, "eshopCustomerId");
        Intrinsics.checkNotNullParameter(purchased, "purchased");
        Intrinsics.checkNotNullParameter(customerProfileName, "customerProfileName");
        Intrinsics.checkNotNullParameter(tariffProfileName, "tariffProfileName");
        Intrinsics.checkNotNullParameter(tariffProfileTimeTypeCode, "tariffProfileTimeTypeCode");
        Intrinsics.checkNotNullParameter(zonesNo, "zonesNo");
        Intrinsics.checkNotNullParameter(couponTypeNo, "couponTypeNo");
        Intrinsics.checkNotNullParameter(journeyTypeNo, "journeyTypeNo");
        Intrinsics.checkNotNullParameter(validFrom, "validFrom");
        Intrinsics.checkNotNullParameter(validTo, "validTo");
        Intrinsics.checkNotNullParameter(paymentMethodType, "paymentMethodType");
        Intrinsics.checkNotNullParameter(lastSync, "lastSync");
        Intrinsics.checkNotNullParameter(includedZonesNo, "includedZonesNo");
        this.ticketId = ticketId;
        this.eshopTransactionId = eshopTransactionId;
        this.eshopCustomerCardId = eshopCustomerCardId;
        this.eshopCustomerId = eshopCustomerId;
        this.purchased = purchased;
        this.customerProfileNo = customerProfileNo;
        this.customerProfileName = customerProfileName;
        this.tariffProfileNo = tariffProfileNo;
        this.tariffProfileName = tariffProfileName;
        // The parameter named tariffProfileTimeTypeCode is stored in the field
        // tariffProfileTimeType, and toString prints it under the parameter's name.
        this.tariffProfileTimeType = tariffProfileTimeTypeCode;
        this.tariffProfileTimeTypeValue = tariffProfileTimeTypeValue;
        this.zonesNo = zonesNo;
        this.couponTypeNo = couponTypeNo;
        this.journeyTypeNo = journeyTypeNo;
        this.passengersCount = passengersCount;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.amount = amount;
        this.amountVat = amountVat;
        this.amountVatFree = amountVatFree;
        this.vat = vat;
        this.paymentMethodType = paymentMethodType;
        this.lastSync = lastSync;
        this.includedZonesNo = includedZonesNo;
        this.optionalNumber = optionalNumber;
        this.optionalText = optionalText;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public Ticket2(int ticketId, String eshopTransactionId, String eshopCustomerCardId, String eshopCustomerId, LocalDateTime purchased, short customerProfileNo, String customerProfileName, short tariffProfileNo, String tariffProfileName, PeriodUnit tariffProfileTimeTypeCode, short tariffProfileTimeTypeValue, String zonesNo, ProductType couponTypeNo, ZoneMode journeyTypeNo, byte passengersCount, LocalDateTime validFrom, LocalDateTime validTo, float amount, float amountVat, float amountVatFree, float vat, PaymentMethod paymentMethodType, LocalDateTime lastSync, String includedZonesNo, Integer optionalNumber, String optionalText, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit k, counting from 0, stands for the argument in position k + 1. For example, mask
        // 2048 is 1 << 11 and replaces the twelfth argument, zonesNo, with "". Defaults are 0, "",
        // DateTimeUtils.getSqlDateTimeMin() for timestamps, NOT_SPECIFIED, LONG_TIME,
        // ZONES_ENUMERATION and PAYMENT_GATEWAY, except the two optional fields, which default to
        // null. The marker argument is never read.
        this((mask & 1) != 0 ? 0 : ticketId, (mask & 2) != 0 ? "" : eshopTransactionId, (mask & 4) != 0 ? "" : eshopCustomerCardId, (mask & 8) != 0 ? "" : eshopCustomerId, (mask & 16) != 0 ? DateTimeUtils.getSqlDateTimeMin() : purchased, (mask & 32) != 0 ? (short) 0 : customerProfileNo, (mask & 64) != 0 ? "" : customerProfileName, (mask & 128) != 0 ? (short) 0 : tariffProfileNo, (mask & 256) != 0 ? "" : tariffProfileName, (mask & 512) != 0 ? com.bravovex.kodis.virtualcardlib.PeriodUnit.NOT_SPECIFIED : tariffProfileTimeTypeCode, (mask & 1024) != 0 ? (short) 0 : tariffProfileTimeTypeValue, (mask & 2048) != 0 ? "" : zonesNo, (mask & 4096) != 0 ? com.bravovex.kodis.virtualcardlib.ProductType.LONG_TIME : couponTypeNo, (mask & 8192) != 0 ? com.bravovex.kodis.virtualcardlib.ZoneMode.ZONES_ENUMERATION : journeyTypeNo, (mask & 16384) != 0 ? (byte) 0 : passengersCount, (32768 & mask) != 0 ? DateTimeUtils.getSqlDateTimeMin() : validFrom, (65536 & mask) != 0 ? DateTimeUtils.getSqlDateTimeMin() : validTo, (mask & 131072) != 0 ? 0.0f : amount, (mask & 262144) != 0 ? 0.0f : amountVat, (mask & 524288) != 0 ? 0.0f : amountVatFree, (mask & 1048576) != 0 ? 0.0f : vat, (mask & 2097152) != 0 ? PaymentMethod.PAYMENT_GATEWAY : paymentMethodType, (mask & 4194304) != 0 ? DateTimeUtils.getSqlDateTimeMin() : lastSync, (mask & 8388608) != 0 ? "" : includedZonesNo, (mask & 16777216) != 0 ? null : optionalNumber, (mask & 33554432) != 0 ? null : optionalText);
    }

    public Ticket2() {
        // 67108863 equals 2^26 − 1, which sets all 26 bits, one for each value argument, so every
        // null passed here is replaced by a default before the full constructor's null checks run.
        this(0, null, null, null, null, (short) 0, null, (short) 0, null, null, (short) 0, null, null, null, (byte) 0, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null, null, null, null, null, 67108863, null);
    }

    @Override
    public String toString() {
        // Prints ticketId through lastSync in declaration order under the label "Ticket".
        // tariffProfileName, includedZonesNo, optionalNumber and optionalText are not included,
        // and the short and byte fields are widened to int so they print as numbers.
        return "Ticket(ticketId=" + this.ticketId + ", eshopTransactionId='" + this.eshopTransactionId + "', eshopCustomerCardId='" + this.eshopCustomerCardId + "', eshopCustomerId='" + this.eshopCustomerId + "', purchased=" + this.purchased + ", customerProfileNo=" + ((int) this.customerProfileNo) + ", customerProfileName=" + this.customerProfileName + ", tariffProfileNo=" + ((int) this.tariffProfileNo) + ", tariffProfileTimeTypeCode=" + this.tariffProfileTimeType + ", tariffProfileTimeTypeValue=" + ((int) this.tariffProfileTimeTypeValue) + ", zonesNo='" + this.zonesNo + "', couponTypeNo=" + this.couponTypeNo + ", journeyTypeNo=" + this.journeyTypeNo + ", passengersCount=" + ((int) this.passengersCount) + ", validFrom=" + this.validFrom + ", validTo=" + this.validTo + ", amount=" + this.amount + ", amountVat=" + this.amountVat + ", amountVatFree=" + this.amountVatFree + ", vat=" + this.vat + ", paymentMethodType=" + this.paymentMethodType + ", lastSync=" + this.lastSync + ")";
    }
}
