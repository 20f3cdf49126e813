package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * Maps status, status_code and message. All three start as "", so a missing key reads back as an
 * empty string instead of null.
 */
public class BasicResponse {
    @SerializedName("status")
    private String status= "";
    @SerializedName("status_code")
    private String statusCode = "";
    @SerializedName("message")
    private String message = "";

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
