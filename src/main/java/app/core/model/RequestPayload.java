/*
 * Wraps one string under "request-data". The annotation is required because a Java field name
 * cannot contain a hyphen.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

public final class RequestPayload {
    @SerializedName("request-data")
    private String requestData = "";

    public final void setRequestData(String requestData) {
        this.requestData = requestData;
    }
}
