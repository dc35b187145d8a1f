package app.callback;

import m3.Payload;

/**
 * Single-method callback that receives one Payload for each call.
 */
public interface Consumer {
    void accept(Payload value);
}
