package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of CarDetails with paging counters from the JSON. data is null when the key is missing,
 * and lastPage is a nullable Integer, so comparing it with an int page number unboxes it and
 * throws if it is null.
 */
public class CarDetailsPagedResponse {

    @SerializedName("current_page")
    private Integer currentPage;

    @SerializedName("data")
    private List<CarDetails> data = null;

    @SerializedName("from")
    private Integer from;

    @SerializedName("last_page")
    private Integer lastPage;

    /**
     * per_page is a String while the other counters are Integer. Gson still accepts a bare JSON
     * number here and stores its text, so a value of 10 arrives as "10".
     */
    @SerializedName("per_page")
    private String perPage;

    @SerializedName("to")
    private Integer to;

    @SerializedName("total")
    private Integer total;

    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode = "";

    public List<CarDetails> getData() {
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
