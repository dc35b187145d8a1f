/*
 * Holds the JSON summary of an itinerary: price text plus start, end and walking times. It passes
 * through a Parcel in the field order price, startTime, endTime, walkTime.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItinearyInfo implements Parcelable {

    @JsonProperty
    String price;

    @JsonProperty
    long startTime;

    @JsonProperty
    long endTime;

    @JsonProperty
    long walkTime;

    public ItinearyInfo() {
    }

    public long getDuration() {
        // Derived, not stored. Start 1000 and end 4600 give 3600, in the same unit as the two
        // fields; an end before the start gives a negative result.
        return endTime - startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String  getPrice() {
        return price;
    }

    public long  getStartTime() {
        return startTime;
    }

    public long  getWalkTime() {
        return walkTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // price may be null, since writeString and readString carry null through. The Parcel
        // constructor below must read the same four values in this order.
        dest.writeString(this.price);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.walkTime);
    }

    protected ItinearyInfo(Parcel in) {
        this.price = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.walkTime = in.readLong();
    }

    public static final Creator<ItinearyInfo> CREATOR = new Creator<ItinearyInfo>() {
        @Override
        public ItinearyInfo createFromParcel(Parcel source) {
            return new ItinearyInfo(source);
        }

        @Override
        public ItinearyInfo[] newArray(int size) {
            return new ItinearyInfo[size];
        }
    };
}
