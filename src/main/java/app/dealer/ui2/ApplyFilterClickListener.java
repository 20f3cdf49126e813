/*
 * When the filter dialog's apply button is tapped, closes the dialog and, if the network is up,
 * resets the paging held in AllLeadsFragment's static fields, empties its leads adapter, applies
 * the spinner's chosen status and loads the first page; offline it only shows the no-internet
 * message.
 */
package app.dealer.ui2;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import app.core.util.AppUtils;

import telvotia.mf.dealerapp.R;

public final class ApplyFilterClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Spinner spinner;
    
    public ApplyFilterClickListener(Dialog dialog, Spinner spinner) {
        this.dialog = dialog;
        this.spinner = spinner;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Paging is reset before loadLeads so the request asks for page 1 of 10 under the new
        // filter.
        if (AllLeadsFragment.networkHelper.isNetworkAvailable(AllLeadsFragment.activity)) {
            AllLeadsFragment.pageSize = 10;
            AllLeadsFragment.currentPage = 1;
            AllLeadsFragment.lastPageReached = false;
            AllLeadsFragment.totalPages = 1;
            AllLeadsFragment.leadsAdapter.clearLeads();
            AllLeadsFragment.setStatusFilter(spinner.getSelectedItem().toString());
            AllLeadsFragment.loadLeads(AllLeadsFragment.leadTab, "loadfirst");
        } else {
            AppUtils.showMessageDialog(AllLeadsFragment.activity, AllLeadsFragment.activity.getResources().getString(R.string.nointernet));
        }
    }
}
