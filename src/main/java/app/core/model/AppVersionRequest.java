/*
 * Carries an app name and its current version under app_name and current_app_version. Unset fields
 * stay null, and Gson's default settings omit them.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

public class AppVersionRequest {
    @SerializedName("app_name")
    private String appName;
    @SerializedName("current_app_version")
    private String currentAppVersion;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCurrentAppVersion(String currentAppVersion) {
        this.currentAppVersion = currentAppVersion;
    }
}
