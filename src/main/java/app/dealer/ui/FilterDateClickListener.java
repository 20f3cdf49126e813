/*
 * Click handler that builds and shows a new FilterDateDialog for ProcurementLeadsActivity, with
 * the "filterDate" key, on every click.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import telvotia.mf.dealerapp.activity.ProcurementLeadsActivity;

public class FilterDateClickListener implements View.OnClickListener {
    public final ProcurementLeadsActivity activity;

    public FilterDateClickListener(ProcurementLeadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog openDialog = new FilterDateDialog(activity, "filterDate");
        // Not cancelable, so the back key and touches outside the dialog do not close it.
        openDialog.setCancelable(false);
        openDialog.show();
    }
}
