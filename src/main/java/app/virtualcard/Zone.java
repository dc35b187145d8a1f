/*
 * Immutable zone record pairing a number with a required non-null name, read through getters and
 * printed by toString as Zone(no=..., name='...').
 */
package app.virtualcard;

import kotlin.jvm.internal.Intrinsics;

public final class Zone {

    private final int no;

    private final String name;

    public Zone(int no, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.no = no;
        this.name = name;
    }

    public final int getNo() {
        return no;
    }

    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Zone(" +
            "no=" + no +
                ", name='" + name + '\'' +
                ")";
    }
}
