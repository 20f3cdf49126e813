/*
 * Checks the OTP and new-password fields of LoginActivity's forgot-password dialog. When all
 * checks pass, it sends a ResetPasswordRequest through ApiClient.retrofit, and
 * ResetPasswordCallback handles the reply. Each failing check picks a string resource id, and one
 * shared block at the end shows it, so every failure path ends in the same display.
 */
package app.dealer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.core.model.ResetPasswordRequest;
import app.core.network.ApiClient;
import app.ui.password.PasswordRequests;
import app.core.util.ProgressHelper;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.LoginActivity;

/**
 * OTP and new-password step of the forgot-password dialog.
 */
public final class ResetPasswordSubmitListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final TextView messageView;
    public final EditText otpInput;
    public final EditText passwordInput;
    public final EditText confirmInput;
    public final Button resendButton;

    public ResetPasswordSubmitListener(LoginActivity activity, TextView messageView, EditText otpInput, EditText passwordInput, EditText confirmInput, Button resendButton) {
        this.activity = activity;
        this.messageView = messageView;
        this.otpInput = otpInput;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.resendButton = resendButton;
    }

    @Override
    public final void onClick(View v) {
        // When offline, the message is set and the dialog closed, and no field checks run.
        if (!activity.connectivityHelper.isNetworkAvailable(activity)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(activity.getResources().getString(R.string.nointernet));
            activity.forgotPasswordDialog.dismiss();
        } else {
            // Assigned on every failing path. The success path returns before it is read.
            int messageId;
            // Checks run in this order: OTP empty, OTP under 4, password empty, password under 6,
            // mismatch. Only the first failure is shown.
            if (otpInput.getText().toString().trim().isEmpty()) {
                messageId = R.string.enter_otp;
            } else if (otpInput.getText().toString().trim().length() < 4) {
                messageId = R.string.enter_proper_otp;
            } else if (passwordInput.getText().toString().trim().isEmpty()) {
                messageId = R.string.enter_password;
            } else if (passwordInput.getText().toString().trim().length() < 6) {
                messageId = R.string.enter_proper_password;
            } else {
                // Compared untrimmed and case-sensitive.
                if (passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
                    ResetPasswordRequest request = new ResetPasswordRequest();
                    request.setMobileOtp(otpInput.getText().toString().trim());
                    // The mobile number comes from activity.pendingNumber, not from this dialog.
                    request.setMobileNo(activity.pendingNumber);
                    // Sent trimmed, as the length was checked and as the login sends it.
                    request.setNewPassword(passwordInput.getText().toString().trim());
                    ProgressHelper.showProgress(activity, "Loading...");
                    // Sent asynchronously. The callback gets the resend button and message view to
                    // report the result.
                    ApiClient.retrofit.create(PasswordRequests.PasswordService.class).resetPassword(request).enqueue(new ResetPasswordCallback(activity, resendButton, messageView));
                    // Returning skips the error display below.
                    return;
                }
                messageId = R.string.new_confirm_password_not_match;
            }
            // The view is made visible on every failure, as it may start hidden.
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(activity.getResources().getString(messageId));
        }
    }
}
