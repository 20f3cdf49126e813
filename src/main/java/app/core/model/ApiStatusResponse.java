/*
 * Gson target for a reply's message and status. Each reads "" when its key is absent, but null
 * when the JSON sends an explicit null.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

public class ApiStatusResponse {
    @SerializedName("message")
    private String message = "";
    @SerializedName("status")
    private String status = "";
    @SerializedName("status_code")
    private String statusCode;

    public String getMessage() {
        return this.message;
    }

    public String getStatus() {
        return this.status;
    }
}
