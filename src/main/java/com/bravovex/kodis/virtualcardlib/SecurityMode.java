/*
 * Gives each security mode a fixed byte code from 1 to 3 and turns a code back into its mode
 * through the shared lookup object's fromCode. fromCode checks the values in declaration order and
 * returns the first one with an equal code.
 */
package com.bravovex.kodis.virtualcardlib;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SecurityMode {
    PUBLIC((byte)1),
    SECURE_FOR_DIVERSIFICATION((byte)2),
    SECURE_DIVERSIFIED((byte)3);

    public static final Companion lookup = new Companion(null);
    private final byte code;

    SecurityMode(byte code) {
        this.code = code;
    }

    public final byte getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SecurityMode fromCode(byte code) {
            SecurityMode[] modes = SecurityMode.values();
            SecurityMode securityMode = null;
            int length = modes.length;
            byte i = 0;
            while (i < length) {
                SecurityMode candidate = modes[i];
                boolean matches = candidate.getCode() == code;
                if (matches) {
                    securityMode = candidate;
                    break;
                }
                ++i;
            }
            // A code with no matching mode throws ArrayIndexOutOfBoundsException rather than
            // returning null. For example, fromCode((byte)2) gives SECURE_FOR_DIVERSIFICATION,
            // while 0 or 4 throws.
            if (securityMode == null) throw new ArrayIndexOutOfBoundsException();
            return securityMode;
        }
    }

}
