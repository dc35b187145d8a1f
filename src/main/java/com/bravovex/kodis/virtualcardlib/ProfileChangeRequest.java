/*
 * Three kinds of profile change request, carrying no extra data.
 */
package com.bravovex.kodis.virtualcardlib;

public enum ProfileChangeRequest {

    CHANGE_PHOTO,
    CHANGE_PERSONAL_INFORMATION,
    REQUEST_DISCOUNT_CUSTOMER_PROFILE,

}
