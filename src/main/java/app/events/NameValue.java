/*
 * Carries a single name string, set at construction and returned unchanged by getName.
 */
package app.events;

public class NameValue {
    String name;

    public NameValue(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
