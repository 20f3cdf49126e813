/*
 * Click handler that dismisses the Dialog given to its constructor each time the clicked view
 * fires, and it keeps no other state.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import telvotia.mf.dealerapp.activity.AddStockActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(AddStockActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
