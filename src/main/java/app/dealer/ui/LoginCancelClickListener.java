/*
 * Click handler that dismisses the login screen's forgot-password dialog, reading the dialog from
 * the activity at click time.
 */
package app.dealer.ui;

import android.view.View;

import telvotia.mf.dealerapp.activity.LoginActivity;

public final class LoginCancelClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginCancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.forgotPasswordDialog.dismiss();
    }
}
