package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * The count of leads for one status. Lead_Count and Status are capitalised while lead_status is
 * not; Gson binds each key case-sensitively, so each must match exactly.
 */
public class LeadStatusCount {
    @SerializedName("Lead_Count")
    private Integer leadCount;

    @SerializedName("lead_status")
    private String leadStatus;

    @SerializedName("Status")
    private String status;

    public Integer getLeadCount() {
        return leadCount;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public String getStatus() {
        return status;
    }
}
