/*
 * Holds one boolean that starts false; withEnabled changes it in place and returns the same
 * instance for chaining.
 */
package app.events;

public class OptionalFlag {
    boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public OptionalFlag withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
