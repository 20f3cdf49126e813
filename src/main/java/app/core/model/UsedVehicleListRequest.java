package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Like InventoryFilterRequest but without filter_by or search_regno; trackid is inherited.
 */
public class UsedVehicleListRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("filter_by_city")
    private String filterByCity;
    @SerializedName("filter_by_make")
    private String filterByMake;
    @SerializedName("filter_by_model")
    private String filterByModel;
    @SerializedName("from_date")
    private String fromDate;
    /**
     * Ordering values are passed through as given.
     */
    @SerializedName("order_by")
    private String orderBy;
    @SerializedName("order_direction")
    private String orderDirection;
    @SerializedName("page")
    private String page;
    @SerializedName("per_page")
    private String perPage;
    @SerializedName("to_date")
    private String toDate;
    /**
     * user_id defaults to "" and is always sent. The other fields stay null until set.
     */
    @SerializedName("user_id")
    private String userId = "";


    public void setUserId(String str) {
        this.userId = str;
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

    public void setToDate(String str) {
        this.toDate = str;
    }
}
