/*
 * Carries a from/to search between Android components as a Parcel: two positions, a long time
 * value and a byArrival flag. The three-argument constructor keeps byArrival at its default of
 * true; only the four-argument one can set it to false.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InternalSearchParams implements Parcelable {

    GeoPosition from;

    GeoPosition to;

    long when;

    boolean byArrival = true;

    public InternalSearchParams(GeoPosition from, GeoPosition to, long when) {
        this.from = from;
        this.to = to;
        this.when = when;
    }

    public InternalSearchParams(GeoPosition from, GeoPosition to, long when, boolean byArrival) {
        this.from = from;
        this.to = to;
        this.when = when;
        this.byArrival = byArrival;
    }

    public GeoPosition getFrom() {
        return from;
    }

    public GeoPosition getTo() {
        return to;
    }

    public long getWhen() {
        return when;
    }

    public boolean isByArrival() {
        return byArrival;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes from, to, when, byArrival in the order the Parcel constructor reads them. Either position may be
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeLong(this.when);
        // The flag is stored as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.byArrival ? (byte) 1 : (byte) 0);
    }

    protected InternalSearchParams(Parcel in) {
        // A position written as null comes back as null, so from and to may both be null after
        // unparcelling. GeoPosition's class loader lets the Parcel locate that class's CREATOR.
        this.from = in.readParcelable(GeoPosition.class.getClassLoader());
        this.to = in.readParcelable(GeoPosition.class.getClassLoader());
        this.when = in.readLong();
        this.byArrival = in.readByte() != 0;
    }

    public static final Parcelable.Creator<InternalSearchParams> CREATOR = new Parcelable.Creator<InternalSearchParams>() {
        @Override
        public InternalSearchParams createFromParcel(Parcel source) {
            return new InternalSearchParams(source);
        }

        @Override
        public InternalSearchParams[] newArray(int size) {
            return new InternalSearchParams[size];
        }
    };
}
