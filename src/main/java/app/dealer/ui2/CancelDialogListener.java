/*
 * Click listener that dismisses the dialog handed to its constructor whenever the view it is
 * attached to is clicked.
 */
package app.dealer.ui2;

import android.app.Dialog;
import android.view.View;

public class CancelDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
    public CancelDialogListener(IbbPriceCheckFragment fragment, Dialog dialog) {
        this.dialog=dialog;
    }
}
