/*
 * Exercises a signed-in session under Robolectric against the fake server: changing the password,
 * logging out from the drawer, forced logout when the server answers 403 or 401, idle logout and
 * the version check on resume. Tests start with signIn, keep the session as a
 * LoginTest.JsonSession, then reach screens through choose, which picks a drawer item and returns
 * the next real intent found by next. assertSignedOut is the shared end state: login screen next,
 * preferences cleared, and the kept session unknown to the server. resume and idle stand for the
 * app coming back to the foreground after time away.
 */
package telvotia.mf.dealerapp.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.util.SessionPrefsKt;
import dealerserver.DealerServer;
import telvotia.mf.dealerapp.MyApplication;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.ChangePasswordActivity;
import telvotia.mf.dealerapp.activity.LoginActivityNew;
import telvotia.mf.dealerapp.activity.MainActivity;
import telvotia.mf.dealerapp.activity.MyStockActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in session: change password, log out, the 403 and 401 logouts, idle logout, version check. */
public class SessionTest extends ServerTestCase {

    /**
     * Calls the activity's navigation handler directly with the menu item instead of tapping the
     * drawer, then returns what it started, which is null when the item only asks a question
     * first, as logout does.
     */
    private static Intent choose(MainActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(item));
        return next(main);
    }

    /** The next screen the activity started, past the permission prompts. */
    private static Intent next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Intents with neither a component nor data are skipped as permission prompts; store links
        // carry data and are kept. Returns null once the queue is empty.
        while (started != null && started.getComponent() == null && started.getData() == null) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    private static void assertSignedOut(LoginTest.JsonSession session, DealerServer server, Intent next) {
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("false", SessionPrefsKt.getSecureValue("isLogin"));
        // Signing out stores the trackid as an empty string rather than removing it.
        assertEquals("", SessionPrefsKt.getSecureValue("mobile_trackid"));
        assertNull(server.dealerOf(session.request));
    }

    /**
     * Pausing and resuming runs the activity's resume checks, such as the idle timer and the
     * version check, as when the user returns to the app.
     */
    private static void resume(MainActivity main) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
    }

    /** Opens Change Password from the drawer and submits Ravi@1234 changed to Ravi@5678. */
    private static ChangePasswordActivity changePassword(MainActivity main) {
        // The intent the drawer produced is handed to the built activity so the screen starts with
        // whatever extras the app put in it.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, choose(main, R.id.nav_changepassword)).setup().get();
        screen.currentPasswordInput.setText("Ravi@1234");
        screen.newPasswordInput.setText("Ravi@5678");
        screen.confirmPasswordInput.setText("Ravi@5678");
        screen.submitButton.performClick();
        settle();
        return screen;
    }

    @Test
    public void changePasswordFromTheDrawer() {
        MainActivity main = signIn(MOBILE);
        ChangePasswordActivity screen = changePassword(main);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi@5678", DealerServer.str(server.dealer("user_mobile", MOBILE), "password"));
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void logoutFromTheDrawerEndsTheSession() {
        MainActivity main = signIn(MOBILE);
        LoginTest.JsonSession session = new LoginTest.JsonSession();
        // Choosing logout opens no screen at once; it first asks for confirmation.
        assertNull(choose(main, R.id.nav_logout));
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        settle();
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        assertSignedOut(session, server, next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredSessionReplyLogsOut() throws Exception {
        // The server restarts and forgets the session; the next screen's call is answered 403.
        MainActivity main = signIn(MOBILE);
        LoginTest.JsonSession session = new LoginTest.JsonSession();
        // After the reset the server no longer knows the session, so the stock screen's call is
        // answered 403.
        server.reset();
        Robolectric.buildActivity(MyStockActivity.class, choose(main, R.id.nav_mystock)).setup();
        settle();
        // The login screen is started from the application context here, so the intent is read
        // from the application's shadow, not the activity's.
        assertSignedOut(session, server, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The app still calls userlogout on its way out of the expired session.
        assertTrue(server.calls().contains("api/dealer_app/userlogout"));
    }

    @Test
    public void changePasswordOfASessionTakenOverElsewhereOffersTheLogout() {
        MainActivity main = signIn(MOBILE);
        LoginTest.JsonSession session = new LoginTest.JsonSession();
        // The same number asks for an OTP on another phone and takes the session over there.
        LoginActivityNew other = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        other.mobileField.setText(MOBILE);
        other.sendButton.performClick();
        settle();
        // Accepting the multi-device alert moves the session to the other login screen, so the
        // first session is no longer valid.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        ChangePasswordActivity screen = changePassword(main);
        Dialog error = ShadowDialog.getLatestDialog();
        // The password change is answered 401 and shown in the app's error dialog, whose confirm
        // button leads to the usual logout question.
        assertEquals("401 Unauthorized Error.", ((TextView) error.findViewById(R.id.message)).getText().toString());
        error.findViewById(R.id.Confirm).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertSignedOut(session, server, next(screen));
        // The password is unchanged because the server refused the request.
        assertEquals("Ravi@1234", DealerServer.str(server.dealer("user_mobile", MOBILE), "password"));
    }

    /**
     * The idle clock reads System.currentTimeMillis, which Robolectric's clock does not move in the
     * app's classes: the minutes pass by setting the clock's start back.
     */
    private static void idle(int minutes) {
        // Moves startTime back rather than moving the clock; calls add up, so 14 and then 15
        // minutes give 29 minutes idle.
        MyApplication.startTime -= Duration.ofMinutes(minutes).toMillis();
    }

    @Test
    public void fifteenIdleMinutesLogOut() {
        MainActivity main = signIn(MOBILE);
        LoginTest.JsonSession session = new LoginTest.JsonSession();
        idle(14);
        resume(main);
        // 14 minutes is within the idle limit, so resuming starts nothing; after another 15, 29
        // minutes is past it and resume signs out.
        assertNull(next(main));
        idle(15);
        resume(main);
        assertSignedOut(session, server, next(main));
    }

    @Test
    public void newerVersionOnTheServerAsksToUpdate() {
        MainActivity main = signIn(MOBILE);
        // Right after sign-in no update alert is showing, so the server's stored version is not
        // treated as newer until the test raises it.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        server.section("settings").addProperty("app_version", "12");
        resume(main);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(update).getTitle().toString());
        assertTrue(shadowOf(update).getMessage().toString().contains("new version"));
        // In this alert the negative button is the update action, and it opens a VIEW intent to
        // the server's update_url.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        Intent store = next(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(DealerServer.str(server.section("settings"), "update_url"), store.getDataString());
        // The count of 2 includes the check made on this resume.
        assertEquals(2, server.calls().stream().filter("version_check"::equals).count());
    }
}
