/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (its backend can't be had here): the token
 * is the one FirebaseInstanceId made on this device, handed out through a real play-services Task.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // The Task is already complete when returned; Firebase's may complete later, once its
        // backend answers.
        return Tasks.forResult(FirebaseInstanceId.getInstance().getToken());
    }
}
