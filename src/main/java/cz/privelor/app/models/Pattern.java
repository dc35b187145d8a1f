/*
 * Holds a pattern id and up to three stops (from, to and via), read from JSON and passed through a
 * Parcel. Any stop may be absent, because writeParcelable and readParcelable carry null through.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pattern implements Parcelable {

    @JsonProperty
    String id;

    @JsonProperty
    Stop toStop;

    @JsonProperty
    Stop fromStop;

    @JsonProperty
    Stop viaStop;

    public Pattern() {
    }

    public Stop getFromStop() {
        return fromStop;
    }

    public String getId() {
        return id;
    }

    public Stop getToStop() {
        return toStop;
    }

    public Stop getViaStop() {
        return viaStop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, toStop, fromStop, viaStop, which is the order the Parcel
        // constructor reads. All three stops share one type, so changing the order on only one
        // side would silently assign the wrong stops.
        dest.writeString(this.id);
        dest.writeParcelable(this.toStop, flags);
        dest.writeParcelable(this.fromStop, flags);
        dest.writeParcelable(this.viaStop, flags);
    }

    protected Pattern(Parcel in) {
        this.id = in.readString();
        // The Stop class loader lets readParcelable find Stop's CREATOR for each of the three
        // stops.
        this.toStop = in.readParcelable(Stop.class.getClassLoader());
        this.fromStop = in.readParcelable(Stop.class.getClassLoader());
        this.viaStop = in.readParcelable(Stop.class.getClassLoader());
    }

    public static final Parcelable.Creator<Pattern> CREATOR = new Parcelable.Creator<Pattern>() {
        @Override
        public Pattern createFromParcel(Parcel source) {
            return new Pattern(source);
        }

        @Override
        public Pattern[] newArray(int size) {
            return new Pattern[size];
        }
    };
}
