/*
 * Paged search by a search_value over a from/to date window for one user, with the inherited
 * trackid. user_id starts as "" and so is always sent. The other fields start null and, under Gson
 * defaults, appear only after their setter gets a non-null value. page and per_page are strings,
 * as in setPage("2").
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class SearchRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("from_date")
    private String fromDate;
    @SerializedName("page")
    private String page;
    @SerializedName("per_page")
    private String perPage;
    @SerializedName("search_value")
    private String searchValue;
    @SerializedName("to_date")
    private String toDate;
    @SerializedName("user_id")
    private String userId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
