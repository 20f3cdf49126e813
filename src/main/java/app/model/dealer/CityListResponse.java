package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A list of CityInfo under data, null when the key is missing. status and status_code default to
 * "", so they read as empty rather than null when absent.
 */
public class CityListResponse {
    @SerializedName("data")
    private List<CityInfo> data = null;

    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode = "";

    public List<CityInfo> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
