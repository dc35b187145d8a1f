/*
 * Describes a downloadable CMS file by url, file name and content type, read from JSON with
 * unknown fields ignored and passed as a Parcelable.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmsFile implements Parcelable {


    @JsonProperty
    String url;

    @JsonProperty
    String fileName;

    @JsonProperty
    String contentType;

    /**
     * No-argument constructor so Jackson can create the object before filling the annotated
     * fields.
     */
    public CmsFile() {
    }


    public String getContentType() {
        return contentType;
    }

    public String getFileName() {
        return fileName;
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
        // The order url, fileName, contentType must match the read order in CmsFile(Parcel).
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeString(this.contentType);
    }

    protected CmsFile(Parcel in) {
        this.url = in.readString();
        this.fileName = in.readString();
        this.contentType = in.readString();
    }

    /**
     * CmsArticleItem uses this creator to rebuild its files list from a parcel.
     */
    public static final Parcelable.Creator<CmsFile> CREATOR = new Parcelable.Creator<CmsFile>() {
        @Override
        public CmsFile createFromParcel(Parcel source) {
            return new CmsFile(source);
        }

        @Override
        public CmsFile[] newArray(int size) {
            return new CmsFile[size];
        }
    };

}
