package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of VehicleLead records with paging counters. data and lastPage are null when their keys
 * are missing, so callers must check them before iterating or unboxing.
 */
public class PaginatedDataResponse {
    @SerializedName("current_page")
    private Integer currentPage;

    @SerializedName("from")
    private Integer from;

    @SerializedName("last_page")
    private Integer lastPage;

    /**
     * per_page is a String, so Gson stores a bare JSON number here as its text.
     */
    @SerializedName("per_page")
    private String perPage;

    @SerializedName("to")
    private Integer to;

    @SerializedName("total")
    private Integer total;

    /**
     * status has no default and is null when the key is absent; statusCode defaults to "".
     */
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<VehicleLead> data = null;

    @SerializedName("status_code")
    private String statusCode = "";

    public List<VehicleLead> getData() {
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
