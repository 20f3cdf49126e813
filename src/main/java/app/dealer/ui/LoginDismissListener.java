package app.dealer.ui;

import android.content.DialogInterface;

import telvotia.mf.dealerapp.activity.LoginActivity;

public final class LoginDismissListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance; it holds no state.
     */
    public static final LoginDismissListener instance = new LoginDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String tag = LoginActivity.TAG;
        dialog.dismiss();
    }
}
