/*
 * Closes LoginActivityNew's forgot password dialog on a click. It reads the field at click time,
 * so it closes whichever dialog the field holds by then.
 */
package app.dealer.ui;

import android.view.View;

import telvotia.mf.dealerapp.activity.LoginActivityNew;

public final class CloseDialogClickListener implements View.OnClickListener {

    public final LoginActivityNew activity;

    @Override
    public final void onClick(View view) {
        this.activity.forgotPasswordDialog.dismiss();
    }

    public CloseDialogClickListener(LoginActivityNew activity) {
        this.activity = activity;
    }
}
