/*
 * Holds a reply's message, status and status_code. status and statusCode default to "" when their
 * keys are missing, but message has no default and stays null.
 */
package app.model.dealer;

import com.google.gson.annotations.SerializedName;

public class ActionMessageResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode = "";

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
