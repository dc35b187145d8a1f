/*
 * Request body carrying only a user id, serialized by Jackson under userId.
 */
package cz.privelor.app.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckStoredCardParams {

    @JsonProperty
    String userId;

    public CheckStoredCardParams(String userId) {
        this.userId = userId;
    }
}
