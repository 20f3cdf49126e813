/*
 * Handles the submit of the OTP and new-password step for LoginActivityNew. It reads the three
 * fields and runs the checks. On success it builds a ResetPasswordRequest and sends it through a
 * service made from UnsafeApiClient.retrofit, with ResetPasswordNewCallback handling the reply.
 * The resend button and error text are passed on to that callback.
 */
package app.dealer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.core.network.UnsafeApiClient;
import app.ui.password.PasswordRequests;
import app.core.model.ResetPasswordRequest;
import app.core.util.ProgressHelper;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.LoginActivityNew;

/**
 * Validates the reset-password form. When every check passes, it sends the OTP, the stored mobile
 * number and the new password.
 */
public final class ResetPasswordNewSubmitListener implements View.OnClickListener {
    public final LoginActivityNew activity;
    public final TextView errorText;
    public final EditText otpField;
    public final EditText passwordField;
    public final EditText confirmPasswordField;
    /**
     * Not used by any check; it is only passed on to ResetPasswordNewCallback.
     */
    public final Button resendButton;

    public ResetPasswordNewSubmitListener(LoginActivityNew activity, TextView errorText, EditText otpField,
                                          EditText passwordField, EditText confirmPasswordField,
                                          Button resendButton) {
        this.activity = activity;
        this.errorText = errorText;
        this.otpField = otpField;
        this.passwordField = passwordField;
        this.confirmPasswordField = confirmPasswordField;
        this.resendButton = resendButton;
    }

    @Override
    public final void onClick(View view) {
        // Checks run in order and only the first failing one sets the error text. Without a
        // network, the forgot-password dialog is also closed.
        if (!activity.connectivityHelper.isNetworkAvailable(activity)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(activity.getResources().getString(R.string.nointernet));
            activity.forgotPasswordDialog.dismiss();
        }
        else if (otpField.getText().toString().trim().isEmpty()) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(activity.getResources().getString(R.string.enter_otp));
        }
        else if (otpField.getText().toString().trim().length() < 4) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(activity.getResources().getString(R.string.enter_proper_otp));
        }
        else if (passwordField.getText().toString().trim().isEmpty()) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(activity.getResources().getString(R.string.enter_password));
        }
        else if (passwordField.getText().toString().trim().length() < 6) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(activity.getResources().getString(R.string.enter_proper_password));
        }
        else if (passwordField.getText().toString()
                .equals(confirmPasswordField.getText().toString())) {
            ResetPasswordRequest request = new ResetPasswordRequest();
            request.setMobileOtp(otpField.getText().toString().trim());
            // The mobile number comes from pendingNumber, set when the OTP was requested, not from
            // this form.
            request.setMobileNo(activity.pendingNumber);
            // The password is sent trimmed, so "secret1 " typed in both fields is sent as
            // "secret1".
            request.setNewPassword(passwordField.getText().toString().trim());
            // Progress is shown before enqueue. enqueue returns at once and the callback runs
            // later.
            ProgressHelper.showProgress(activity, "Loading...");
            // A new service proxy is created on every submit. The request is sent asynchronously,
            // and ResetPasswordNewCallback gets the resend button and error text.
            UnsafeApiClient.retrofit.create(PasswordRequests.PasswordService.class).resetPassword(request)
                    .enqueue(new ResetPasswordNewCallback(activity, resendButton, errorText));
        }
        else {
            // Reached only when every emptiness and length check passed but the two password texts
            // differ.
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(activity.getResources().getString(R.string.new_confirm_password_not_match));
        }
    }
}
