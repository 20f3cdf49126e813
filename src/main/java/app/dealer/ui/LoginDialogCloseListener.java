/*
 * Click listener that closes the forgot-password dialog held by LoginActivityNew whenever its view
 * is clicked.
 */
package app.dealer.ui;

import android.view.View;

import telvotia.mf.dealerapp.activity.LoginActivityNew;

public final class LoginDialogCloseListener implements View.OnClickListener {
    public final LoginActivityNew activity;

    public LoginDialogCloseListener(LoginActivityNew activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) { activity.forgotPasswordDialog.dismiss(); }
}
