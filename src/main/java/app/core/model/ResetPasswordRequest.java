/*
 * Sends a mobile number, an OTP and a new password. The constructor sets all three to "", so every
 * key is present from the start. A setter given null turns its field back to null, which Gson's
 * default settings then omit.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

public final class ResetPasswordRequest {
    @SerializedName("mobile_no")
    private String mobileNo;
    @SerializedName("mobile_otp")
    private String mobileOtp;
    @SerializedName("new_password")
    private String newPassword;

    public ResetPasswordRequest() {
        this.mobileOtp = "";
        this.newPassword = "";
        this.mobileNo = "";
    }

    public final void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public final void setMobileOtp(String mobileOtp) {
        this.mobileOtp = mobileOtp;
    }

    public final void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
