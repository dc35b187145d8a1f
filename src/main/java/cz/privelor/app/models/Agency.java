/*
 * Agency model read from JSON with unknown fields ignored, and passed between Android components
 * as a Parcelable made of three strings.
 */
package cz.privelor.app.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Agency implements Parcelable {


    @JsonProperty
    String id;

    @JsonProperty
    String shortName;

    @JsonProperty
    String color;


    public Agency() {}


    /**
     * Parses color as hexadecimal and forces the alpha byte to opaque; for example "FF0000" parses
     * to 0xFF0000 and is returned as 0xFFFF0000. A null or unparsable value gives Color.BLACK.
     */
    public int getColor() {
        if (color != null) {
            int c;
            try {
                // An eight-digit value above 7FFFFFFF does not fit an int, so parseInt throws and
                // the result is black.
                c = Integer.parseInt(color, 16);
            }
            catch (Exception e) {
                return Color.BLACK;
            }
            return c | 0xff000000;
        }
        else {
            return Color.BLACK;
        }
    }


    public String getId() {
        return id;
    }


    public String getShortName() {
        return shortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, shortName, color must match the read order in Agency(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.shortName);
        dest.writeString(this.color);
    }



    public static final Parcelable.Creator<Agency> CREATOR = new Parcelable.Creator<Agency>() {
        @Override
        public Agency createFromParcel(Parcel source) {
            return new Agency(source);
        }

        @Override
        public Agency[] newArray(int size) {
            return new Agency[size];
        }
    };

    protected Agency(Parcel in) {
        this.id = in.readString();
        this.shortName = in.readString();
        this.color = in.readString();
    }
}
