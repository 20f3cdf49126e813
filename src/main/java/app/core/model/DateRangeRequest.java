/*
 * Carries a user id, a from/to date pair and the inherited trackid. The dates are plain strings
 * passed through unchanged, so their format is whatever the caller supplies. Unset fields are null
 * and, under Gson defaults, omitted.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class DateRangeRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("from_date")
    private String fromDate;
    @SerializedName("to_date")
    private String toDate;
    @SerializedName("user_id")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
