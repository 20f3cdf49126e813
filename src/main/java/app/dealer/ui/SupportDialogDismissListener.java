/*
 * Provides one shared DialogInterface.OnClickListener for dialogs whose buttons need no action
 * beyond closing.
 */
package app.dealer.ui;

import android.content.DialogInterface;

/**
 * This listener is stateless, so one shared instance serves every dialog.
 */
public final class SupportDialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Created once, when the class is loaded.
     */
    public static final SupportDialogDismissListener INSTANCE = new SupportDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any button only dismisses the dialog.
        dialog.dismiss();
    }
}
