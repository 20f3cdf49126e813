/*
 * Builds and shows a new FilterDateDialog for ProcurementTabActivity on every tap, passing the
 * activity and the "filterDate" string as given. Nothing is kept between taps, so each tap opens a
 * new dialog instance.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

/**
 * Opens the date filter dialog for ProcurementTabActivity.
 */
public class ProcurementTabFilterDateListener implements View.OnClickListener {
    public final ProcurementTabActivity activity;

    public ProcurementTabFilterDateListener(ProcurementTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog filterDateDialog = new FilterDateDialog(activity, "filterDate");
        // It is not cancelable, so a back press or an outside tap leaves it open.
        filterDateDialog.setCancelable(false);
        filterDateDialog.show();
    }
}
