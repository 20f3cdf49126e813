/*
 * Stand-in for Firebase Cloud Messaging's FirebaseInstanceIdService (no served release has it): the
 * base service that the app's token service extends. Nothing binds to it here.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
