/*
 * Builds the query for a filtered, sorted, paged inventory list: a filter_by value, city, make and
 * model filters, a from/to date window, a search_regno value, order_by with order_direction, and
 * page with per_page. Every value is a String, so page numbers go out as JSON strings such as "2",
 * not numbers. No field here has an initializer, so each filter left unset stays null, which
 * Gson's default settings omit. trackid, inherited from TrackRequest as "", is always present.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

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
    @SerializedName("order_by")
    private String orderBy;
    @SerializedName("order_direction")
    private String orderDirection;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFilterBy(String filterBy) {
        this.filterBy = filterBy;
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
     * Takes a String, so a caller holding an int page converts it first; for example,
     * String.valueOf(3) sends "page":"3".
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public void setSearchRegno(String searchRegno) {
        this.searchRegno = searchRegno;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
