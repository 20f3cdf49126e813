/*
 * Gson model for a dealer's name and designation; both are null when their keys are absent, while
 * the status code defaults to an empty string.
 */
package app.model.dealer;

import com.google.gson.annotations.SerializedName;

public class DealerInfo {

    @SerializedName("status_code")
    private String statusCode = "";
    @SerializedName("designation")
    private String designation;
    @SerializedName("name")
    private String name;

    public String getDesignation() { return designation; }

    public String getName() { return name; }
}
