package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Wraps a branch list under data, along with status and status_code. data stays null, not empty,
 * when the key is missing, so iterating it needs a null check; both status strings default to "".
 */
public class BranchListResponse {

    @SerializedName("data")
    private List<BranchInfo> data = null;

    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode = "";

    public List<BranchInfo> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
