/*
 * JSON body that asks the server to resend a confirmation email. login, password and parentLogin
 * are each omitted when null, so only the values a caller sets go out. Every setter returns this,
 * so a request can be built in one chained expression.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ResendConfirmEmailParams {
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String login;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String password;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    String parentLogin;

    //<editor-fold desc="PUBLIC METHODS">
    //<editor-fold desc="Properties">
    public String getLogin() {
        return login;
    }

    public String getParentLogin() {
        return parentLogin;
    }

    public String getPassword() {
        return password;
    }

    public ResendConfirmEmailParams setLogin(String login) {
        this.login = login;
        return this;
    }

    public ResendConfirmEmailParams setParentLogin(String parentLogin) {
        this.parentLogin = parentLogin;
        return this;
    }

    public ResendConfirmEmailParams setPassword(String password) {
        this.password = password;
        return this;
    }
    //</editor-fold>
    //</editor-fold>
}
