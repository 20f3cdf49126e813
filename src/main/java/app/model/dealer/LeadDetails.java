package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * One lead entry in a paged lead list, combining customer, vehicle, executive, branch and status
 * data decoded by Gson. Keys are matched case-sensitively, and this record mixes cases: Lead_Date
 * and Status are capitalised while lead_status and lead_cre_date are not, so Status and
 * lead_status bind to separate fields. No field has a default.
 */
public class LeadDetails {

    @SerializedName("abm_mobile")
    private String abmMobile;
    @SerializedName("abm_name")
    private String abmName;
    @SerializedName("branch")
    private String branch;
    @SerializedName("cc_remark")
    private String ccRemark;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("cus_mobile")
    private String cusMobile;
    @SerializedName("cus_name")
    private String cusName;
    @SerializedName("executive_id")
    private Integer executiveId;
    @SerializedName("executive_mobile")
    private String executiveMobile;
    @SerializedName("executive_name")
    private String executiveName;
    /**
     * finalAgmtNo, reason and remarks are typed Object, so Gson fills them with whatever JSON type
     * arrives: a String, a Double for any number, a LinkedTreeMap for an object, or null. Check
     * the type before casting.
     */
    @SerializedName("final_agmt_no")
    private Object finalAgmtNo;
    @SerializedName("Lead_Date")
    private String leadDate;
    @SerializedName("lead_id")
    private Integer leadId;
    @SerializedName("lead_cre_date")
    private String leadCreDate;
    @SerializedName("lead_cre_type")
    private String leadCreType;
    @SerializedName("lead_status")
    private String leadStatus;
    /**
     * The JSON key mfcw_id binds to listingId; the server must send the key string, not the field
     * name.
     */
    @SerializedName("mfcw_id")
    private String listingId;
    @SerializedName("mmv")
    private String mmv;
    @SerializedName("reason")
    private Object reason;
    @SerializedName("remarks")
    private Object remarks;
    @SerializedName("Status")
    private String status;
    @SerializedName("veh_reg_no")
    private String vehRegNo;

    public String getAbmMobile() {
        return abmMobile;
    }

    public String getAbmName() {
        return abmName;
    }

    public String getBranch() {
        return branch;
    }

    public String getCusMobile() {
        return cusMobile;
    }

    public String getCusName() {
        return cusName;
    }

    public String getExecutiveMobile() {
        return executiveMobile;
    }

    public String getExecutiveName() {
        return executiveName;
    }

    public Object getFinalAgmtNo() {
        return finalAgmtNo;
    }

    public String getLeadCreDate() {
        return leadCreDate;
    }

    public String getMmv() {
        return mmv;
    }

    public Object getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getVehRegNo() {
        return vehRegNo;
    }
}
