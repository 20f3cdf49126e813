/*
 * Retrofit callback for the add-lead request; both outcomes first dismiss the progress dialog. The
 * response body is turned back into JSON, decrypted and parsed as BasicResponse, and after
 * handleAuthError sees the status code, a success status shows the server message, sets
 * MainActivity's refresh flag and closes the screen. Any other status shows an error dialog.
 */
package app.dealer.ui;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.model.dealer.BasicResponse;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.AddLeadActivity;
import telvotia.mf.dealerapp.activity.MainActivity;

public class AddLeadCallback implements Callback<Object> {
    public final AddLeadActivity activity;

    public AddLeadCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        ProgressHelper.dismissProgress(activity);
        try {
            // The body arrives already parsed, so it is serialized again to get text for
            // decryption.
            String responseData = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            BasicResponse basicResponse = new Gson().fromJson(responseData, BasicResponse.class);
            SessionPrefsKt.handleAuthError(basicResponse.getStatusCode());
            // A null status throws here, and the catch below shows the failure dialog.
            if (basicResponse.getStatus().equalsIgnoreCase("success")) {
                Toast.makeText(activity, basicResponse.getMessage(), Toast.LENGTH_SHORT).show();
                // Static flag, set before finish so it is already in place when this screen
                // closes.
                MainActivity.needsRefresh = true;
                activity.finish();
            } else {
                // The empty-string prefix turns a null message into the text "null" rather than
                // passing null.
                AppUtils.showErrorDialog(basicResponse.getStatusCode(), "" + basicResponse.getMessage(), activity);
            }
        } catch (Exception e) {
            // Any decrypt, parse or null-field error lands here and shows the same dialog as a
            // network failure.
            Log.e(activity.logTag, "Exception: " + e.getMessage());
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
        }
    }
}
