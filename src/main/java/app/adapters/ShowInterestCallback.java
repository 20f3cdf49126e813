/*
 * Receives the reply to the show-interest request and closes the progress indicator first. It then
 * turns the body back into JSON, decrypts it and parses it as an ActionMessageResponse. The status
 * code goes to handleAuthError before the server message is shown in a toast.
 */
package app.adapters;

import android.widget.Toast;

import com.google.gson.Gson;

import app.model.dealer.ActionMessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static app.core.codec.CryptoHelper.decryptResponse;
import static app.core.util.ProgressHelper.dismissProgress;
import static app.core.util.SessionPrefsKt.handleAuthError;

public class ShowInterestCallback implements Callback<Object> {
    public final ProcurementAdapter parent;

    public ShowInterestCallback(ProcurementAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        dismissProgress(parent.activity);
        try {
            String encrypted = new Gson().toJson(response.body());
            String message = decryptResponse(encrypted);
            ActionMessageResponse actionResponse = new Gson().fromJson(message, ActionMessageResponse.class);
            handleAuthError(actionResponse.getStatusCode());
            // Both branches show the same server message; the status only chooses the branch.
            if (actionResponse.getStatus().equalsIgnoreCase("success")) {
                Toast.makeText(parent.activity, actionResponse.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(parent.activity, actionResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure while converting, decrypting or parsing ends in this generic toast,
            // including a null response field.
            Toast.makeText(parent.activity, "Server error, Please try later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A transport failure only hides the progress indicator and shows no message.
        dismissProgress(parent.activity);
    }
}
