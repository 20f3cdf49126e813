/*
 * Handles the Retrofit reply to a login request for LoginActivity. The body is decrypted and
 * parsed as LoginResponse. A status equal to "TRUE", in any case, shows the server message as a
 * toast. Any other status shows it in an alert dialog instead.
 */
package app.dealer.ui;

import android.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.model.dealer.LoginResponse;

import telvotia.mf.dealerapp.activity.LoginActivity;

public class LoginResponseCallback implements retrofit2.Callback<Object> {
    public final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {
        Log.i(LoginActivity.TAG, "onResponse ");
        try {
            // response.body() is turned back into JSON and decrypted before being parsed as
            // LoginResponse.
            String resStr = new Gson().toJson(response.body());
            resStr = CryptoHelper.decryptResponse(resStr).toString();
            LoginResponse loginResponse = new Gson().fromJson(resStr, LoginResponse.class);
            // A null status makes this call throw, and the catch below reports it like a parse
            // failure.
            if (loginResponse.getStatus().equalsIgnoreCase("TRUE")) {
                LoginActivity.showToast(activity, loginResponse.getMessage());
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(loginResponse.getMessage());
                // The only button just closes the dialog, and nothing else follows a rejected
                // login here.
                builder.setNegativeButton("Ok", (dialog, which) -> dialog.dismiss());
                builder.show();
            }
        } catch (Exception e) {
            // Parse failures are logged and shown as onFailure shows a failed call.
            Log.e(LoginActivity.TAG , "Exception: "+e.getLocalizedMessage());
            LoginActivity.showToast(activity, "onFailure: " + e.getMessage());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Object> call, Throwable t) {
        // Both the log entry and the toast carry the throwable's own message text.
        Log.e(LoginActivity.TAG, "onFailure: " + t.getLocalizedMessage());
        LoginActivity.showToast(activity, "onFailure: " + t.getMessage());
    }
}
