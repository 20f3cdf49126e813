/*
 * Login body with username, password, device_token and device_type. All four start null, so with
 * Gson's default settings any setter not called before serialization leaves its key out entirely.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("device_token")
    private String deviceToken;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("password")
    private String password;
    @SerializedName("username")
    private String username;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
