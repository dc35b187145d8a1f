/*
 * Holds one instruction inside a leg, as a single name read from JSON and passed between
 * components as a Parcelable.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One instruction within a step of an itinerary (a street to walk along, a stop passed).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransferSubstep implements Parcelable {

    @JsonProperty
    String name;

    public TransferSubstep() {
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written; the Parcel constructor reads it back as the single string.
        dest.writeString(this.name);
    }

    protected TransferSubstep(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<TransferSubstep> CREATOR = new Creator<TransferSubstep>() {
        @Override
        public TransferSubstep createFromParcel(Parcel source) {
            return new TransferSubstep(source);
        }

        @Override
        public TransferSubstep[] newArray(int size) {
            return new TransferSubstep[size];
        }
    };
}
