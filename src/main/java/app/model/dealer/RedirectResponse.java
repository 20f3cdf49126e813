package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * A reply carrying a redirection URL along with message and status. No field has a default, so
 * each is null when its key is absent, and statusCode has no getter.
 */
public class RedirectResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("redirection_url")
    private String redirectionUrl;

    @SerializedName("status")
    private String status;

    @SerializedName("status_code")
    private String statusCode;

    public String getMessage() {
        return message;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public String getStatus() {
        return status;
    }
}
