/*
 * Request keyed by city. user_id starts as "" and so is always sent, and trackid comes from
 * TrackRequest, whose fields Gson serializes alongside this class's own.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class CityRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("city")
    private String city;
    @SerializedName("user_id")
    private String userId = "";

    public void setCity(String city) {
        this.city = city;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
