/*
 * Looks up by state_id for one user. user_id and the inherited trackid start as "" and are always
 * sent, while state_id is omitted under Gson defaults until it is set.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class StateRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("state_id")
    private String stateId;
    @SerializedName("user_id")
    private String userId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
