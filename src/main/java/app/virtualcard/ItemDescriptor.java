/*
 * Mutable holder of a nullable code, label and order. The mask constructor sets code to null under
 * bit 1, label under bit 2 and order under bit 4, and the no-argument form leaves all three null.
 */
package app.virtualcard;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ItemDescriptor {
    public String code;
    public String label;
    public Integer order;


    public ItemDescriptor(String code, String label, Integer order) {
        this.code = code;
        this.label = label;
        this.order = order;
    }

    public ItemDescriptor(String code, String label, Integer order, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : code, (mask & 2) != 0 ? null : label, (mask & 4) != 0 ? null : order);
    }

    public ItemDescriptor() {
        this(null, null, null);
    }

}
