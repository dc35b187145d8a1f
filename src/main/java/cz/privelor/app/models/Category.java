/*
 * Maps a CMS category from JSON, ignoring unknown keys, and carries it between Android components
 * as a Parcel; writeToParcel and the Parcel constructor move the same two strings in the same
 * order.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * CMS category of an article: an id and a display name. Also a filter option of the article list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Parcelable, ArticleFilterParam {

    @JsonProperty
    String itemID;

    @JsonProperty
    String name;

    /**
     * Jackson builds instances through this no-argument constructor and then fills the annotated
     * fields.
     */
    public Category() {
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
        // Returns null when the JSON had no name.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in this exact order; adding a field means
        // changing both places.
        dest.writeString(this.itemID);
        dest.writeString(this.name);
    }

    protected Category(Parcel in) {
        this.itemID = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
