/*
 * Pairs a long timestamp with a validity flag. Both are set together in the constructor and only
 * read afterwards.
 */
package app.events;

public class TimedFlag {
    long timestamp;
    boolean valid;

    public TimedFlag(long timestamp, boolean valid) {
        this.timestamp = timestamp;
        this.valid = valid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isValid() {
        return valid;
    }
}
