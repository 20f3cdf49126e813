/*
 * Query for a paged, sorted list of leads filtered by lead_status, status_filter, a from/to date
 * window and a search_regno value. The two status keys are separate and set independently; nothing
 * here ties one to the other. Every field is a String with no initializer, so unset ones are null
 * and dropped under Gson's default settings. trackid, from TrackRequest, is sent as "" until
 * setTrackId is called.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class LeadListRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("from_date")
    private String fromDate;
    @SerializedName("lead_status")
    private String leadStatus;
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
    @SerializedName("status_filter")
    private String statusFilter;
    @SerializedName("to_date")
    private String toDate;
    @SerializedName("user_id")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderDirection(String orderDirection) {
        this.orderDirection = orderDirection;
    }

    /**
     * page is a String, so setPage("1") sends "1" as a JSON string rather than the number 1.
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

    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
