/*
 * Request body for refreshing a session, built by chaining setters that each return this. type is
 * always written to JSON, even when null. installationID, login and refreshToken are left out
 * whenever they are null, so only the credentials a caller sets are sent.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class RefreshTokenParams {

    //<editor-fold desc="FIELDS">
    @JsonProperty
    String type;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String installationID;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String login;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String refreshToken;
    //</editor-fold>

    //<editor-fold desc="PUBLIC METHODS">
    public String getLogin() {
        return login;
    }

    public String getType() {
        return type;
    }

    public RefreshTokenParams setInstallationID(String installationID) {
        this.installationID = installationID;
        return this;
    }

    public RefreshTokenParams setLogin(String login) {
        this.login = login;
        return this;
    }

    public RefreshTokenParams setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public RefreshTokenParams setType(String type) {
        this.type = type;
        return this;
    }
    //</editor-fold>
}
