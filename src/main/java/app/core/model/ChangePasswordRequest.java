package app.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * No TrackRequest base, so no trackid is sent. All fields start null and, under Gson defaults, are
 * left out until set.
 */
public class ChangePasswordRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("confirm_password")
    private String confirmPassword;
    @SerializedName("current_password")
    private String currentPassword;
    @SerializedName("new_password")
    private String newPassword;

    public void setAccessToken(String str) {
        this.accessToken = str;
    }

    public void setConfirmPassword(String str) {
        this.confirmPassword = str;
    }

    public void setCurrentPassword(String str) {
        this.currentPassword = str;
    }

    public void setNewPassword(String str) {
        this.newPassword = str;
    }
}
