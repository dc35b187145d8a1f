/*
 * Models a named location that Jackson reads from and writes to JSON and that Android passes
 * between components as a Parcelable. A place has two notions of identity: equals and hashCode use
 * only the name, while getId uses the geo position's hash and falls back to the name when there is
 * no position. The category chooses the accessibility label and is reduced to HOME, WORK or
 * DEFAULT by fixCategory. getHistoryPlace builds a time-stamped place from a stop. The parcel
 * format writes fields in a fixed order, and the Parcel constructor reads them back in that same
 * order.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import cz.privelor.app.R;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Place implements Parcelable {

    //<editor-fold desc="ENUM">
    public enum CATEGORY {
        HOME,
        WORK,
        HISTORY,
        MY_PLACE,
        DEFAULT;

        /**
         * Returns a string resource id for screen readers. HISTORY gets the history label and
         * MY_PLACE gets 0, meaning no resource. HOME, WORK and DEFAULT all fall through to the
         * favourite label.
         */
        public int getAccessibleLabel() {
            switch (this) {
                case HISTORY:
                    return R.string.accessibility_suggested_position_history;
                case MY_PLACE:
                    return 0;
                default:
                    return R.string.accessibility_suggested_position_favorite;
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="FIELDS">
    @JsonProperty
    String name;
    /**
     * The JSON key is display_name rather than the field name; the other fields use their own
     * names as keys.
     */
    @JsonProperty("display_name")
    String displayName;
    @JsonProperty
    String description;
    @JsonProperty
    String stopId;
    @JsonProperty
    GeoPosition geoPosition;
    /**
     * Boxed, so it can be null after deserialisation or parcelling; places built in code start as
     * false.
     */
    @JsonProperty(defaultValue = "false")
    Boolean isCity = false;
    @JsonProperty
    String alias;
    /**
     * Stays DEFAULT when neither JSON nor a setter supplies a value, but a parcel carrying -1 sets
     * it to null.
     */
    @JsonProperty
    CATEGORY category = CATEGORY.DEFAULT;
    @JsonProperty
    long insertTimestamp;

    //</editor-fold>

    //<editor-fold desc="CONSTRUCTOR">
    public Place() {
    }

    public Place(String name, GeoPosition geoPosition) {
        this.name = name;
        this.geoPosition = geoPosition;
    }

    public Place(String name, GeoPosition geoPosition, long insertTimestamp) {
        this.name = name;
        this.geoPosition = geoPosition;
        this.insertTimestamp = insertTimestamp;
    }

    public Place(String name, GeoPosition geoPosition, String alias, long insertTimestamp) {
        this.name = name;
        this.geoPosition = geoPosition;
        this.alias = alias;
        this.insertTimestamp = insertTimestamp;
    }
    //</editor-fold>

    //<editor-fold desc="PUBLIC METHODS">
    public static Place getHistoryPlace(Stop stop) {
        // The timestamp is the current wall-clock time in milliseconds, so history entries record
        // when they were added. The stop name also serves as the description.
        Place place = new Place(stop.name, stop.geoPosition, System.currentTimeMillis());
        place.setDescription(stop.name);
        return place;
    }

    @Override
    public boolean equals(Object object) {
        // Equality rests on the name alone. Two places with the same name but different positions
        // are equal. A place whose compared name is null equals nothing, not even another place
        // with a null name.
        if (object instanceof Place) {
            Place place = (Place) object;
            if (place.getName() != null) {
                return place.getName().equals(getName());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the name, which matches equals; a null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }

    /**
     * Keeps HOME and WORK and resets every other category, such as HISTORY or MY_PLACE, to
     * DEFAULT. A null category, which a parcel carrying -1 produces, makes the switch throw
     * NullPointerException.
     */
    public void fixCategory() {
        switch (category) {
            case HOME:
            case WORK:
                break;
            default:
                this.category = CATEGORY.DEFAULT;
        }
    }

    //<editor-fold desc="Properties">
    public String getAlias() {
        return alias;
    }

    public CATEGORY getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public GeoPosition getGeoPosition() {
        return geoPosition;
    }

    @JsonIgnore
    public String getId() {
        // Without a position, the name is the id, so positionless places with equal names share an
        // id. With a position, the id is the position's hash whatever the name.
        if (geoPosition == null) {
            return name;
        }
        return geoPosition.getHash();
    }

    public long getInsertTimestamp() {
        return insertTimestamp;
    }

    public String getName() {
        return name;
    }

    public String getStopId() {
        return stopId;
    }

    public Boolean isCity() {
        return isCity;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCategory(Place.CATEGORY category) {
        this.category = category;
    }

    /**
     * Returns this, so it can be chained after construction; setStopId works the same way.
     */
    public Place setCity(Boolean city) {
        isCity = city;
        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGeoPosition(GeoPosition geoPosition) {
        this.geoPosition = geoPosition;
    }

    public void setInsertTimestamp(long insertTimestamp) {
        this.insertTimestamp = insertTimestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Place setStopId(String stopId) {
        this.stopId = stopId;
        return this;
    }
    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="PARCELABLE">

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.displayName);
        dest.writeString(this.description);
        dest.writeString(this.stopId);
        dest.writeParcelable(geoPosition, flags);
        dest.writeString(alias);
        // writeValue keeps a null Boolean distinct from false, which a plain int write could not
        // do.
        dest.writeValue(isCity);
        // A null category is written as -1 and any other as its ordinal, so the decoded value
        // depends on the enum's declaration order; for example, WORK is written as 1.
        dest.writeInt(category == null ? -1 : category.ordinal());
        dest.writeLong(insertTimestamp);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change on one side must be
     * mirrored on the other, or later fields decode from the wrong data.
     */
    protected Place(Parcel in) {
        this.name = in.readString();
        this.displayName = in.readString();
        this.description = in.readString();
        this.stopId = in.readString();
        this.geoPosition = in.readParcelable(GeoPosition.class.getClassLoader());
        this.alias = in.readString();
        this.isCity = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int categoryInt = in.readInt();
        // -1 restores null; any other value indexes values(), so 2 becomes HISTORY.
        this.category = categoryInt == -1 ? null : CATEGORY.values()[categoryInt];
        this.insertTimestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild places from a parcel, including the from and to places that
     * SearchParams reads.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
    //</editor-fold>
}
