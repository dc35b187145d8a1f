package app.time;

/**
 * Whole minutes between two times in milliseconds, regardless of their order.
 */
public final class TimeDifference {

    private final long minutes;

    private TimeDifference(long minutes) {
        this.minutes = minutes;
    }

    public static TimeDifference between(long a, long b) {
        return new TimeDifference(Math.abs(a - b) / 60000L);
    }

    public long getValue() {
        return minutes;
    }
}
