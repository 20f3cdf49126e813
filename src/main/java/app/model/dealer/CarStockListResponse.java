package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * An unpaged list of CarStockDetails under data. status has no default and can be null, while
 * statusCode defaults to "", so calling status.equals on a reply that lacks the key throws
 * NullPointerException.
 */
public class CarStockListResponse {
    @SerializedName("data")
    private List<CarStockDetails> data = null;

    @SerializedName("status")
    private String status;

    @SerializedName("status_code")
    private String statusCode = "";

    public List<CarStockDetails> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
