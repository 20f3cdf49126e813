/*
 * Click handler that dismisses the dialog it was constructed with, for a button on an add-stock
 * screen dialog.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import telvotia.mf.dealerapp.activity.AddStockActivity;

public class AddStockDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public AddStockDialogDismissListener(AddStockActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
