/*
 * Click listener that dismisses the Dialog passed to its constructor each time the view it is set
 * on is clicked.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

public class ProcurementCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public ProcurementCloseListener(ProcurementTabActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
