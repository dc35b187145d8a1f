package dao;

import org.threeten.bp.LocalDateTime;

/**
 * A customer profile (age or discount category) with its validity, as the e-shop reports it for
 * a customer (customerProfileNo/Name/ValidFrom/ValidTo). Customer keeps two of them, stored in
 * the Customer table under the prefixes CustomerProfileValidity1 and CustomerProfileValidity2.
 */
public class AgeCheck {

    /** Number of the customer profile in the e-shop. */
    public Integer profileNo;

    /** Name of the customer profile. */
    public String profileName;

    public LocalDateTime validFrom;

    public LocalDateTime validTo;
}
