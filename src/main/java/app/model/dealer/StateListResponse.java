package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A list of StateInfo under data, null when the key is absent. status and status_code default to
 * "", so a reply missing them reads as empty.
 */
public class StateListResponse {
    @SerializedName("data")
    private List<StateInfo> data = null;

    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode = "";

    public List<StateInfo> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
