/*
 * A login reply decoded by Gson. It carries the session token, the user's name, email and mobile,
 * branch and location details, and the outcome fields status, login_status, message and
 * status_code. dealerId, message, mobileTrackid and statusCode start as "", so a reply that lacks
 * them reads back empty; every other field is null when its key is missing. Both status and
 * loginStatus are mapped, but only status has a getter.
 */
package app.model.dealer;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * Read from JSON; saveLoginSession stores it. expires_at and status_code have no getter.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("branch")
    private String branch;
    @SerializedName("branch_code")
    private String branchCode;
    @SerializedName("city")
    private String city;
    @SerializedName("dealer_id")
    private String dealerId= "";
    @SerializedName("email")
    private String email;
    /**
     * expires_at is kept as an unparsed string, so this class computes no expiry time from it.
     */
    @SerializedName("expires_at")
    private String expiresAt;
    @SerializedName("login_status")
    private String loginStatus;
    @SerializedName("message")
    private String message= "";
    @SerializedName("mobile_trackid")
    private String mobileTrackid= "";
    @SerializedName("state")
    private String state;
    /**
     * stateId is a String here, while StateInfo exposes state_id as an Integer, so comparing the
     * two needs a conversion, for example Integer.parseInt on this value.
     */
    @SerializedName("state_id")
    private String stateId;
    @SerializedName("status")
    private String status;
    @SerializedName("status_code")
    private String statusCode = "";
    @SerializedName("user_fname")
    private String userFname;
    @SerializedName("user_mobile")
    private String userMobile;

    public String getAccessToken() {
        return accessToken;
    }

    public String getBranch() {
        return branch;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getCity() {
        return city;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileTrackid() {
        return mobileTrackid;
    }

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserFname() {
        return userFname;
    }

    public String getUserMobile() {
        return userMobile;
    }
}
