/*
 * Carries one primitive boolean fixed at construction, unlike OptionalFlag, which can be changed
 * later.
 */
package app.events;

public class ToggleValue {
    boolean enabled;

    public ToggleValue(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
