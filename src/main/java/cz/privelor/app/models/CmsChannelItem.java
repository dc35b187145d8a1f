/*
 * Links a CMS article to the channel it appears in, along with a record id, a RestrictionConfig
 * and a change time. The object is read from JSON with unknown fields ignored and passed as a
 * Parcelable. The change time arrives as text, and setChanged converts it to epoch milliseconds
 * with a single seconds-precision format. RestrictionConfig carries a list of route strings.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmsChannelItem implements Parcelable {


    @JsonProperty
    CmsArticleItem item;

    @JsonProperty
    Channel channel;

    @JsonProperty
    String recID;

    @JsonProperty
    RestrictionConfig config;

    long changed;

    /**
     * Static and shared by every instance; with no time zone set, it parses in the device's
     * default zone.
     */
    static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public CmsChannelItem() {
    }

    public long getChanged() {
        return changed;
    }

    public Channel getChannel() {
        return channel;
    }

    public RestrictionConfig getConfig() {
        return config;
    }

    public CmsArticleItem getItem() {
        return item;
    }

    public String getRecID() {
        return recID;
    }

    /**
     * Unlike CmsArticleItem.setPubDate it does not check the length: a T separator becomes a space
     * and the text is parsed with the seconds pattern. A minutes-only value such as
     * yyyy-MM-ddTHH:mm fails and yields 0, and text after the seconds is ignored because
     * DateFormat.parse stops once the pattern is matched.
     */
    @JsonSetter
    public void setChanged(String changed) {
        if (changed == null) {
            this.changed = 0;
        }
        else {
            try {
                this.changed = dateFormat.parse(changed.replace("T", " ")).getTime();
            } catch (ParseException e) {
                this.changed = 0;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match CmsChannelItem(Parcel): item, channel, recID, config, changed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.item, flags);
        dest.writeParcelable(this.channel, flags);
        dest.writeString(this.recID);
        dest.writeParcelable(this.config, flags);
        dest.writeLong(this.changed);
    }

    protected CmsChannelItem(Parcel in) {
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found.
        this.item = in.readParcelable(CmsArticleItem.class.getClassLoader());
        this.channel = in.readParcelable(Channel.class.getClassLoader());
        this.recID = in.readString();
        this.config = in.readParcelable(RestrictionConfig.class.getClassLoader());
        this.changed = in.readLong();
    }

    public static final Parcelable.Creator<CmsChannelItem> CREATOR = new Parcelable.Creator<CmsChannelItem>() {
        @Override
        public CmsChannelItem createFromParcel(Parcel source) {
            return new CmsChannelItem(source);
        }

        @Override
        public CmsChannelItem[] newArray(int size) {
            return new CmsChannelItem[size];
        }
    };


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RestrictionConfig implements Parcelable {

        List<String> routes = new ArrayList<>();

        public RestrictionConfig() {
        }

        public List<String> getRoutes() {
            return routes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as a string list and rebuilt as a new ArrayList by the Parcel constructor; a
            // null list comes back null.
            dest.writeStringList(this.routes);
        }

        protected RestrictionConfig(Parcel in) {
            this.routes = in.createStringArrayList();
        }

        public static final Parcelable.Creator<CmsChannelItem.RestrictionConfig> CREATOR = new Parcelable.Creator<CmsChannelItem.RestrictionConfig>() {
            @Override
            public CmsChannelItem.RestrictionConfig createFromParcel(Parcel source) {
                return new CmsChannelItem.RestrictionConfig(source);
            }

            @Override
            public CmsChannelItem.RestrictionConfig[] newArray(int size) {
                return new CmsChannelItem.RestrictionConfig[size];
            }
        };
    }
}
