/*
 * Two validity kinds: indefinite, or ending on a last date.
 */
package com.bravovex.kodis.virtualcardlib;

public enum ValidityType {

    INDEFINITELY((byte) 0x01),
    LAST_DATE((byte) 0x02),
    ;

    ValidityType(byte code) {

    }
}
