/*
 * Zone-description modes, each tied to a byte code from 0x00 to 0x04 that fromCode maps back to
 * its constant.
 */
package com.bravovex.kodis.virtualcardlib;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ZoneMode {

    NET_ALL_ZONES((byte) 0x00),
    RELATION_DEPARTURE_ARRIVAL_ZONE((byte) 0x01),
    ZONES_ENUMERATION((byte) 0x02),
    TRACE_LINE_SEQUENCE((byte) 0x03),
    INTERVAL_MIN_MAX_ZONE((byte) 0x04),


    ;

    private final byte code;

    ZoneMode(byte code) {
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
         * Scans in declaration order; for example, 0x03 gives TRACE_LINE_SEQUENCE. Any unmatched
         * code, such as 0x05 or a negative byte, throws ArrayIndexOutOfBoundsException.
         */
        public final ZoneMode fromCode(byte code) {

            ZoneMode ret = null;
            for (ZoneMode el : ZoneMode.values()) {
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
