/*
 * Sends a mobile number, starting as "", with an allow_force_login flag that stays "no" unless
 * setAllowForceLogin changes it.
 */
package app.model.otp;

import com.google.gson.annotations.SerializedName;

public final class ForceLoginRequest {
    @SerializedName("allow_force_login")
    private String allowForceLogin = "no";
    @SerializedName("mobile")
    private String mobile = "";

    public final void setAllowForceLogin(String allowForceLogin) {
        this.allowForceLogin = allowForceLogin;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
