/*
 * Shared Gson target for message, status and status_code. Subclasses inherit the mapping, and each
 * field reads "" when its key is missing from the reply.
 */
package app.model.common;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("message")
    private String message = "";
    @SerializedName("status")
    private String status = "";
    @SerializedName("status_code")
    private String statusCode = "";

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getStatusCode() {
        return this.statusCode;
    }
}
