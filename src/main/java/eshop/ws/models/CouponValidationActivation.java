/*
 * Declares an empty class that holds no fields and no methods.
 */
package eshop.ws.models;

public class CouponValidationActivation {}
