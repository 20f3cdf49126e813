/*
 * Base class for Robolectric tests that drive the app against DealerServer. Before each test the
 * server is started and reset, and the manifest's content providers are installed. Helpers then
 * let a test wait for network calls to finish, switch connectivity, advance the main looper's
 * clock, and sign in through the login screen. settle() is what ties the app's asynchronous calls
 * back into the test's sequence of steps.
 */
package telvotia.mf.dealerapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.core.network.ApiClient;
import app.core.network.UnsafeApiClient;
import dealerserver.DealerServer;
import telvotia.mf.dealerapp.activity.LoginActivityNew;
import telvotia.mf.dealerapp.activity.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric against the stand-in server, started once in this JVM and reset to its
 * seeded data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    /** Ravi Motors, the first seeded dealer. */
    protected static final String MOBILE = "9876500001";

    /**
     * Assigned again before every test; subclasses read and edit its tables and flags through this
     * field.
     */
    protected DealerServer server;

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        server = DealerServer.start();
        // Resetting restores the seeded rows, so table edits made by one test don't carry into the
        // next.
        server.reset();
        installContentProviders();
    }

    /** The manifest's content providers, which a phone starts with the app and Robolectric does not. */
    private static void installContentProviders() throws ReflectiveOperationException {
        // FileProvider keeps resolved roots in this static map across applications, so the map is
        // emptied before a new provider is created.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // an earlier test's files directory
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // GET_META_DATA is needed because FileProvider reads its path configuration from the
        // provider's manifest meta-data.
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("telvotia.mf.dealerapp.provider", PackageManager.GET_META_DATA));
        Robolectric.setupContentProvider(PicassoProvider.class, "telvotia.mf.dealerapp.com.squareup.picasso");
    }

    /** Waits until the app's calls to the server have come back and their callbacks have run. */
    protected static void settle() {
        // Fifteen seconds from now is the deadline for the whole wait.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        // Three quiet passes in a row are needed because idling the looper can run a callback that
        // starts another call, and a single quiet check could fall between two calls. With the 10
        // ms sleep, even an idle app costs about 30 ms.
        while (quiet < 3) {
            shadowOf(getMainLooper()).idle();
            // Both OkHttp clients are polled, since the app's calls may go through either one.
            boolean running = ApiClient.client.dispatcher().runningCallsCount() > 0
                    || UnsafeApiClient.client.dispatcher().runningCallsCount() > 0;
            // Any running call resets the count to zero, so the three quiet passes must be
            // consecutive.
            quiet = running ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The server's replies did not come back in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes the phone's network down or brings it back, as AppUtils.isNetworkAvailable sees it. */
    protected static void setOnline(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Changes the NetworkInfo that ConnectivityManager reports as active, so the app's next
        // connectivity check sees the new state.
        shadowOf(connectivity.getActiveNetworkInfo())
                .setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Lets the main thread's clock run on, for timers and delayed posts. */
    protected static void wait(Duration time) {
        // Unlike settle(), this advances the looper's clock, which runs timers and delayed posts
        // but doesn't wait for network calls.
        shadowOf(getMainLooper()).idleFor(time);
    }

    /** Signs in on the login screen as a dealer does and returns the home screen that opens. */
    protected MainActivity signIn(String mobile) {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        login.mobileField.setText(mobile);
        // Asks for the OTP. settle() must run before otpFor so that the server has issued a code
        // for this number.
        login.sendButton.performClick();
        settle();
        login.otpField.setText(server.otpFor(mobile));
        login.loginButton.performClick();
        settle();
        // MainActivity is built from the intent the login screen started, so any extras the login
        // put on it reach the home screen.
        Intent home = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // A final settle lets the home screen's own startup requests finish before the caller
        // inspects it.
        settle();
        return main;
    }
}
