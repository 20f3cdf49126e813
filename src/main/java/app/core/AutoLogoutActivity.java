/*
 * Enforces an idle timeout for its subclasses: each onResume compares now with a start time kept
 * in static MyApplication fields, so all screens share one timer. While isActive is true a resume
 * only starts the timer; later resumes restart it or, once the gap is too long, log the stored
 * dealer out and go to login.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.core.util.SessionPrefsKt;

import telvotia.mf.dealerapp.MyApplication;

public class AutoLogoutActivity extends AppCompatActivity {
    /**
     * Simple name of the runtime class, so each subclass logs under its own name.
     */
    public String tag;

    public AutoLogoutActivity() {
        this.tag = getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        getSharedPreferences("MFSetuApp", Context.MODE_PRIVATE);

        if (MyApplication.isActive) {
            MyApplication.startTime = System.currentTimeMillis();
            MyApplication.isActive = false;
        } else {
            long difference = System.currentTimeMillis() - MyApplication.startTime;
            // A gap of 15 minutes or more logs the dealer out
            if (difference < 900000L) {
                MyApplication.startTime = System.currentTimeMillis();
                Log.i(this.tag, "onResume:difference is less than specified, dont Logout ");
                Log.i(this.tag, "onResume: difference " + (difference / 1000));
            } else {
                // Set so the next resume starts a fresh timer rather than measuring from the old
                // start.
                MyApplication.isActive = true;
                Log.i(this.tag, "onResume:difference is more than specified, Logout");
                String dealerId = SessionPrefsKt.getSecureValue("dealer_id");
                // Only an empty dealer id skips the logout calls.
                if (!"".equals(dealerId)) {
                    SessionPrefsKt.logoutRemote("");
                    SessionPrefsKt.clearSession();
                    SessionPrefsKt.redirectToLogin(this);
                }
            }
        }
    }
}
