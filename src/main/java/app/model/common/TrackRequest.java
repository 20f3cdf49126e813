/*
 * Base class that adds a "trackid" key to each subclass, sent as "" until set.
 */
package app.model.common;

import com.google.gson.annotations.SerializedName;

public class TrackRequest {
    /**
     * A subclass must not declare another field serialized as trackid, or Gson throws.
     */
    @SerializedName("trackid")
    private String trackId = "";

    public final void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
