/*
 * Sets up process-wide state when the app starts. It keeps the application context in a static
 * field and asks Firebase Messaging for the device token, then writes the token under "regId" in
 * the private "ah_firebase" preferences once the request completes successfully.
 */
package telvotia.mf.dealerapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.Task;

import java.util.Objects;

public class MyApplication extends Application {

   /**
    * Set in onCreate and read by the messaging service when it writes notification_status; stays
    * null until onCreate has run.
    */
   public static Context context ;
    public String logTag = MyApplication.class.getSimpleName();

    public static long startTime ;
    public static boolean isActive = true;
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> saveRegistrationId(task));

    }

    private void saveRegistrationId(Task<String> task)  {
        if(task != null && task.isSuccessful()) {
            String token = Objects.requireNonNull(task.getResult());
            SharedPreferences preferences = getSharedPreferences( "ah_firebase", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("regId", token);
            editor.commit();
            Log.e(logTag, "onCreate: registration id saved");
        }
    }


}
