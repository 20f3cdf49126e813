package app.dealer.ui2;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog passed to the constructor when clicked.
 */
public final class DismissDialogListener2 implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    public DismissDialogListener2(Dialog dialog) {
        this.dialog = dialog;
    }
}
