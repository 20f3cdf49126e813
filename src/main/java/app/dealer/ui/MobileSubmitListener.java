/*
 * Submit handler for the forgot-password mobile-number dialog on the login screen. It stores the
 * raw input on the activity; with no network it shows a toast and closes the dialog. Otherwise a
 * blank entry, or one shorter than 10 characters after trimming, shows an inline error, and a
 * longer one shows progress and sends a forgot-password request answered through
 * LoginResultHandler.
 */
package app.dealer.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.core.model.MobileNumberRequest;
import app.ui.password.PasswordRequests;
import app.core.util.ProgressHelper;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.LoginActivity;

public final class MobileSubmitListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final EditText mobileInput;
    public final TextView errorView;

    public MobileSubmitListener(LoginActivity activity, EditText mobileInput, TextView errorView) {
        this.activity = activity;
        this.mobileInput = mobileInput;
        this.errorView = errorView;
    }

    @Override
    public final void onClick(View v) {
        // Stored untrimmed and before any check, so even a rejected entry replaces pendingNumber.
        activity.pendingNumber = mobileInput.getText().toString();
        if (!activity.connectivityHelper.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
            activity.forgotPasswordDialog.dismiss();
        } else {
            int messageId;
            if (mobileInput.getText().toString().trim().isEmpty()) {
                messageId = R.string.enter_mobile_no;
            } else {
                // Counts characters, not digits: "98765 43210" is 11 characters and passes, while
                // "12345" fails with the correct-number message.
                if (mobileInput.getText().toString().trim().length() >= 10) {
                    MobileNumberRequest request = new MobileNumberRequest();
                    request.setMobileNo(mobileInput.getText().toString().trim());
                    ProgressHelper.showProgress(activity, "Loading...");
                    // Passes true, where ResetOtpResendListener passes false for the same
                    // request.
                    PasswordRequests.forgotPassword(activity, request, new LoginResultHandler(activity, true, errorView));
                    // Returning skips the error display below, which only the two rejection paths
                    // reach.
                    return;
                }
                messageId = R.string.enter_correct_mobile_no;
            }
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(activity.getResources().getString(messageId));
        }
    }
}
