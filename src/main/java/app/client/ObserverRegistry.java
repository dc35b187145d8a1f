/*
 * Extends Otto's Bus so that each object is registered at most once, keeping registered objects in
 * a set that is checked before every register and unregister.
 */
package app.client;

import com.squareup.otto.Bus;

import java.util.HashSet;
import java.util.Set;

// Ignores repeated registrations and unregistrations of the same object.
public class ObserverRegistry extends Bus {
    /**
     * Membership follows the equals and hashCode of each registered object.
     */
    Set<Object> observers = new HashSet();

    @Override
    public void register(Object obj) {
        if (this.observers.contains(obj)) {
            return;
        }
        this.observers.add(obj);
        super.register(obj);
    }

    @Override
    public void unregister(Object obj) {
        if (this.observers.contains(obj)) {
            this.observers.remove(obj);
            super.unregister(obj);
        }
    }
}
