/*
 * Applies the date range chosen in the filter dialog: it hides the dashboard's default caption,
 * closes the dialog, and then either reloads the dashboard with the from and to dates already
 * saved in secure preferences or shows a no-internet message. It works only through
 * DashboardFragment's static fields, so that fragment's view must have been created first.
 */
package app.dealer.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.core.util.AppUtils;
import app.core.util.SessionPrefsKt;
import app.core.model.DateRangeRequest;
import telvotia.mf.dealerapp.R;

public final class ApplyDateFilterListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        if (DashboardFragment.tvText.getVisibility() == View.VISIBLE)
            DashboardFragment.tvText.setVisibility(View.GONE);
        // The dialog is dismissed before the network check, so it closes whether or not the reload
        // starts.
        dialog.dismiss();
        if (DashboardFragment.networkChecker.isNetworkAvailable(DashboardFragment.activity)) {
            DateRangeRequest req = new DateRangeRequest();
            req.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
            req.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
            req.setFromDate(SessionPrefsKt.getSecureValue("from_date"));
            req.setToDate(SessionPrefsKt.getSecureValue("to_date"));
            DashboardFragment.loadDashboard(req);
        } else {
            Activity activity = DashboardFragment.activity;
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.nointernet));
        }
    }

    public ApplyDateFilterListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
