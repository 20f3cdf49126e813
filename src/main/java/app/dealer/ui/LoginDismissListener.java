/*
 * Stateless handler that dismisses whichever dialog it is clicked in, so one shared instance
 * serves all.
 */
package app.dealer.ui;

import android.content.DialogInterface;

public final class LoginDismissListener implements DialogInterface.OnClickListener {
    public static final LoginDismissListener instance = new LoginDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
