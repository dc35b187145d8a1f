package eshop.ws.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One named group of zones in a GetZones answer, read only through getters.
 */
public class ZoneGroupCollection {
    @SerializedName("name")
    private String name = null;
    @SerializedName("zones")
    private List<Zone> zones = null;

    public String getName() {
        return name;
    }

    public List<Zone> getZones() {
        return zones;
    }

    /**
     * One zone of a group, read only through getters.
     */
    public static class Zone {
        @SerializedName("zoneNo")
        private Integer zoneNo = null;
        @SerializedName("zoneName")
        private String zoneName = null;

        public Integer getZoneNo() {
            return zoneNo;
        }

        public String getZoneName() {
            return zoneName;
        }
    }
}
