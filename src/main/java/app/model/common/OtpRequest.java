/*
 * Body carrying a mobile number, an OTP, a resend-attempts value, a password and a device token,
 * all as strings. It does not extend TrackRequest, so no trackid key is sent.
 */
package app.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * Every field starts as "", so all five keys are always sent, empty when unset.
 */
public final class OtpRequest {
    @SerializedName("device_token")
    private String deviceToken = "";
    @SerializedName("mobile")
    private String mobile = "";
    @SerializedName("otp")
    private String otp = "";
    /**
     * A count kept as a String, so 2 must be passed as "2" and is sent as a JSON string.
     */
    @SerializedName("resend_otp_attempts")
    private String resendOtpAttempts = "";
    @SerializedName("password")
    private String password = "";

    public final void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setOtp(String otp) {
        this.otp = otp;
    }

    public final void setResendOtpAttempts(String resendOtpAttempts) {
        this.resendOtpAttempts = resendOtpAttempts;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
