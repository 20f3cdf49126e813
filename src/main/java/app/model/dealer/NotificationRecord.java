package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * One notification entry. The app key is mapped but has no getter, and notificationDateTime is
 * returned as the raw string the server sends, with no parsing in this class.
 */
public class NotificationRecord {
    @SerializedName("app")
    private String app;

    @SerializedName("message")
    private String message;

    @SerializedName("notification_date_time")
    private String notificationDateTime;

    @SerializedName("title")
    private String title;

    public String getMessage() {
        return message;
    }

    public String getNotificationDateTime() {
        return notificationDateTime;
    }

    public String getTitle() {
        return title;
    }
}
