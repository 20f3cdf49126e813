/*
 * Handles the reply to an update check. The body is turned back into JSON with Gson, decrypted and
 * parsed as a RedirectResponse. A "success" status shows nothing. Any other status opens an Update
 * dialog with the server message. Decode or parse errors are only logged, while a network failure
 * shows the API failure dialog.
 */
package app.dealer.ui;

import android.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.model.dealer.RedirectResponse;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCheckCallback implements Callback<Object> {
    public final MainActivity activity;

    public UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        ProgressHelper.dismissProgress(activity);
        try {
            String jsonResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            RedirectResponse redirectResponse = new Gson().fromJson(jsonResponse, RedirectResponse.class);
            // The check is inverted: only a status other than "success", ignoring case, leads to
            // the dialog.
            if (!redirectResponse.getStatus().equalsIgnoreCase("success")) {
                // The dialog is built on the static MainActivity.currentActivity, not on the
                // activity held by this callback.
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.currentActivity);
                alert.setTitle("Update");
                alert.setMessage(redirectResponse.getMessage());
                // The dialog cannot be cancelled, so the only way out is Ok, which is handled by
                // OpenLinkClickListener with this reply.
                alert.setCancelable(false);
                alert.setNegativeButton("Ok", new OpenLinkClickListener(this, redirectResponse));

                alert.show();
            }
        } catch (Exception e) {
            // A failed decode or parse is only logged, and no update dialog appears.
            Log.i(activity.tag, "exception: " + e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
