package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * status and message default to "" when absent, while statusCode has no default and is null unless
 * the reply includes status_code.
 */
public class MessageResponse {
    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message")
    private String message= "";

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
