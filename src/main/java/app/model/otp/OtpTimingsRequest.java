/*
 * Sends a mobile number with timings and resend_otp_attempts values, all strings starting as "",
 * so each key is present even when unset. The attempts count, for example, goes out as "3" rather
 * than 3.
 */
package app.model.otp;

import com.google.gson.annotations.SerializedName;

public final class OtpTimingsRequest {
    @SerializedName("mobile")
    private String mobile = "";
    @SerializedName("timings")
    private String timings = "";
    @SerializedName("resend_otp_attempts")
    private String resendOtpAttempts = "";

    public final void setResendOtpAttempts(String resendOtpAttempts) {
        this.resendOtpAttempts = resendOtpAttempts;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setTimings(String timings) {
        this.timings = timings;
    }
}
