/*
 * Base for this package's fragments: it adds an onPostStart hook that runs after onStart, prepares
 * a non-cancelable progress dialog in onCreate, and applies an idle logout on every resume. The
 * logout clock lives in static MyApplication fields, so all subclasses share it rather than each
 * fragment keeping its own.
 */
package app.dealer.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.util.SessionPrefsKt;
import telvotia.mf.dealerapp.MyApplication;

public class BaseFragment extends Fragment {

    /**
     * Uses the runtime class, so log lines carry the subclass name, for example DashboardFragment.
     */
    public String tag = getClass().getSimpleName();
    public ProgressDialog progressDialog;

    /**
     * Runs the onPostStart hook after the superclass onStart() completes, so subclasses override the
     * hook instead of onStart().
     */
    @Override
    public void onStart() {
        super.onStart();
        onPostStart();
    }

    public void onPostStart() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate: ");
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.isActive) {
            MyApplication.startTime = System.currentTimeMillis();
            MyApplication.isActive = false;
        } else {
            long difference = System.currentTimeMillis() - MyApplication.startTime;
            Context context = MyApplication.context;
            // 900000 ms is 15 minutes. Resumes 10 minutes apart restart the clock, while resumes
            // 20 minutes apart take the logout branch.
            if (difference < 900000L) {
                MyApplication.startTime = System.currentTimeMillis();
                Log.i(tag, "onResume:difference is less tha specified, dont Logout ");
                Log.i(tag, "onResume: difference " + difference / 1000);
            } else {
                // With the flag set, the next resume only restarts the clock instead of measuring
                // the gap again.
                MyApplication.isActive = true;
                Log.i(tag, "onResume:difference is more than  specified, Logout");
                // Only a stored status of exactly "1" clears the session and opens the login
                // screen.
                if (SessionPrefsKt.getSecureValue("LStatus").equals("1")) {
                    SessionPrefsKt.putSecureValue("LStatus", "");
                    SessionPrefsKt.clearSession();
                    FragmentActivity activity = requireActivity();
                    SessionPrefsKt.redirectToLogin(activity);
                }
            }
        }
    }
}
