package app.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sends credentials with device details. This request carries no trackid and no access_token
 * field.
 */
public class LoginRequest {

    @SerializedName("device_token")
    private String deviceToken;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("password")
    private String password;
    @SerializedName("username")
    private String username;

    public void setDeviceToken(String str) {
        this.deviceToken = str;
    }

    public void setDeviceType(String str) {
        this.deviceType = str;
    }

    public void setPassword(String str) {
        this.password = str;
    }

    public void setUsername(String str) {
        this.username = str;
    }

}
