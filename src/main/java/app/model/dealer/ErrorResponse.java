package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * An error reply body. status and status_code default to "" when absent, while message has no
 * default and stays null if its key is missing.
 */
public class ErrorResponse {
    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode = "";

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
