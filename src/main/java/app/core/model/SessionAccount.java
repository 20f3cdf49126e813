/*
 * Gson-mapped body whose userId, id and accessToken serialize under the keys user_id, id and
 * access_token; only id and userId have setters.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class SessionAccount extends TrackRequest {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("id")
    private String id;

    @SerializedName("access_token")
    private String accessToken;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
