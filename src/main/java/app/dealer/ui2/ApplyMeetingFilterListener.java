/*
 * Applies the meeting filter dialog. It closes the dialog and, when online, resets
 * MilanMeetingFragment's static paging fields, empties its adapter and loads the first page.
 * Everything it touches is static on MilanMeetingFragment, so that fragment's activity, adapter
 * and network helper must be set before the click.
 */
package app.dealer.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.core.util.AppUtils;
import telvotia.mf.dealerapp.R;

/**
 * Click listener that dismisses the dialog and reloads milan meetings
 * <p>
 * Resets pagination to start from page 1
 * Clears the existing adapter before reloading
 */
public final class ApplyMeetingFilterListener implements View.OnClickListener
{
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        // Dismissed first, so a progress or no-network dialog is not stacked on it.
        dialog.dismiss();

        // The static activity is used both for the network check and for the offline message
        // dialog.
        if (MilanMeetingFragment.networkHelper.isNetworkAvailable(MilanMeetingFragment.activity)) {
            // Reset pagination variables before reloading
            MilanMeetingFragment.pageSize = 10;
            // Paging restarts at page 1 and the adapter is cleared before "loadfirst", so results
            // are not appended to old rows.
            MilanMeetingFragment.currentPage = 1;
            MilanMeetingFragment.isLastPage = false;
            MilanMeetingFragment.totalPages = 1;
            MilanMeetingFragment.adapter.clearMeetings();
            MilanMeetingFragment.loadMeetings("loadfirst");
        } else {
            // No network show no internet message
            Activity activity = MilanMeetingFragment.activity;
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.nointernet));
        }
    }

    /**
     * Only the dialog is held; everything else is reached through MilanMeetingFragment's static
     * members.
     */
    public ApplyMeetingFilterListener(Dialog dialog)
    {
        super();
        this.dialog = dialog;
    }
}
