/*
 * Handles the resend-OTP button on LoginActivity. It hides the button, counts the attempt, and
 * posts an encrypted "resendotp" request for the typed mobile number. On later attempts it
 * restarts the countdown with a shorter length, and the reply goes to LoginResponseCallback.
 */
package app.dealer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.codec.CryptoHelper;
import app.core.model.RequestPayload;
import app.core.network.ApiClient;
import app.model.otp.OtpTimingsRequest;

import telvotia.mf.dealerapp.activity.LoginActivity;

public final class ResendOtpClickListener implements View.OnClickListener {
    public final TextView timerText;
    public final Button resendButton;
    public final LoginActivity activity;

    public ResendOtpClickListener(LoginActivity activity, Button resendButton, TextView timerText) {
        this.activity = activity;
        this.resendButton = resendButton;
        this.timerText = timerText;
    }

    @Override
    public final void onClick(View v) {
        // Hidden at once so it cannot be tapped again while the request is pending;
        // startResendTimer receives the button afterwards.
        resendButton.setVisibility(View.GONE);
        // Incremented before the checks below, so the count includes this click.
        activity.retryCount++;

        OtpTimingsRequest request = new OtpTimingsRequest();
        request.setMobile(activity.usernameField.getText().toString());
        request.setTimings("");
        request.setResendOtpAttempts("");

        RequestPayload encrypted = CryptoHelper.getEncryptedRequest(request);
        ApiClient.service.postData(encrypted, "resendotp").enqueue(new LoginResponseCallback(activity));

        // the resend timer gets shorter on the second and third attempt
        if (activity.retryCount == 2) {
            // For any count other than 2 or 3, this listener starts no timer.
            activity.startResendTimer(45000L, timerText, resendButton);
        } else if (activity.retryCount == 3) {
            activity.startResendTimer(30000L, timerText, resendButton);
        }
    }
}
