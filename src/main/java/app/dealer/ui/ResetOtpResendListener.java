/*
 * Resends the forgot-password OTP for LoginActivity. It builds a MobileNumberRequest from the
 * activity's stored pending number, shows a progress dialog and passes the request to
 * PasswordRequests.forgotPassword. A LoginResultHandler, given false and the error view, handles
 * the reply.
 */
package app.dealer.ui;

import android.view.View;
import android.widget.TextView;

import app.core.model.MobileNumberRequest;
import app.ui.password.PasswordRequests;
import app.core.util.ProgressHelper;

import telvotia.mf.dealerapp.activity.LoginActivity;

public final class ResetOtpResendListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final TextView errorView;

    public ResetOtpResendListener(LoginActivity activity, TextView errorView) {
        this.activity = activity;
        this.errorView = errorView;
    }

    @Override
    public final void onClick(View v) {
        MobileNumberRequest request = new MobileNumberRequest();
        // Uses activity.pendingNumber as stored, with no length check here. MobileSubmitListener
        // stores it untrimmed.
        request.setMobileNo(activity.pendingNumber);
        // Progress is shown before the request starts, so it covers the whole round trip.
        ProgressHelper.showProgress(activity, "Loading...");
        PasswordRequests.forgotPassword(activity, request, new LoginResultHandler(activity, false, errorView));
    }
}
