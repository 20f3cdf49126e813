/*
 * Validates the mobile number typed in the forgot-password dialog and sends the forgot-password
 * request. Without a network a toast is shown and the dialog closes. An empty trimmed number, or
 * one shorter than ten characters, shows an error in errorView. A valid number shows a progress
 * indicator and goes out with a LoginNewResultHandler that is given the same error view.
 */
package app.dealer.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.password.PasswordRequests;
import app.core.model.MobileNumberRequest;
import app.core.util.ProgressHelper;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.LoginActivityNew;

public final class OtpRequestClickListener implements View.OnClickListener {
    public final LoginActivityNew activity;
    public final EditText mobileField;
    public final TextView errorView;

    public OtpRequestClickListener(LoginActivityNew activity, EditText mobileField, TextView errorView) {
        this.activity = activity;
        this.mobileField = mobileField;
        this.errorView = errorView;
    }

    @Override
    public final void onClick(View view) {
        // pendingNumber keeps the raw, untrimmed text and is set even when a check below rejects
        // it.
        activity.pendingNumber = mobileField.getText().toString();
        if (!activity.connectivityHelper.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.nointernet),
                    Toast.LENGTH_SHORT).show();
            activity.forgotPasswordDialog.dismiss();
        } else if (mobileField.getText().toString().trim().isEmpty()) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(activity.getResources().getString(R.string.enter_mobile_no));
        } else if (mobileField.getText().toString().trim().length() < 10) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(activity.getResources().getString(R.string.enter_correct_mobile_no));
        } else {
            MobileNumberRequest request = new MobileNumberRequest();
            request.setMobileNo(mobileField.getText().toString().trim());
            ProgressHelper.showProgress(activity, "Loading...");
            PasswordRequests.forgotPassword(activity, request,
                    new LoginNewResultHandler(activity, true, errorView));
        }
    }
}
