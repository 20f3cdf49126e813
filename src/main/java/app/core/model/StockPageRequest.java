/*
 * Requests one page of items under a stock_id for a user. page and per_page are strings, so
 * setPage("1") with setPerPage("10") sends "1" and "10" as JSON strings. Unset fields are null and
 * omitted under Gson defaults, while trackid comes from TrackRequest.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class StockPageRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("page")
    private String page;
    @SerializedName("per_page")
    private String perPage;
    @SerializedName("stock_id")
    private String stockId;
    @SerializedName("user_id")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }
}
