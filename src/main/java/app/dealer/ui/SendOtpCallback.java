/*
 * Handles the reply to a send request on LoginActivityNew. The body is serialised to JSON,
 * decrypted and parsed as a LoginResponse. A "true" status, in any case, toasts the message and
 * disables the resend button, while other statuses show the message in an alert with an Ok button.
 * Failed calls are logged and toasted; decode errors are only logged.
 */
package app.dealer.ui;

import android.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;

import common.shared.support.helper.AppHelper;

import androidx.core.content.ContextCompat;

import app.core.codec.CryptoHelper;
import app.model.dealer.LoginResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.LoginActivityNew;

public class SendOtpCallback implements Callback<Object> {
    public final LoginActivityNew activity;

    public SendOtpCallback(LoginActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Log.e(LoginActivityNew.TAG, "onFailure: " + t.getLocalizedMessage());
        activity.showToast("onFailure: " + t.getMessage());
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Log.i(LoginActivityNew.TAG, "onResponse ");
        try {

            String encryptedResponse = new Gson().toJson(response.body());
            String decryptResponse = CryptoHelper.decryptResponse(encryptedResponse).toString();
            LoginResponse loginResponse = new Gson().fromJson(decryptResponse, LoginResponse.class);
            if (loginResponse.getStatus().equalsIgnoreCase("TRUE")) {
                activity.showToast(loginResponse.getMessage());
                // The button stays disabled unless a timer starts below; a resendCount other than
                // 2 or 3 starts none.
                activity.resendButton.setEnabled(false);
                // A resendCount of 2 waits 45000 ms (45 s) and 3 waits 30000 ms, with the button
                // drawn in border_color meanwhile.
                if (activity.resendCount == 2) {
                    activity.resendButton.setTextColor(ContextCompat.getColor(activity, R.color.border_color));
                    LoginActivityNew.startResendTimer(activity, 45000L);
                } else if (activity.resendCount == 3) {
                    activity.resendButton.setTextColor(ContextCompat.getColor(activity, R.color.border_color));
                    LoginActivityNew.startResendTimer(activity, 30000L);
                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(loginResponse.getMessage());
                // DismissDialogListener.INSTANCE only closes the alert.
                builder.setNegativeButton("Ok", DismissDialogListener.INSTANCE);
                builder.show();
            }
        } catch (Exception e) {
            AppHelper.logException(e, AppHelper.newBuilder("Exception: "), LoginActivityNew.TAG);
        }
    }
}
