/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push as the FCM host hands it over, a
 * Bundle whose "gcm.notification.title" / "gcm.notification.body" entries form the notification part
 * and whose other entries are the data part.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Only keys with the gcm.notification. prefix are left out; Firebase's getData also
            // drops its other reserved keys, such as those starting with google. or gcm., and from
            // and collapse_key.
            if (!key.startsWith(NOTIFICATION_PREFIX)) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    /**
     * Null when the push has no notification part.
     */
    public Notification getNotification() {
        if (bundle.getString(NOTIFICATION_PREFIX + "title") == null
                && bundle.getString(NOTIFICATION_PREFIX + "body") == null) {
            return null;
        }
        return new Notification(bundle.getString(NOTIFICATION_PREFIX + "title"),
                bundle.getString(NOTIFICATION_PREFIX + "body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
