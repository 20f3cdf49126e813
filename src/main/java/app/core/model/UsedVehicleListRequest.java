/*
 * Query for a paged, sorted list of used vehicles, narrowed by city, make and model and by a
 * from/to date window. It has InventoryFilterRequest's keys minus filter_by and search_regno.
 * user_id starts as "" and is always sent, as is the inherited trackid. Every other field starts
 * null and, under Gson's default settings, stays out of the JSON until its setter gets a non-null
 * value. order_by and order_direction are free strings passed through unchanged.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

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
    @SerializedName("user_id")
    private String userId = "";


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFilterByCity(String filterByCity) {
        this.filterByCity = filterByCity;
    }

    public void setFilterByMake(String filterByMake) {
        this.filterByMake = filterByMake;
    }

    public void setFilterByModel(String filterByModel) {
        this.filterByModel = filterByModel;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderDirection(String orderDirection) {
        this.orderDirection = orderDirection;
    }

    /**
     * A String, not an int, so setPage("4") sends "page":"4".
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
