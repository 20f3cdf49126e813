/*
 * Holds the status and message pair read from the JSON keys of the same names.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

public final class SimpleStatus {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    /**
     * Both fields start as empty strings, so a reply that lacks either key reads back as "" rather
     * than null, because Gson builds the object through this constructor.
     */
    public SimpleStatus() {
        this.status = "";
        this.message = "";
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }
}
