/*
 * Here user_id is an Integer, so Gson writes it as a JSON number, for example 42 rather than "42",
 * and under default settings omits it while null.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class UserIdRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("user_id")
    private Integer userId;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
