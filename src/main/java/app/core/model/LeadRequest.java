package app.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Declares its own trackid, so it must not extend TrackRequest. Gson rejects two fields mapped to
 * the same JSON name. All fields start null, and under Gson's default settings null fields are
 * left out. Only keys whose setter was called are sent.
 */
public class LeadRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("branch")
    private String branch;
    @SerializedName("branch_code")
    private String branchCode;
    @SerializedName("cc_remark")
    private String ccRemark;
    @SerializedName("city_id")
    private String cityId;
    /**
     * The cus_ keys match those used by the stock and procurement customer requests.
     */
    @SerializedName("cus_mobile")
    private String customerMobile;
    @SerializedName("cus_name")
    private String customerName;
    @SerializedName("user_id")
    private String userId;
    /**
     * The date is sent exactly as given; no format is applied here.
     */
    @SerializedName("first_contacted_date")
    private String firstContactedDate;
    @SerializedName("given_for")
    private String givenFor;
    @SerializedName("lead_for")
    private String leadFor;
    @SerializedName("make")
    private String make;
    @SerializedName("mobtime")
    private String mobtime;
    @SerializedName("model")
    private String model;
    @SerializedName("simno")
    private String simno;
    @SerializedName("trackid")
    private String trackId;
    @SerializedName("variant")
    private String variant;
    @SerializedName("veh_reg_no")
    private String vehRegNo;

    public void setBranch(String str) {
        this.branch = str;
    }

    public void setBranchCode(String str) {
        this.branchCode = str;
    }

    public void setCcRemark(String str) {
        this.ccRemark = str;
    }

    public void setCityId(String str) {
        this.cityId = str;
    }

    public void setCustomerMobile(String str) {
        this.customerMobile = str;
    }

    public void setCustomerName(String str) {
        this.customerName = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setFirstContactedDate(String str) {
        this.firstContactedDate = str;
    }

    public void setGivenFor(String str) {
        this.givenFor = str;
    }

    public void setLeadFor(String str) {
        this.leadFor = str;
    }

    public void setMake(String str) {
        this.make = str;
    }

    public void setMobtime(String str) {
        this.mobtime = str;
    }

    public void setModel(String str) {
        this.model = str;
    }

    public void setSimno(String str) {
        this.simno = str;
    }

    public void setTrackId(String str) {
        this.trackId = str;
    }

    public void setVariant(String str) {
        this.variant = str;
    }

    public void setVehRegNo(String str) {
        this.vehRegNo = str;
    }
}
