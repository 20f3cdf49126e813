package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of LeadDetails with paging counters. data and lastPage are null when their keys are
 * missing, and per_page is kept as text.
 */
public class LeadPagedResponse {
    @SerializedName("current_page")
    private Integer currentPage;

    @SerializedName("data")
    private List<LeadDetails> data = null;

    @SerializedName("from")
    private Integer from;

    @SerializedName("last_page")
    private Integer lastPage;

    @SerializedName("per_page")
    private String perPage;

    @SerializedName("to")
    private Integer to;

    @SerializedName("total")
    private Integer total;

    /**
     * status has no default, so it is null when the key is absent, while statusCode falls back to
     * "".
     */
    @SerializedName("status")
    private String status;

    @SerializedName("status_code")
    private String statusCode = "";

    public List<LeadDetails> getData() {
        return data;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
