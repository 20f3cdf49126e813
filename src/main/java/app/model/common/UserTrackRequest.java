/*
 * Pairs trackid and user_id, both starting as "", so both keys are always sent. It declares
 * trackid itself instead of extending TrackRequest.
 */
package app.model.common;

import com.google.gson.annotations.SerializedName;

public final class UserTrackRequest {
    @SerializedName("trackid")
    private String trackId = "";
    @SerializedName("user_id")
    private String userId = "";

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
