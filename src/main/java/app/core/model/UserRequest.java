/*
 * Carries a user_id that starts as "", plus the inherited trackid. Both keys are sent even if
 * never set.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class UserRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("user_id")
    private String userId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
