/*
 * Maps a CMS channel from JSON, skipping keys it does not know, and passes it between Android
 * components as a Parcel, written and rebuilt as two strings in a fixed order.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * CMS channel of an article: an id and a display name. Also a filter option of the article list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Channel implements Parcelable, ArticleFilterParam {

    @JsonProperty
    String itemID;

    @JsonProperty
    String name;

    /**
     * No-argument constructor for Jackson, which then sets itemID and name directly.
     */
    public Channel() {
    }

    @Override
    public String getItemID() {
        return itemID;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The filter dialog's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        // Null if the channel arrived without a name.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below: itemID first, then name.
        dest.writeString(this.itemID);
        dest.writeString(this.name);
    }

    protected Channel(Parcel in) {
        this.itemID = in.readString();
        this.name = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field; Android uses it to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
