package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Paged, filtered list query. trackid comes from TrackRequest. Other fields start null and, under
 * Gson defaults, are left out until set.
 */
public class InventoryFilterRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("filter_by")
    private String filterBy;
    @SerializedName("filter_by_city")
    private String filterByCity;
    @SerializedName("filter_by_make")
    private String filterByMake;
    @SerializedName("filter_by_model")
    private String filterByModel;
    @SerializedName("from_date")
    private String fromDate;
    /**
     * The sort field and direction are free strings passed through unchecked.
     */
    @SerializedName("order_by")
    private String orderBy;
    @SerializedName("order_direction")
    private String orderDirection;
    /**
     * page and per_page are strings, e.g. "1" and "20", and are sent quoted.
     */
    @SerializedName("page")
    private String page;
    @SerializedName("per_page")
    private String perPage;
    @SerializedName("search_regno")
    private String searchRegno;
    @SerializedName("to_date")
    private String toDate;
    @SerializedName("user_id")
    private String userId;

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setFilterBy(String str) {
        this.filterBy = str;
    }

    public void setFilterByCity(String str) {
        this.filterByCity = str;
    }

    public void setFilterByMake(String str) {
        this.filterByMake = str;
    }

    public void setFilterByModel(String str) {
        this.filterByModel = str;
    }

    public void setFromDate(String str) {
        this.fromDate = str;
    }

    public void setOrderBy(String str) {
        this.orderBy = str;
    }

    public void setOrderDirection(String str) {
        this.orderDirection = str;
    }

    public void setPage(String str) {
        this.page = str;
    }

    public void setPerPage(String str) {
        this.perPage = str;
    }

    public void setSearchRegno(String str) {
        this.searchRegno = str;
    }

    public void setToDate(String str) {
        this.toDate = str;
    }
}
