/*
 * Receives Firebase Cloud Messaging pushes and turns them into local notifications and in-app
 * updates. onMessageReceived first checks whether the app's process is in the foreground and, if
 * it is, builds a notification from the message's notification part that opens MainActivity. It
 * then sets notification_status in EncryptedPrefs and refreshes MainActivity's icon when that
 * screen exists. Finally it parses any data payload as JSON and passes it to handleData.
 * handleData reads the title, message, category and type from a nested "data" object, sends the
 * message as a local broadcast and calls showNotification, which picks the target screen from the
 * type and category and records that choice in SessionHolder.
 */
package telvotia.mf.dealerapp.NotificationService;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.core.util.EncryptedPrefs;
import app.dealer.session.SessionHolder;

import java.util.List;

import telvotia.mf.dealerapp.MyApplication;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MainActivity;
import telvotia.mf.dealerapp.activity.MyStockActivity;
import telvotia.mf.dealerapp.activity.NotificationActivity;
import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages with getNotification() set are shown here only while the app is in the foreground. A data payload is
 * passed to handleData whether or not the app is in the foreground.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();


    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The foreground check and the notification built here apply only to messages that have a
        // notification part. Data-only messages go straight to the status flag and handleData.
        if (remoteMessage.getNotification() != null) {
            boolean isBackground;
            Context context = getApplicationContext();
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            // Above API 20 the app starts out marked as background and counts as foreground only
            // if some process with IMPORTANCE_FOREGROUND lists this package in its pkgList. If no
            // process matches, it stays marked as background.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                isBackground = true;
                for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : appProcess.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isBackground = false;
                            }
                        }
                    }
                }
            } else {
                // On API 20 and below, only the most recent task is fetched, and the package of
                // its top activity decides whether the app counts as foreground.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo.getPackageName().equals(context.getPackageName())) {
                    isBackground = false;
                } else {
                    isBackground = true;
                }
            }

            if (!isBackground) {
                // App is in the foreground, so the notification is built and shown here
                try {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // FLAG_ONE_SHOT lets this pending intent be sent only once.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
                    String CHANNEL_ID = "Default";
                    String CHANNEL_NAME = "Default channel";
                    NotificationChannel mChannel;
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                    mBuilder.setSmallIcon(R.drawable.ic_launcher_round);
                    mBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
                    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    // The body is parsed as HTML, so tags in the message show as styling, not as
                    // raw text. The expanded big-text view and the collapsed line get the same
                    // parsed body.
                    bigTextStyle.bigText(Html.fromHtml(remoteMessage.getNotification().getBody()));
                    mBuilder.setStyle(bigTextStyle);
                    mBuilder.setContentText(Html.fromHtml(remoteMessage.getNotification().getBody()));
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(pendingIntent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mBuilder.setVibrate(new long[0]);
                    }
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Channels exist only from API 26. Creating "Default" again on each message
                    // updates its name and description and does not add a second channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                        mChannel.setDescription(remoteMessage.getNotification().getBody());
                        mChannel.setShowBadge(true);
                        mNotificationManager.createNotificationChannel(mChannel);
                    }
                    // showNotification also posts with notification ID 0, so a new notification
                    // from either path replaces the one still shown instead of stacking.
                    mNotificationManager.notify(0, mBuilder.build());
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }

        }
        // Runs for every message, with or without a notification part. The flag is written only
        // while MainActivity.currentActivity is set. Any exception, including one from the icon
        // update, is dropped, so the data payload is still processed.
        try {
            // Mark that a notification arrived and refresh the main screen's notification icon
            if (MainActivity.currentActivity != null) {
                MainActivity.currentActivity.getSharedPreferences("MFSetuApp", MODE_PRIVATE);
                new EncryptedPrefs( MyApplication.context,true).putString("notification_status", "true");
                MainActivity.updateNotificationIcon();
            }
        } catch (Exception ex) {

        }
        // Data is handled whatever the foreground state and after the foreground notification. A
        // message with both parts can therefore post twice, and the second notification replaces
        // the first through the shared ID 0.
        if (remoteMessage.getData().size() > 0) {
            //handle the data message here
            try {
                String jsonData = remoteMessage.getData().toString();
                // If parsing or handling fails, the error is logged and the message is not
                // processed further.
                JSONObject jsonObject = new JSONObject(jsonData);
                handleData(jsonObject);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }


    /**
     * If noti_type or Lead_Cate is null, the first exception is swallowed and intent stays null.
     * The second block then fails, the error is logged and nothing is shown.
     */
    public final void showNotification(String title, String message,String Lead_Cate,String noti_type) {


        Intent intent = null;

        try{
            // noti_type is checked first. A "mfsetu-bell-noti" type opens NotificationActivity
            // whatever the category is. Otherwise the category is matched case-insensitively, so
            // "MFSETU-MY-STOCKS" opens MyStockActivity.
            if (noti_type.equalsIgnoreCase("mfsetu-bell-noti")) {
                SessionHolder.getInstance().setValue("bell_icon");
                intent = new Intent(this, NotificationActivity.class);
            } else if (
                    Lead_Cate.equalsIgnoreCase("mfsetu-dealer-stocks")) {
                // Each category branch stores its own category string in SessionHolder, and the
                // bell branch stores "bell_icon". The fallback branch leaves SessionHolder
                // unchanged.
                SessionHolder.getInstance().setValue(Lead_Cate);
                intent = new Intent(this, ProcurementTabActivity.class);
            }
            else if (
                    Lead_Cate.equalsIgnoreCase("mfsetu-my-stocks")){
                SessionHolder.getInstance().setValue(Lead_Cate);
                intent = new Intent(this, MyStockActivity.class);
            }
            else if ( Lead_Cate.equalsIgnoreCase("mfsetu-dealer-stock")) {
                SessionHolder.getInstance().setValue(Lead_Cate);
                intent = new Intent(this, MyStockActivity.class);
            }
            else if(Lead_Cate.equalsIgnoreCase("mfsetu-lmsexe-stock"))
            {
                SessionHolder.getInstance().setValue(Lead_Cate);
                intent = new Intent(this, ProcurementTabActivity.class);
            }
            else {
                // Any category that matches none of the branches falls back to MainActivity.
                intent = new Intent(this, MainActivity.class);

            }
        }catch (Exception e){}

        try {

        // CLEAR_TOP brings a running instance of the target activity forward and finishes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
        String CHANNEL_ID = "Default";
        String CHANNEL_NAME = "Default channel";
        NotificationChannel mChannel;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setSmallIcon(R.drawable.ic_launcher_round);
        // The title is rendered as HTML here, unlike the foreground path, which passes getNotification().getTitle()
        // unchanged.
        mBuilder.setContentTitle(Html.fromHtml(title));
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(Html.fromHtml(message));
        mBuilder.setStyle(bigTextStyle);
        mBuilder.setContentText(Html.fromHtml(message));
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setVibrate(new long[0]);
        }
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // The channel description is replaced by the latest message text each time a
            // notification is posted.
            mChannel.setDescription(message);
            mChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        mNotificationManager.notify(0, mBuilder.build());
        }catch (Exception e){
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    public final void handleData(JSONObject json) {

        try {
            Log.e("json",json.toString());
            // The payload must contain a nested "data" object with all four string keys: title,
            // message, lead_category and not_type. If any key is missing, a JSONException is
            // thrown and logged, and neither the broadcast nor the notification happens.
            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            String Lead_Cate = data.getString("lead_category");
            String noti_type = data.getString("not_type");
            // The "pushNotification" broadcast carries only the message text and reaches receivers
            // registered in this process through LocalBroadcastManager. It is sent before the
            // notification is built, so screens get it even if building the notification fails.
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            showNotification(title, message,Lead_Cate,noti_type);

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

}//end of the push notification class
