/*
 * Starts the make filter lookup. A click first empties the model field, so no model stays paired
 * with a make that may change, then fetches "make" options.
 */
package app.dealer.ui;

import android.view.View;

import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

public class MakePickClickListener implements View.OnClickListener {
    public final ProcurementTabActivity activity;

    public MakePickClickListener(ProcurementTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.modelText.setText("");
        ProcurementTabActivity.fetchFilterOptions(activity, "make");
    }
}
