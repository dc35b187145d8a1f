/*
 * Immutable pair of an integer code and a name. The constructor rejects a null name through
 * Kotlin's checkNotNullParameter before assigning either field.
 */
package app.ticket.ui;

public final class InspectionCode {
    private final int code;
    private final String name;

    public InspectionCode(int code, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.code = code;
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final int getCode() {
        return this.code;
    }
}
