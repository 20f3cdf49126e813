package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

/**
 * trackid comes from TrackRequest and is serialized alongside these fields.
 */
public class StockPageRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Paging values are strings, so they go out quoted, e.g. "1". Under Gson defaults, null ones
     * are omitted.
     */
    @SerializedName("page")
    private String page;
    @SerializedName("per_page")
    private String perPage;
    @SerializedName("stock_id")
    private String stockId;
    @SerializedName("user_id")
    private String userId;

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setPage(String str) {
        this.page = str;
    }

    public void setPerPage(String str) {
        this.perPage = str;
    }

    public void setStockId(String str) {
        this.stockId = str;
    }
}
