/*
 * Dialog button handler for SplashActivity that dismisses the dialog and runs checkAppIntegrity
 * again, letting the check be retried.
 */
package app.dealer.ui;

import android.content.DialogInterface;

import telvotia.mf.dealerapp.activity.SplashActivity;

public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.checkAppIntegrity();
    }

    public RetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }
}
