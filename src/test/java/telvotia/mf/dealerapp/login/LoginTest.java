/*
 * Drives the splash and login screens under Robolectric against the fake dealer server inherited
 * from ServerTestCase, then checks toasts, dialogs, button states and the next started activity
 * after each simulated tap. Most tests follow one path: open the login screen, type a mobile
 * number and press send, read the code the server generated through server.otpFor, then submit it.
 * Every tap goes through type, and wait moves simulated time forward for the countdown timers. The
 * session a successful login stores is read back through SessionPrefsKt and matched against the
 * server's dealer record by way of JsonSession.
 */
package telvotia.mf.dealerapp.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.util.SessionPrefsKt;
import dealerserver.DealerServer;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.LoginActivity;
import telvotia.mf.dealerapp.activity.LoginActivityNew;
import telvotia.mf.dealerapp.activity.MainActivity;
import telvotia.mf.dealerapp.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and the login screen: OTP, login, support, back and the forgotten password. */
public class LoginTest extends ServerTestCase {

    /**
     * The toast shown for every successful OTP send or resend; the send, resend, fab and
     * forgotten-password tests all compare against it.
     */
    private static final String SENT = "OTP sent to your registered mobile number";

    /**
     * Runs the activity through create, start and resume, so its views and click listeners are
     * ready before a test touches them.
     */
    private LoginActivityNew open() {
        return Robolectric.buildActivity(LoginActivityNew.class).setup().get();
    }

    /**
     * The text must be set before the click, because the click handler reads the field; settle is
     * called after the click so the caller's assertions see the outcome of the request.
     */
    private static void type(EditText field, String text, View button) {
        field.setText(text);
        button.performClick();
        settle();
    }

    /**
     * Returns null while no toast has been shown, which the later-launch test checks before the
     * delay.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void firstLaunchShowsTheUpdateNotice() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(notice).getTitle().toString());
        assertEquals(splash.getString(R.string.new_feature_text), shadowOf(notice).getMessage().toString());
        assertTrue(notice.isShowing());
        // Dismissing the notice with the negative button is what lets the signature check go
        // ahead; its toast appears only after one second of simulated time.
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        wait(Duration.ofSeconds(1));
        assertEquals("App is not signed with valid keystore", toast());
    }

    @Test
    public void laterLaunchEndsAtTheSignatureCheck() {
        // The first build uses up the first-launch state, so the second build behaves as a later
        // launch; the single shown dialog counted below is the notice from the first build.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Before the one-second delay there is no toast yet, so the signature check runs on a
        // timer rather than at once.
        assertNull(toast());
        wait(Duration.ofSeconds(1));
        assertEquals("App is not signed with valid keystore", toast());
        assertTrue(splash.isFinishing());
        // Finishing with no next activity means the failed check closes the app instead of moving
        // on to login.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void sendOtpCountsDownToResend() {
        LoginActivityNew login = open();
        type(login.mobileField, MOBILE, login.sendButton);
        assertEquals(SENT, toast());
        assertTrue(server.otpFor(MOBILE).matches("\\d{6}"));
        assertFalse(login.sendButton.isEnabled());
        // The countdown starts at about 60 seconds: after 20 seconds it reads 60 - 20 = 40, and 39
        // is also accepted in case a tick lands just before the wait ends.
        wait(Duration.ofSeconds(20));
        assertTrue(login.timerView.getText().toString().matches("(39|40)s"));
        assertEquals(View.GONE, login.resendButton.getVisibility());
        // 20 + 41 = 61 seconds is past the countdown, so send is hidden and resend becomes visible
        // and enabled.
        wait(Duration.ofSeconds(41));
        assertEquals(View.GONE, login.sendButton.getVisibility());
        assertEquals(View.VISIBLE, login.resendButton.getVisibility());
        assertTrue(login.resendButton.isEnabled());
    }

    @Test
    public void resendWaits45Then30ThenStaysOff() {
        LoginActivityNew login = open();
        type(login.mobileField, MOBILE, login.sendButton);
        // 61 seconds clears the first countdown so the resend button can be pressed.
        wait(Duration.ofSeconds(61));
        // Each resend has a shorter lockout: 45 seconds after the first, 30 after the second.
        long[] waits = {45, 30};
        for (long seconds : waits) {
            String before = server.otpFor(MOBILE);
            login.resendButton.performClick();
            settle();
            assertEquals(SENT, toast());
            assertNotEquals(before, server.otpFor(MOBILE));
            // Checking one second before the lockout ends and one second after pins its length,
            // e.g. disabled at 44 s and enabled at 46 s for the 45-second case.
            wait(Duration.ofSeconds(seconds - 1));
            assertFalse(login.resendButton.isEnabled());
            wait(Duration.ofSeconds(2));
            assertTrue(login.resendButton.isEnabled());
        }
        // The third resend is still sent to the server, but afterwards resending stays locked.
        login.resendButton.performClick();
        settle();
        // A count of 4 after one send and three resend presses shows the counter includes the
        // first send.
        assertEquals(4, login.resendCount);
        wait(Duration.ofMinutes(5));
        assertFalse(login.resendButton.isEnabled());
        // Exactly three resendotp calls reach the server, so the lock after the third press adds
        // no further request, even five minutes later.
        assertEquals(3, server.calls().stream().filter("resendotp"::equals).count());
    }

    @Test
    public void loginSavesTheSessionAndOpensHome() {
        LoginActivityNew login = open();
        type(login.mobileField, MOBILE, login.sendButton);
        type(login.otpField, server.otpFor(MOBILE), login.loginButton);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        JsonSession session = new JsonSession();
        // The session stored on the device must resolve on the server to dealer 101, so the saved
        // trackid and user id belong to the login just made.
        assertEquals("101", DealerServer.str(server.dealerOf(session.request), "dealer_id"));
        assertEquals("true", SessionPrefsKt.getSecureValue("isLogin"));
        assertEquals("Ravi Motors", SessionPrefsKt.getSecureValue("user_fname"));
        assertFalse(SessionPrefsKt.getSecureValue("access_token").isEmpty());
    }

    /** The request that names the signed-in session, as the app's calls name it. */
    static final class JsonSession {
        /**
         * Filled from the stored preferences when the object is built, so it keeps the session
         * that existed then; tests hold on to it to check later that the server has dropped that
         * session.
         */
        final JsonObject request = new JsonObject();

        /**
         * Must be built after a sign-in, since before that the preferences hold no session to
         * capture.
         */
        JsonSession() {
            request.addProperty("trackid", SessionPrefsKt.getSecureValue("mobile_trackid"));
            request.addProperty("user_id", SessionPrefsKt.getSecureValue("id"));
        }
    }

    @Test
    public void loginChecksRunInOrder() {
        LoginActivityNew login = open();
        // Each row gives mobile, OTP and expected toast; each row passes every check before it, so
        // the rows show the order of the checks: empty number, short number, empty OTP, short OTP,
        // then no OTP requested yet.
        String[][] steps = {
                {"", "123456", "Please enter registered mobile no"},
                {"98765", "123456", "Please enter proper mobile no"},
                {MOBILE, "", "Please enter otp no"},
                {MOBILE, "123", "Please enter proper otp no"},
                {MOBILE, "123456", "Please request for OTP before login"}};
        for (String[] step : steps) {
            login.mobileField.setText(step[0]);
            type(login.otpField, step[1], login.loginButton);
            assertEquals(step[2], toast());
        }
        // The fab checks the number on its own and shows a different message from the login button
        // for an empty field.
        type(login.mobileField, "", login.fab);
        assertEquals("Please enter Phone Number", toast());
        type(login.mobileField, MOBILE, login.sendButton);
        // The right code for the original number is refused once the field holds another number,
        // so the number is locked to the one the OTP was sent to.
        login.mobileField.setText("9876500002");
        type(login.otpField, server.otpFor(MOBILE), login.loginButton);
        assertEquals("Please don't change the number after requesting otp", toast());
        login.mobileField.setText(MOBILE);
        // Picks a six-digit code that always differs from the real one, whatever the server
        // generated.
        type(login.otpField, "000000".equals(server.otpFor(MOBILE)) ? "111111" : "000000", login.loginButton);
        assertEquals("Invalid OTP", toast());
        // Empties the queue of started intents; any that appear must have no component, so no
        // screen was opened by the failed attempts.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertFalse(login.isFinishing());
        // Only the wrong-code attempt reached userlogin; every earlier refusal, including the
        // changed number, was decided on the device.
        assertEquals(1, server.calls().stream().filter("userlogin"::equals).count());
        // After all the failures the fab can still request a fresh code for the right number.
        type(login.mobileField, MOBILE, login.fab);
        assertEquals(SENT, toast());
    }

    @Test
    public void codeAskedWithTheFabSignsIn() {
        LoginActivityNew login = open();
        type(login.mobileField, MOBILE, login.fab);
        assertEquals(SENT, toast());
        type(login.otpField, server.otpFor(MOBILE), login.loginButton);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otpDialogScreenShowsAWrongCodeAndStaysOpenForTheRightOne() {
        // The older LoginActivity asks for the code in a dialog instead of a field on the screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.usernameField, MOBILE, login.fab);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = server.otpFor(MOBILE);
        // A wrong code leaves the dialog open so the user can try again; only the right code
        // closes it and opens home.
        type(dialog.findViewById(R.id.etOtp), "000000".equals(code) ? "111111" : "000000", dialog.findViewById(R.id.btnSubmit));
        assertEquals("Invalid OTP", toast());
        assertTrue(dialog.isShowing());
        type(dialog.findViewById(R.id.etOtp), code, dialog.findViewById(R.id.btnSubmit));
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInElsewhereAsksBeforeTakingOverTheSession() {
        // signIn leaves an active session on the server for this number, standing for another
        // device already logged in.
        signIn(MOBILE);
        JsonSession first = new JsonSession();
        LoginActivityNew login = open();
        type(login.mobileField, MOBILE, login.sendButton);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Multi Device Alert", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("already logged in on another device"));
        // While the alert waits for an answer the send button stays enabled, so no OTP has been
        // sent yet.
        assertTrue(login.sendButton.isEnabled());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(SENT, toast());
        assertFalse(login.sendButton.isEnabled());
        // Accepting the alert takes over the session: the server no longer knows the first
        // session.
        assertNull(server.dealerOf(first.request));
    }

    @Test
    public void supportShowsTheHelpDeskAndBackRestartsTheSplash() {
        LoginActivityNew login = open();
        login.supportView.performClick();
        AlertDialog support = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Support", shadowOf(support).getTitle().toString());
        assertTrue(shadowOf(support).getMessage().toString().contains("support.desk@helpline.example"));
        // Back restarts the splash instead of returning to an earlier screen, and the login screen
        // finishes.
        login.backView.performClick();
        Intent splash = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsOtp() {
        LoginActivityNew login = open();
        login.findViewById(R.id.tv_forgotpassword).performClick();
        Dialog forgot = login.forgotPasswordDialog;
        assertTrue(forgot.isShowing());
        // A five-digit number is refused inside the dialog's error text rather than with a toast.
        type(forgot.findViewById(R.id.et_mobile), "98765", forgot.findViewById(R.id.btn_submit));
        assertEquals(login.getString(R.string.enter_correct_mobile_no), ((TextView) forgot.findViewById(R.id.tvErrorText)).getText().toString());
        type(forgot.findViewById(R.id.et_mobile), MOBILE, forgot.findViewById(R.id.btn_submit));
        assertEquals(SENT, toast());
        // After a successful send the activity's forgotPasswordDialog field points to a new reset
        // dialog and the first dialog is dismissed.
        Dialog reset = login.forgotPasswordDialog;
        assertFalse(forgot.isShowing());
        assertTrue(reset.isShowing());
        String first = server.otpFor(MOBILE);
        // Resend in the reset dialog issues a new code and reports it in the dialog's error text
        // instead of a toast.
        reset.findViewById(R.id.btn_resend).performClick();
        settle();
        assertNotEquals(first, server.otpFor(MOBILE));
        assertEquals(SENT, ((TextView) reset.findViewById(R.id.tvErrorText)).getText().toString());

        EditText password = reset.findViewById(R.id.et_new_password);
        EditText confirm = reset.findViewById(R.id.et_confirm_password);
        // Each tap toggles the field between shown and hidden text; the confirm field toggles on
        // its own, unaffected by the first.
        tapEye(password);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tapEye(password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tapEye(confirm);
        assertTrue(confirm.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        ((EditText) reset.findViewById(R.id.et_otp)).setText(server.otpFor(MOBILE));
        password.setText("Fresh@987");
        type(confirm, "Fresh@987", reset.findViewById(R.id.btn_submit));
        assertFalse(reset.isShowing());
        // The success message comes from an androidx AlertDialog, so it is read through
        // ShadowDialog rather than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("Your password has been reset", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // The server now holds the new password for this number, so the reset went through with
        // the latest code.
        assertEquals("Fresh@987", DealerServer.str(server.dealer("user_mobile", MOBILE), "password"));

        // Reopening the dialog and pressing its close icon dismisses it without sending anything.
        login.findViewById(R.id.tv_forgotpassword).performClick();
        assertTrue(login.forgotPasswordDialog.isShowing());
        login.forgotPasswordDialog.findViewById(R.id.iv_close).performClick();
        assertFalse(login.forgotPasswordDialog.isShowing());
    }

    /**
     * Sends a single ACTION_UP, with no preceding down, at x = the field's right edge and y = 1;
     * downTime, eventTime and metaState are 0. The field's touch handling must treat that point as
     * the eye icon for the toggle to happen.
     */
    private static void tapEye(EditText field) {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getRight(), 1, 0));
    }
}
