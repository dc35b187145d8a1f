/*
 * Immutable pair of a required group name and a required array of InspectionCode zones. The array
 * is stored and returned as given, so a change made to it by the caller or through getZones shows
 * up in this object's hash and text.
 */
package app.ticket.ui;

import java.util.Arrays;

public final class SelectZoneGroupData {
    private final String name;
    private final InspectionCode[] zones;

    public SelectZoneGroupData(String name, InspectionCode[] zones) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(zones, "zones");
        this.name = name;
        this.zones = zones;
    }

    public final String getName() {
        return name;
    }

    public final InspectionCode[] getZones() {
        return zones;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectZoneGroupData)) return false;

        SelectZoneGroupData selectZoneGroupData = (SelectZoneGroupData) other;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(name, selectZoneGroupData.name)) return false;
        // areEqual falls back to the array's own equals, which for Java arrays is identity, so two
        // groups are equal only when they share one array object, even if another array holds the
        // same codes.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(zones, selectZoneGroupData.zones)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Content-based: 31 times the name hash plus Arrays.hashCode of the elements, so arrays
        // with equal elements give equal values.
        return 31 * name.hashCode() + Arrays.hashCode(zones);
    }

    @Override
    public String toString() {
        return "SelectZoneGroupData(" +
                "name=" + name +
                ", zones=" + Arrays.toString(zones) +
                ")";
    }
}
