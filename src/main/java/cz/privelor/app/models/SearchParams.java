/*
 * Holds a journey search: origin and destination places, a time, and whether that time is an
 * arrival rather than a departure. hasCompleteParams tells whether both places carry positions.
 * The object is parcelled with the two places nested through Place's own parcel format, followed
 * by the time and the flag.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchParams implements Parcelable {

    //<editor-fold desc="FIELDS">
    @JsonProperty
    Place from;
    @JsonProperty
    Place to;

    boolean isArrival;

    long when;
    //</editor-fold>

    //<editor-fold desc="CONSTRUCTOR">
    public SearchParams() {
    }
    //</editor-fold>

    //<editor-fold desc="PUBLIC METHODS">
    //<editor-fold desc="Properties">
    public Place getFrom() {
        return from;
    }

    public Place getTo() {
        return to;
    }

    public long getWhen() {
        return when;
    }

    public boolean hasCompleteParams() {
        // Short-circuits, so a null place never has its position read. It returns true only when
        // both places and both of their positions are non-null.
        return from != null && to != null && from.getGeoPosition() != null && to.getGeoPosition() != null;
    }

    public boolean isArrival() {
        return isArrival;
    }

    public void setArrival(boolean arrival) {
        isArrival = arrival;
    }

    public void setFrom(Place from) {
        this.from = from;
    }

    public void setTo(Place to) {
        this.to = to;
    }

    public void setWhen(long when) {
        this.when = when;
    }
    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="PARCELABLE">

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeLong(this.when);
        // The flag is written as an int, and the constructor treats only 1 as true, so the write
        // and the read must stay paired.
        dest.writeInt(this.isArrival ? 1 : 0);
    }

    protected SearchParams(Parcel in) {
        // Passing Place's class loader lets readParcelable find Place.CREATOR; a place that was
        // null when written comes back as null.
        this.from = in.readParcelable(Place.class.getClassLoader());
        this.to = in.readParcelable(Place.class.getClassLoader());
        this.when = in.readLong();
        this.isArrival = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchParams> CREATOR = new Creator<SearchParams>() {
        @Override
        public SearchParams createFromParcel(Parcel source) {
            return new SearchParams(source);
        }

        @Override
        public SearchParams[] newArray(int size) {
            return new SearchParams[size];
        }
    };
    //</editor-fold>
}
