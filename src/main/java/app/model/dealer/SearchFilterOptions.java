package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Choices for the search filters, each sent as a list of strings: city, state, make, model,
 * variant, color, owner, year and month. Every list defaults to null, so a filter missing from the
 * reply yields null rather than an empty list and must be checked before use. status and
 * status_code default to "", while message stays null when absent.
 */
public class SearchFilterOptions {
    @SerializedName("city")
    private List<String> city = null;

    @SerializedName("color")
    private List<String> color = null;

    @SerializedName("make")
    private List<String> make = null;

    @SerializedName("message")
    private String message;

    @SerializedName("model")
    private List<String> model = null;

    /**
     * Months and years are lists of strings, not numbers, so each value keeps the text form the
     * server sends, and nothing here sorts them numerically.
     */
    @SerializedName("month")
    private List<String> month = null;

    @SerializedName("owner")
    private List<String> owner = null;

    @SerializedName("state")
    private List<String> state = null;

    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode = "";

    @SerializedName("variant")
    private List<String> variant = null;

    @SerializedName("year")
    private List<String> year = null;

    public List<String> getCity() {
        return city;
    }

    public List<String> getColor() {
        return color;
    }

    public List<String> getMake() {
        return make;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getModel() {
        return model;
    }

    public List<String> getMonth() {
        return month;
    }

    public List<String> getOwner() {
        return owner;
    }

    public List<String> getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<String> getVariant() {
        return variant;
    }

    public List<String> getYear() {
        return year;
    }
}
