/*
 * Holds the current password, the new one, its confirmation and an access token for a password
 * change, each under a snake_case JSON key. No field has an initializer, so a setter left uncalled
 * leaves null. Gson's default settings then drop that key from the JSON rather than send it empty.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("confirm_password")
    private String confirmPassword;
    @SerializedName("current_password")
    private String currentPassword;
    @SerializedName("new_password")
    private String newPassword;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
