package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of StockCustomer records with paging counters. data and lastPage are null when their
 * keys are missing, so callers must check them before iterating or unboxing.
 */
public class CustomerPagedResponse {

    @SerializedName("current_page")
    private Integer currentPage;

    @SerializedName("data")
    private List<StockCustomer> data = null;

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
     * Unlike statusCode, status has no default, so a reply without a status key leaves it null.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("status_code")
    private String statusCode = "";

    public List<StockCustomer> getData() {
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
