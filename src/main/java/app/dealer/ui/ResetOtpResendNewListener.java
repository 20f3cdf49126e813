/*
 * Builds a MobileNumberRequest from LoginActivityNew's pending number, shows a progress dialog and
 * calls PasswordRequests.forgotPassword. A LoginNewResultHandler, given false and the error view,
 * handles the reply.
 */
package app.dealer.ui;

import android.view.View;
import android.widget.TextView;

import app.ui.password.PasswordRequests;
import app.core.model.MobileNumberRequest;
import app.core.util.ProgressHelper;

import telvotia.mf.dealerapp.activity.LoginActivityNew;

/**
 * Resends the OTP to the number already held in pendingNumber.
 */
public final class ResetOtpResendNewListener implements View.OnClickListener {
    public final LoginActivityNew activity;
    public final TextView errorView;

    public ResetOtpResendNewListener(LoginActivityNew activity, TextView errorView) {
        this.activity = activity;
        this.errorView = errorView;
    }

    @Override
    public final void onClick(View view) {
        MobileNumberRequest request = new MobileNumberRequest();
        // No validation here. The number is the one last stored in pendingNumber, which
        // OtpRequestClickListener saves untrimmed.
        request.setMobileNo(activity.pendingNumber);
        ProgressHelper.showProgress(activity, "Loading...");
        PasswordRequests.forgotPassword(activity, request,
                new LoginNewResultHandler(activity, false, errorView));
    }
}
