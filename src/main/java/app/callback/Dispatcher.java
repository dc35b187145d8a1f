package app.callback;

import m3.Payload;

/**
 * Holds only the static dispatch entry point; the class cannot be subclassed.
 */
public final class Dispatcher {
    public static void dispatch(Consumer consumer, Payload source) {
        // intentionally does nothing
    }
}
