/*
 * Drives the dealer app's notification paths under Robolectric. It covers the toolbar bell opening
 * the notifications screen, and pushes handed straight to the messaging service. Each test signs
 * in through the inherited helpers, then either clicks the bell or calls push, which builds the
 * service, delivers a RemoteMessage and idles the main looper so posted work lands before the
 * checks. Results are read back through shadows: bell reports which drawable the shared bell icon
 * shows, shown lists what the NotificationManager holds, and opens names the activity a
 * notification's content intent would start.
 */
package telvotia.mf.dealerapp.dashboard;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.core.util.SessionPrefsKt;
import app.dealer.session.SessionHolder;
import telvotia.mf.dealerapp.NotificationService.MyFirebaseMessagingService;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.MainActivity;
import telvotia.mf.dealerapp.activity.MyStockActivity;
import telvotia.mf.dealerapp.activity.NotificationActivity;
import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notifications list behind the toolbar bell, and pushes arriving from FCM. */
public class NotificationsTest extends ServerTestCase {

    /**
     * Reads the resource id the static bell icon's drawable was created from, so tests can tell
     * R.drawable.bell from R.drawable.bell_notofication without comparing images.
     */
    private static int bell() {
        return shadowOf(MainActivity.notificationIcon.getDrawable()).getCreatedFromResId();
    }

    /** Hands a push to the app's messaging service, as the FCM host does. */
    private static MyFirebaseMessagingService push(Bundle message) {
        // A fresh service is built for each push, and create() runs its lifecycle before
        // onMessageReceived is called.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message));
        // Work the service posts to the main thread, such as switching the bell, runs here;
        // without idling, the assertions would still see the state from before the push.
        shadowOf(getMainLooper()).idle();
        return service;
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String opens(Notification notification) {
        // contentIntent is a PendingIntent; its shadow keeps the Intent it was built from, whose
        // component is the activity a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void bellOpensTheDealersNotificationsNewestFirst() {
        MainActivity main = signIn(MOBILE);
        MainActivity.notificationIcon.performClick();
        // Opening the list does not itself change the bell; it stays plain after the click.
        assertEquals(R.drawable.bell, bell());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, opened).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // Rows come back as title|date strings and must be newest first, so 12 Dec comes before 9
        // Dec, which comes before 1 Dec.
        assertEquals(List.of("Partner meeting|2026-12-12 09:00:00", "Interest in your stock|2026-12-09 17:20:00",
                "New stock in your city|2026-12-01 10:05:00"), DashboardTest.rows(list));
        WebView message = list.getChildAt(0).findViewById(R.id.webView);
        // The message is HTML rendered in a WebView, so the bold tags survive here, unlike in
        // system notifications.
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("<b>18 Dec 2026</b> at Pune Camp branch"));

        // A row added to the fake server's notifications table for dealer 101 must appear after a
        // pull to refresh, on top because it is the newest.
        server.table("notifications").add(JsonParser.parseString("{\"dealer_id\": \"101\", \"title\": \"Lead converted\", "
                + "\"message\": \"<p>Your lead was financed.</p>\", \"notification_date_time\": \"2026-12-15 12:00:00\", \"app\": \"mfsetu-bell-noti\"}"));
        DashboardTest.pull(list.getRootView(), R.id.swipe_refresh);
        assertEquals("Lead converted|2026-12-15 12:00:00", DashboardTest.rows(list).get(0));

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child with no id, so it is found by
        // type; clicking it must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
        assertEquals(R.drawable.bell, bell());
    }

    @Test
    public void pushWithANotificationShowsItAndLightsTheBell() {
        signIn(MOBILE);
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "New stock in your city");
        message.putString("gcm.notification.body", "<b>3</b> new cars are open for procurement");
        push(message);
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        // Notification payloads go out on the "Default" channel, and the body's HTML is flattened
        // to plain text, so <b>3</b> becomes 3.
        assertEquals("Default", notification.getChannelId());
        assertEquals("New stock in your city", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("3 new cars are open for procurement", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), opens(notification));
        // The unread flag is stored in secure prefs as the string "true", and the bell switches to
        // its notifying drawable.
        assertEquals("true", SessionPrefsKt.getSecureValue("notification_status"));
        assertEquals(R.drawable.bell_notofication, bell());

        Bundle titleOnly = new Bundle();
        titleOnly.putString("gcm.notification.title", "Partner meeting");
        // A push with a title but no body still reaches the service. The first shown notification
        // must stay the earlier one, and the first log entry under the service's tag must be an
        // error.
        push(titleOnly);
        assertEquals(notification, shown().get(0));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(MyFirebaseMessagingService.TAG).get(0).type);
    }

    @Test
    public void dataPushIsBroadcastAndRoutedByItsCategory() {
        signIn(MOBILE);
        // Collects the message extra of every local broadcast on the pushNotification action, so
        // each data push can be checked for its rebroadcast.
        List<String> broadcast = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
        // Each row holds not_type, lead_category, the activity the notification must open, and the
        // value SessionHolder must hold afterwards. A bell not_type wins over the category. The
        // last row expects the value the row before it left, so the order of the rows matters.
        Object[][] routes = {
                {"mfsetu-bell-noti", "mfsetu-dealer-stocks", NotificationActivity.class, "bell_icon"},
                {"", "mfsetu-dealer-stocks", ProcurementTabActivity.class, "mfsetu-dealer-stocks"},
                {"", "mfsetu-lmsexe-stock", ProcurementTabActivity.class, "mfsetu-lmsexe-stock"},
                {"", "mfsetu-my-stocks", MyStockActivity.class, "mfsetu-my-stocks"},
                {"", "mfsetu-dealer-stock", MyStockActivity.class, "mfsetu-dealer-stock"},
                {"", "mfsetu-leads", MainActivity.class, "mfsetu-dealer-stock"}};
        for (Object[] route : routes) {
            String title = "Push " + route[1];
            Bundle message = new Bundle();
            // Data pushes carry the whole payload as one JSON string under the data key, not as
            // separate bundle keys.
            message.putString("data", "{\"title\": \"" + title + "\", \"message\": \"<p>About " + route[1] + "</p>\", "
                    + "\"lead_category\": \"" + route[1] + "\", \"not_type\": \"" + route[0] + "\"}");
            push(message);
            Notification notification = shown().get(0);
            assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(((Class<? extends Activity>) route[2]).getName(), opens(notification));
            assertEquals(route[3], SessionHolder.getInstance().value);
            assertEquals("<p>About " + route[1] + "</p>", broadcast.get(broadcast.size() - 1));
        }
        // There must be exactly one broadcast per push.
        assertEquals(routes.length, broadcast.size());
        assertEquals(R.drawable.bell_notofication, bell());
    }
}
