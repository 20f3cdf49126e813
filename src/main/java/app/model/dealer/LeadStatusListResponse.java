package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Lead status counts arrive under the message key rather than data, so getMessage returns the
 * list. The list is null when the key is absent, while both status strings default to "".
 */
public class LeadStatusListResponse {
    @SerializedName("message")
    private List<LeadStatusCount> message = null;

    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode = "";

    public List<LeadStatusCount> getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
