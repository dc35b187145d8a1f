/*
 * Builds the JSON body for a login request through chainable setters. login, password and
 * installationID are left out of the JSON when null, and type is always written. parentLogin and
 * email are ignored by Jackson and stay on the client.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginParams {

    @JsonProperty
    @JsonInclude(JsonInclude.Include.NON_NULL)
    String login;

    @JsonProperty
    @JsonInclude(JsonInclude.Include.NON_NULL)
    String password;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String installationID;

    /**
     * No NON_NULL rule applies here, so an unset type is serialized as null.
     */
    @JsonProperty
    String type;

    @JsonIgnore
    String parentLogin;

    @JsonIgnore
    String email;

    public LoginParams(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public LoginParams() {
    }

    public String getEmail() {
        return email;
    }

    public String getLogin() {
        return login;
    }

    @JsonIgnore
    public String getParentLogin() {
        return parentLogin;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    /**
     * Each setter returns this, so calls chain, for example new
     * LoginParams().setType(t).setLogin(l).
     */
    public LoginParams setEmail(String email) {
        this.email = email;
        return this;
    }

    public LoginParams setInstallationID(String installationID) {
        this.installationID = installationID;
        return this;
    }

    public LoginParams setLogin(String login) {
        this.login = login;
        return this;
    }

    public LoginParams setParentLogin(String parentLogin) {
        this.parentLogin = parentLogin;
        return this;
    }

    public LoginParams setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginParams setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        // Prints only type and login, keeping password and installationID out of log output.
        return "LoginParams{" +
                "type='" + type + '\'' +
                ", login='" + login + '\'' +
                '}';
    }
}
