/*
 * Carries one primitive int count; it cannot be null and defaults to zero only if never assigned.
 */
package app.events;

public class CountValue {
    int count;

    public CountValue(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
