/*
 * Wraps a set of string tags by reference, so later changes to the passed set show through
 * getTags.
 */
package app.events;

import java.util.Set;

public class Tags {
    Set<String> tags;

    public Tags(Set<String> tags) {
        this.tags = tags;
    }

    public Set<String> getTags() {
        return tags;
    }
}
