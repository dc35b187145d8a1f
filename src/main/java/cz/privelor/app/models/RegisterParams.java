/*
 * Request body for registering an account, sent as JSON through Jackson and passed between Android
 * components as a Parcelable. The type constants name the sign-up methods. setType rewrites the
 * deprecated email type to email_odis, and isEmailType accepts either one. Optional fields are
 * dropped from JSON when null, while the age flag, type and application are always written.
 * writeToParcel, the Parcel constructor and readFromParcel share one parcel layout, so they must
 * keep the same field order.
 */
package cz.privelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegisterParams implements Parcelable {
    public static final String TYPE_EMAIL_ODIS = "email_odis";
    @Deprecated
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_ANONYMOUS = "anonymous";
    public static final String TYPE_FACEBOOK = "facebook";
    public static final String TYPE_GOOGLE = "google";

    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";

    /**
     * Source-retention annotation types with no members; nothing of them remains at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Genders {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Types {
    }

    //<editor-fold desc="FIELDS">
    @JsonProperty
    boolean isLessThan15YearsOld;
    @JsonProperty
    String type;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String login;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String password;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String email;
    /**
     * Always sent, as cityGuide unless JSON or a parcel replaces it.
     */
    @JsonProperty
    String application = "cityGuide";
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String parentEmail;
    //</editor-fold>

    //<editor-fold desc="CONSTRUCTOR">
    public RegisterParams() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The age flag comes last as a byte,
     * and any non-zero value means true.
     */
    protected RegisterParams(Parcel in) {
        this.type = in.readString();
        this.login = in.readString();
        this.password = in.readString();
        this.email = in.readString();
        this.application = in.readString();
        this.parentEmail = in.readString();
        this.isLessThan15YearsOld = in.readByte() != 0;
    }
    //</editor-fold>

    //<editor-fold desc="PUBLIC METHODS">
    //<editor-fold desc="Properties">
    public String getApplication() {
        return application;
    }

    public String getEmail() {
        return email;
    }

    public String getLogin() {
        return login;
    }

    public String getParentEmail() {
        return parentEmail;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    public RegisterParams setEmail(String email) {
        this.email = email;
        return this;
    }

    public RegisterParams setLessThan15YearsOld(boolean lessThan15YearsOld) {
        isLessThan15YearsOld = lessThan15YearsOld;
        return this;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public RegisterParams setParentEmail(String parentEmail) {
        this.parentEmail = parentEmail;
        return this;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Stores email_odis when given the deprecated email type, so a value set through this method
     * never holds the old type. Null and all other types are stored as given.
     */
    public RegisterParams setType(String type) {
        if (RegisterParams.TYPE_EMAIL.equals(type)) {
            type = TYPE_EMAIL_ODIS;
        }
        this.type = type;
        return this;
    }

    @JsonIgnore
    public boolean isEmailType() {
        return RegisterParams.TYPE_EMAIL_ODIS.equals(type) || RegisterParams.TYPE_EMAIL.equals(type);
    }

    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="PARCELABLE">
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor and overwrites
     * every field, including application.
     */
    public void readFromParcel(Parcel in) {
        type = in.readString();
        login = in.readString();
        password = in.readString();
        email = in.readString();
        application = in.readString();
        parentEmail = in.readString();
        isLessThan15YearsOld = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.login);
        dest.writeString(this.password);
        dest.writeString(this.email);
        dest.writeString(this.application);
        dest.writeString(this.parentEmail);
        // Written as 1 or 0; both readers treat any non-zero byte as true.
        dest.writeByte(this.isLessThan15YearsOld ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<RegisterParams> CREATOR = new Creator<RegisterParams>() {
        public RegisterParams createFromParcel(Parcel in) {
            return new RegisterParams(in);
        }

        public RegisterParams[] newArray(int size) {
            return new RegisterParams[size];
        }
    };
    //</editor-fold>
}
