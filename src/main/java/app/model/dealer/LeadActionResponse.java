package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a lead action. None of the three fields has a default, so each is null when its key
 * is absent, and statusCode has no getter.
 */
public class LeadActionResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    @SerializedName("status_code")
    private String statusCode;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
