/*
 * Immutable pairing of a value of any type, possibly null, with a required name; equality, hash
 * and text all use both fields.
 */
package app.ticket.ui;

public final class SelectData<T> {
    private final T value;
    private final String name;

    public SelectData(T value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.value = value;
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when the other object is a SelectData whose value and name both match;
        // areEqual treats two null values as equal, and the type argument plays no part at
        // runtime.
        if (this == other) return true;
        if (!(other instanceof SelectData)) return false;

        SelectData selectData = (SelectData) other;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(value, selectData.value)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(name, selectData.name)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        T t = value;
        // A null value hashes as 0, so for a null value the result is just name.hashCode();
        // otherwise it is 31 * value.hashCode() + name.hashCode(), with int overflow wrapping.
        int result = t == null ? 0 : t.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SelectData(" +
                "value=" + value +
                ", name=" + name +
                ")";
    }
}
