/*
 * Click handler that dismisses the Dialog it was built with; it is the ProcurementLeadsActivity
 * counterpart of the AddStockActivity dismiss listener.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import telvotia.mf.dealerapp.activity.ProcurementLeadsActivity;

public class ProcurementDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public ProcurementDismissClickListener(ProcurementLeadsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
