/*
 * Request body holding an email and a customer flag that starts as true.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ForgotPasswordParams {

    @JsonProperty
    String email;

    /**
     * As a primitive boolean it can never be null, so NON_NULL always keeps it in the output.
     */
    @JsonProperty(defaultValue = "true")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    boolean customer = true;

    public ForgotPasswordParams(String email) {
        this.email = email;
    }
}
