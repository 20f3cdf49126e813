/*
 * Handles the SimpleStatus reply to a reset for LoginActivityNew. Only a successful HTTP response
 * with status "success" closes forgotPasswordDialog and puts the server message in a dialog. An
 * unsuccessful HTTP response just closes the progress. A failed call logs an error and closes the
 * progress without any message.
 */
package app.dealer.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.model.SimpleStatus;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvotia.mf.dealerapp.activity.LoginActivityNew;

/**
 * Handles the password-reset reply for LoginActivityNew. The resend button and messageView
 * are shown again when the reset is rejected.
 */
public class ResetPasswordNewCallback implements Callback<SimpleStatus> {
    public final LoginActivityNew activity;
    public final Button resendButton;
    public final TextView messageView;

    public ResetPasswordNewCallback(LoginActivityNew activity, Button resendButton, TextView messageView) {
        this.activity = activity;
        this.resendButton = resendButton;
        this.messageView = messageView;
    }

    @Override
    public void onResponse(Call<SimpleStatus> call, Response<SimpleStatus> response) {
        // Logged for every response, whatever its outcome.
        Log.i(LoginActivityNew.TAG, "onResponse: Reset success ");
        ProgressHelper.dismissProgress(activity);

        if (response.isSuccessful()) {
            SimpleStatus params = response.body();
            // equals makes the check case-sensitive: "SUCCESS" takes the rejected branch.
            if (params.getStatus().equals("success")) {
                activity.forgotPasswordDialog.dismiss();
                AppUtils.showMessageDialog(activity, params.getMessage());
            } else {
                resendButton.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(params.getMessage());
            }
        }

    }

    @Override
    public void onFailure(Call<SimpleStatus> call, Throwable throwable) {
        Log.e(LoginActivityNew.TAG, "onFailure: ");
        // The user sees no message here; the progress indicator is the only change.
        ProgressHelper.dismissProgress(activity);
    }
}
