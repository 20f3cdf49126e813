/*
 * Handles the login reply for LoginActivityNew. The body is serialised back to JSON, decrypted by
 * CryptoHelper and parsed as a LoginResponse. A status of "true", in any case, saves the login
 * session, opens MainActivity and closes the login screen. Failed calls are logged and toasted
 * with an "onFailure" prefix.
 */
package app.dealer.ui;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.LoginResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvotia.mf.dealerapp.activity.LoginActivityNew;
import telvotia.mf.dealerapp.activity.MainActivity;

public class LoginCallback implements Callback<Object> {
    public final LoginActivityNew activity;

    public LoginCallback(LoginActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        Log.e(LoginActivityNew.TAG, "onFailure: " + t.getLocalizedMessage());
        activity.showToast("onFailure: " + t.getMessage());
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Log.i(LoginActivityNew.TAG, "onResponse ");
        // Progress is dismissed before decoding so it closes even when parsing throws.
        ProgressHelper.dismissProgress(activity);
        try {

            String encryptedResponse = new Gson().toJson(response.body());
            String decryptResponse = CryptoHelper.decryptResponse(encryptedResponse).toString();
            LoginResponse loginResponse = new Gson().fromJson(decryptResponse, LoginResponse.class);
            // A status other than "true", in any case, shows the server's message.
            if (loginResponse.getStatus().equalsIgnoreCase("TRUE")) {

                // The session is saved before MainActivity is started, so it is stored by the time
                // that screen is launched.
                SessionPrefsKt.saveLoginSession(loginResponse);

                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // finish removes the login screen from the back stack, so pressing back from
                // MainActivity does not return to it.
                activity.finish();

            } else {
                activity.showToast(loginResponse.getMessage());
            }
        } catch (Exception e) {
            // Decrypt and parse failures are logged and shown as onFailure shows a failed call.
            Log.e(LoginActivityNew.TAG, "Exception: " + e.getLocalizedMessage());
            activity.showToast("onFailure: " + e.getMessage());
        }
    }
}
