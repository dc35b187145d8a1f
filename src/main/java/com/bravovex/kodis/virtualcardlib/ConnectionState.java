/*
 * Gives each connection state a fixed integer code from 1 to 5 and turns a code back into its
 * state through the shared lookup object's fromCode. fromCode scans the values in declaration
 * order and returns the first state whose code matches.
 */
package com.bravovex.kodis.virtualcardlib;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectionState {
    REGISTERED(1),
    BLOCKED_TEMPORARY(2),
    BLOCKED_PERMANENTLY(3),
    UNREGISTERED(4),
    EXPIRED(5);

    public static final Companion lookup = new Companion(null);
    private final int code;

    ConnectionState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ConnectionState fromCode(int code) {
            ConnectionState[] states = ConnectionState.values();
            ConnectionState connectionState = null;
            int length = states.length;
            byte i = 0;
            while (i < length) {
                ConnectionState candidate = states[i];
                boolean matches = candidate.getCode() == code;
                if (matches) {
                    connectionState = candidate;
                    break;
                }
                ++i;
            }
            // No match throws ArrayIndexOutOfBoundsException instead of returning null. For
            // example, fromCode(3) gives BLOCKED_PERMANENTLY, while fromCode(0) or fromCode(6)
            // finishes the loop with nothing found and throws.
            if (connectionState == null) throw new ArrayIndexOutOfBoundsException();
            return connectionState;
        }
    }

}
