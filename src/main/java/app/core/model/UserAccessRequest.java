/*
 * Carries access_token and user_id, both starting as "", plus the inherited trackid, so all three
 * keys are sent even when never set.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public final class UserAccessRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken = "";
    @SerializedName("user_id")
    private String userId = "";

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
