/*
 * Carries a new lead: customer name and mobile, branch and branch_code, city_id, make, model,
 * variant and veh_reg_no, plus given_for, lead_for, first_contacted_date, cc_remark and the user
 * id. Unlike the TrackRequest subclasses, it declares its own trackid field and setter, so with
 * Gson defaults that key appears only after setTrackId receives a non-null value. No field has an
 * initializer, so under Gson's default settings each unset field is left out of the JSON instead
 * of being sent empty.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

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
    @SerializedName("cus_mobile")
    private String customerMobile;
    @SerializedName("cus_name")
    private String customerName;
    @SerializedName("user_id")
    private String userId;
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
    /**
     * Declared here rather than inherited. Making this class extend TrackRequest while keeping
     * this field would give Gson two fields named trackid, which it rejects with an exception.
     */
    @SerializedName("trackid")
    private String trackId;
    @SerializedName("variant")
    private String variant;
    @SerializedName("veh_reg_no")
    private String vehRegNo;

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setCcRemark(String ccRemark) {
        this.ccRemark = ccRemark;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFirstContactedDate(String firstContactedDate) {
        this.firstContactedDate = firstContactedDate;
    }

    public void setGivenFor(String givenFor) {
        this.givenFor = givenFor;
    }

    public void setLeadFor(String leadFor) {
        this.leadFor = leadFor;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setMobtime(String mobtime) {
        this.mobtime = mobtime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSimno(String simno) {
        this.simno = simno;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setVehRegNo(String vehRegNo) {
        this.vehRegNo = vehRegNo;
    }
}
