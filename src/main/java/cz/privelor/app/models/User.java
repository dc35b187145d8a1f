package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The signed-in user: the user object of the login, registration and profile-update answers, and
 * the ObjectBox entity (id 3) that keeps the current user. The store reads and writes these
 * package-private fields directly, in this order (see User_ and UserCursor).
 */
@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User {

    /**
     * Local store id only; 0 until the first put. Never sent to or read from the server.
     */
    @Id
    @JsonIgnore
    long id;

    /**
     * Left out of the JSON while 0, so a partial profile update does not send it.
     */
    @JsonProperty
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    int birth;

    @JsonProperty
    String email;

    @JsonProperty
    String type;

    @JsonProperty
    String gender;

    @JsonProperty
    String mobile;

    @JsonProperty
    String profession;

    @JsonProperty
    String transportID;

    @JsonProperty
    String userID;

    @JsonProperty
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    int recID;

    @JsonProperty
    boolean sendInvoice;

    public User() {
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isSendInvoice() {
        return sendInvoice;
    }

    /**
     * Returns this user, so a profile update can be built in one expression.
     */
    public User setSendInvoice(boolean sendInvoice) {
        this.sendInvoice = sendInvoice;
        return this;
    }
}
