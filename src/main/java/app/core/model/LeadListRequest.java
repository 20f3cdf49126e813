package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Paged lead query with an inherited trackid. Every field here starts null, so under Gson defaults
 * only the set ones are sent.
 */
public class LeadListRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("from_date")
    private String fromDate;
    /**
     * lead_status and status_filter are separate keys; setting one does not fill the other.
     */
    @SerializedName("lead_status")
    private String leadStatus;
    @SerializedName("order_by")
    private String orderBy;
    @SerializedName("order_direction")
    private String orderDirection;
    /**
     * Paging values are strings, e.g. "2" and "10".
     */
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

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setFromDate(String str) {
        this.fromDate = str;
    }

    public void setLeadStatus(String str) {
        this.leadStatus = str;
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

    public void setStatusFilter(String str) {
        this.statusFilter = str;
    }

    public void setToDate(String str) {
        this.toDate = str;
    }
}
