/*
 * JSON body that pairs a push token with the platform type, which defaults to android; the
 * no-argument constructor lets Jackson build instances.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PushToken {

    //<editor-fold desc="FIELDS">
    @JsonProperty
    String type = "android";
    @JsonProperty
    String token;
    //</editor-fold>

    //<editor-fold desc="CONSTRUCTOR">
    public PushToken(String token) {
        this.token = token;
    }

    public PushToken() {
    }
    //</editor-fold>
}
