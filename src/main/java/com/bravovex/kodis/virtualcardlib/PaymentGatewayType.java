/*
 * Lists three payment gateway modes, each declared with a one-byte code from 0x01 to 0x03 given to
 * the constructor; the companion holds no members.
 */
package com.bravovex.kodis.virtualcardlib;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PaymentGatewayType {
    CSOB_GATEWAY_STANDARD_PAYMENT((byte) 0x01),
    CSOB_GATEWAY_ONECLICK_PAYMENT((byte) 0x02),
    CSOB_GATEWAY_CUSTOM_PAYMENT((byte) 0x03),
    ;

    static {
        new Companion(null);
    }

    PaymentGatewayType(byte code) {

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
