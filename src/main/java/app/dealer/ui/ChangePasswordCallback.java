/*
 * Handles the reply to a change-password request for ChangePasswordActivity, first dismissing the
 * progress indicator. A "success" status, in any case, shows the server message, stores
 * isPasswordChanged in the activity's preferences, opens MainActivity and finishes this screen.
 * Any other status shows the message in a dialog, and a failed call shows the api_failure text.
 */
package app.dealer.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.callback.RequestCallback;
import app.model.dealer.LeadActionResponse;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.ChangePasswordActivity;
import telvotia.mf.dealerapp.activity.MainActivity;

public class ChangePasswordCallback implements RequestCallback {

    public final ChangePasswordActivity activity;

    public ChangePasswordCallback(ChangePasswordActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(Object result) {
        ProgressHelper.dismissProgress(activity);
        // The result must be a retrofit2.Response whose body is a LeadActionResponse, or the casts
        // throw.
        LeadActionResponse mResponse = (LeadActionResponse) ((retrofit2.Response<?>) result).body();
        if (mResponse.getStatus().equalsIgnoreCase("success")) {
            Toast.makeText(activity, mResponse.getMessage(), Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = activity.connectivityChecker.prefs.edit();
            editor.putBoolean("isPasswordChanged", true);
            // commit writes the flag synchronously, so it is saved before MainActivity starts.
            editor.commit();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            AppUtils.showMessageDialog(activity,mResponse.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable e) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
