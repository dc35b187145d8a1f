/*
 * Models a CMS feed article that Jackson builds from JSON, ignoring unknown fields, and that is
 * passed between Android components as a Parcelable. Most fields map straight from JSON. The
 * publication date arrives as text, and setPubDate turns it into epoch milliseconds using one of
 * two shared formats, chosen by the string's length. The nested Enclosure wraps a single url and
 * serves both as the main image and as each entry of images, while files hold CmsFile entries. The
 * write order in writeToParcel and the read order in the Parcel constructor must stay in step.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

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
public class CmsArticleItem implements Parcelable {

    public final static String TAG = "CmsArticleItem";



    @JsonProperty
    String title;

    @JsonProperty
    String link;

    @JsonProperty
    String description;

    @JsonProperty
    Category category;

    long pubDate;

    @JsonProperty
    CmsArticleItem.Enclosure enclosure;

    /**
     * Starts empty, so JSON that omits images still leaves a non-null list.
     */
    @JsonProperty
    List<Enclosure> images = new ArrayList<>();

    /**
     * Starts empty for the same reason; filled with CmsFile entries.
     */
    @JsonProperty
    List<CmsFile> files = new ArrayList<>();


    @JsonProperty
    String html;

    /**
     * Both formats are static and shared by every instance, and since no time zone is set they
     * parse in the device's default zone.
     */
    static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    static DateFormat dateFormatShort = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);


    public CmsArticleItem() {
    }


    public Category getCategory() {
        return category;
    }


    public String getDescription() {
        return description;
    }

    public CmsArticleItem.Enclosure getEnclosure() {
        return enclosure;
    }

    public List<CmsFile> getFiles() { return files; }

    public String getHtml() {
        return html;
    }

    /**
     * Returns the enclosure's url, or null when there is no enclosure.
     */
    public String getImageUrl() {
        if (enclosure != null) {
            return enclosure.url;
        }
        return null;

    }

    public List<Enclosure> getImages() {
        return images;
    }

    public String getLink() {
        return link;
    }

    public long getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Picks the format by length: 19 characters, as in yyyy-MM-ddTHH:mm:ss, use the seconds
     * format, and 16 characters, as in yyyy-MM-ddTHH:mm, use the minutes format. A T separator is
     * replaced by a space before parsing, which keeps the length the same. Any other length only
     * logs and leaves pubDate as it was, which is 0 on a new object.
     */
    @JsonSetter
    public void setPubDate(String pubDate) {
        if (pubDate == null) {
            this.pubDate = 0;
        }
        else if (pubDate.length() == 19) {
            try {
                // A ParseException resets pubDate to 0 and is logged.
                this.pubDate = dateFormat.parse(pubDate.replace("T", " ")).getTime();
            } catch (ParseException e) {
                this.pubDate = 0;
                Log.e(TAG, "", e);
            }
        }
        else if (pubDate.length() == 16) {
            try {
                this.pubDate = dateFormatShort.parse(pubDate.replace("T", " ")).getTime();
            } catch (ParseException e) {
                this.pubDate = 0;
                Log.e(TAG, "", e);
            }
        }
        else {
            Log.e(TAG, "unknow date format " + pubDate);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, link, description, category, pubDate, enclosure, html, images, files
        // must match the read order in CmsArticleItem(Parcel).
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.description);
        dest.writeParcelable(this.category, flags);
        dest.writeLong(this.pubDate);
        dest.writeParcelable(this.enclosure, flags);
        dest.writeString(this.html);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.files);
    }

    protected CmsArticleItem(Parcel in) {
        this.title = in.readString();
        this.link = in.readString();
        this.description = in.readString();
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.pubDate = in.readLong();
        this.enclosure = in.readParcelable(Enclosure.class.getClassLoader());
        this.html = in.readString();
        // createTypedArrayList builds a new list from the parcel, so the empty defaults are
        // replaced; a list written as null comes back null.
        this.images = in.createTypedArrayList(Enclosure.CREATOR);
        this.files = in.createTypedArrayList(CmsFile.CREATOR);
    }

    public static final Parcelable.Creator<CmsArticleItem> CREATOR = new Parcelable.Creator<CmsArticleItem>() {
        @Override
        public CmsArticleItem createFromParcel(Parcel source) {
            return new CmsArticleItem(source);
        }

        @Override
        public CmsArticleItem[] newArray(int size) {
            return new CmsArticleItem[size];
        }
    };


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Enclosure implements Parcelable {


        @JsonProperty
        String url;


        /**
         * No-argument constructor so Jackson can create the object before setting url.
         */
        public Enclosure() {
        }


        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }

        public Enclosure(String url) {
            this.url = url;
        }

        protected Enclosure(Parcel in) {
            this.url = in.readString();
        }

        public static final Parcelable.Creator<CmsArticleItem.Enclosure> CREATOR = new Parcelable.Creator<CmsArticleItem.Enclosure>() {
            @Override
            public CmsArticleItem.Enclosure createFromParcel(Parcel source) {
                return new CmsArticleItem.Enclosure(source);
            }

            @Override
            public CmsArticleItem.Enclosure[] newArray(int size) {
                return new CmsArticleItem.Enclosure[size];
            }
        };
    }


}
