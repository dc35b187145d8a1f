/*
 * Product kinds identified by one-byte codes 0x00 to 0x04, with fromCode turning a code back into
 * its constant.
 */
package com.bravovex.kodis.virtualcardlib;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ProductType {
    LONG_TIME((byte) 0x00),
    SHORT_TIME((byte) 0x01),
    KILOMETRIC((byte) 0x02),
    SINGLE((byte) 0x03),
    EMPLOYEE((byte) 0x04),


    ;

    private final byte code;

    ProductType(byte code) {
        this.code = code;
    }


    public final byte getCode() {
        return code;
    }

    public static final Companion companion = new Companion(null);
    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants in declaration order. A code outside 0x00–0x04, such as 0x05, throws
         * ArrayIndexOutOfBoundsException rather than returning null, so callers must pass known
         * codes or catch it.
         */
        public final ProductType fromCode(byte code) {

            ProductType ret = null;
            for (ProductType el : ProductType.values()) {
                if (el.getCode() != code) continue;
                ret = el;
                break;
            }

            if (ret == null) {
                throw new ArrayIndexOutOfBoundsException();
            }

            return ret;
        }

    }

}
