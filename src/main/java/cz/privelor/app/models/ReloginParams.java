/*
 * Credentials for logging in again, sent as JSON and carried as a Parcelable with a four-part
 * layout: login, password, parentEmail, then the age flag as a byte. login and password are left
 * out of JSON when null, and parentEmail when null or empty. The age flag is always written.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ReloginParams implements Parcelable {
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String login;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String password;
    /**
     * Unlike the other fields, NON_EMPTY also drops an empty string, so "" and null produce the
     * same body.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty
    String parentEmail;
    @JsonProperty
    boolean isLessThan15YearsOld;

    //<editor-fold desc="CONSTRUCTOR">
    public ReloginParams() {
    }

    /**
     * Must read in the order writeToParcel writes; readFromParcel repeats the same sequence for an
     * existing instance.
     */
    protected ReloginParams(Parcel in) {
        login = in.readString();
        password = in.readString();
        parentEmail = in.readString();
        isLessThan15YearsOld = in.readByte() != 0;
    }
    //</editor-fold>

    //<editor-fold desc="PUBLIC METHODS">
    //<editor-fold desc="Properties">
    public String getLogin() {
        return login;
    }

    public String getParentEmail() {
        return parentEmail;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Ignored because the field is already serialised under its own name. Without this, Jackson
     * would also expose the getter as a separate lessThan15YearsOld property.
     */
    @JsonIgnore
    public boolean isLessThan15YearsOld() {
        return isLessThan15YearsOld;
    }

    public ReloginParams setLessThan15YearsOld(boolean lessThan15YearsOld) {
        isLessThan15YearsOld = lessThan15YearsOld;
        return this;
    }

    public ReloginParams setLogin(String login) {
        this.login = login;
        return this;
    }

    public ReloginParams setParentEmail(String parentEmail) {
        this.parentEmail = parentEmail;
        return this;
    }

    public ReloginParams setPassword(String password) {
        this.password = password;
        return this;
    }
    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="PARCELABLE">
    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        login = in.readString();
        password = in.readString();
        parentEmail = in.readString();
        isLessThan15YearsOld = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.login);
        dest.writeString(this.password);
        dest.writeString(this.parentEmail);
        dest.writeByte(this.isLessThan15YearsOld ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this to rebuild instances from a parcel through the Parcel constructor.
     */
    public static final Creator<ReloginParams> CREATOR = new Creator<ReloginParams>() {
        public ReloginParams createFromParcel(Parcel in) {
            return new ReloginParams(in);
        }

        public ReloginParams[] newArray(int size) {
            return new ReloginParams[size];
        }
    };
    //</editor-fold>
}
