/*
 * Handles the submit button of the procurement leads date filter. It closes the dialog and, when
 * online, restarts the activity's paging and loads the first page. It writes the activity's public
 * adapter and paging fields directly, and loadLeads is called only after they are reset.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import app.core.util.AppUtils;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.ProcurementLeadsActivity;

/**
 * Submit button of the date filter dialog: dismisses it and, if online, reloads leads from page 1.
 */
public class ProcurementLeadsApplyFilterListener implements View.OnClickListener {
    /**
     * The activity whose adapter and paging fields are reset and whose loadLeads is called. Its
     * public fields are written directly.
     */
    public final ProcurementLeadsActivity activity;
    public final Dialog dialog;

    public ProcurementLeadsApplyFilterListener(ProcurementLeadsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes whether or not the network check passes.
        dialog.dismiss();
        if (activity.networkHelper.isNetworkAvailable(activity)) {
            // The paging state is reset before the first-page load, so the page comparisons start
            // from 1 with a page size of 10.
            activity.leadsAdapter.clear();
            activity.pageSize = 10;
            activity.nextPage = 1;
            activity.isLastPage = false;
            activity.currentPage = 1;
            activity.loadLeads("loadfirst");
        } else {
            // When offline, the paging state is left as it was.
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.nointernet));
        }
    }
}
