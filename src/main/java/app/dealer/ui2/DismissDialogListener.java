/*
 * Click listener that only dismisses the Dialog it was given, for use as a close or cancel button.
 */
package app.dealer.ui2;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    
    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
