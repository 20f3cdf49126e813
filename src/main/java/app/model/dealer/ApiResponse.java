/*
 * Gson envelope for a response. status, statusCode and message default to empty strings and keep
 * them when a key is missing, while data stays null unless a "data" list of NotificationRecord is
 * present.
 */
package app.model.dealer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {

    @SerializedName("status")
    private String status = "";
    @SerializedName("status_code")
    private String statusCode = "";
    @SerializedName("message")
    private String message = "";
    @SerializedName("data")
    private List<NotificationRecord> data = null;

    public List<NotificationRecord> getData() { return data; }

    public String getMessage() { return message; }

    public String getStatusCode() { return statusCode; }
}
