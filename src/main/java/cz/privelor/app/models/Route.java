/*
 * Transit route read from JSON and carried as a Parcelable. It holds an id, a short name, a
 * transfer mode, its patterns and a wheelchair accessibility value. The parcel writes id,
 * shortName, mode, patterns and wheelchairAccessible in that order, and the Parcel constructor
 * reads them back in the same order.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Route implements Parcelable {

    //<editor-fold desc="FIELDS">
    @JsonProperty
    String id;
    @JsonProperty
    String shortName;
    @JsonProperty
    TransferMode mode;
    /**
     * Starts empty, so routes made with either constructor can be iterated without a null check;
     * JSON with an explicit null replaces it with null.
     */
    @JsonProperty
    List<Pattern> patterns = new ArrayList<>();
    /**
     * Stays 0 when the JSON omits the key.
     */
    @JsonProperty
    int wheelchairAccessible = 0;
    //</editor-fold>

    //<editor-fold desc="CONSTRUCTOR">
    public Route() {
    }
    //</editor-fold>

    public Route(String shortName, TransferMode mode) {
        // id stays null and patterns stays empty for a route built this way.
        this.shortName = shortName;
        this.mode = mode;
    }

    //<editor-fold desc="PUBLIC METHODS">
    //<editor-fold desc="Properties">
    public String getId() {
        return id;
    }

    public TransferMode getMode() {
        return mode;
    }

    public List<Pattern> getPatterns() {
        return patterns;
    }

    public String getShortName() {
        return shortName;
    }

    public int getWheelchairAccessible() {
        return wheelchairAccessible;
    }
    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="PARCEABLE">

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.shortName);
        dest.writeParcelable(mode, flags);
        dest.writeTypedList(patterns);
        dest.writeInt(this.wheelchairAccessible);
    }

    protected Route(Parcel in) {
        this.id = in.readString();
        this.shortName = in.readString();
        this.mode = in.readParcelable(TransferMode.class.getClassLoader());
        // createTypedArrayList rebuilds each element with Pattern.CREATOR; a null list written by
        // writeTypedList comes back as null rather than empty.
        this.patterns = in.createTypedArrayList(Pattern.CREATOR);
        this.wheelchairAccessible = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel source) {
            return new Route(source);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
    //</editor-fold>
}
