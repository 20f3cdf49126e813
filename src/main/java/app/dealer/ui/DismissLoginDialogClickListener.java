/*
 * Click handler that dismisses LoginActivity's forgotPasswordDialog, which is read at click time,
 * so it closes whatever dialog that field holds then.
 */
package app.dealer.ui;

import android.view.View;

import telvotia.mf.dealerapp.activity.LoginActivity;

public final class DismissLoginDialogClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public DismissLoginDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.forgotPasswordDialog.dismiss();
    }
}
