package app.dealer.ui2;

import android.app.Dialog;
import android.view.View;

import app.dealer.ui.FilterDateDialog;

public final class OpenDateFilterListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Uses DashboardFragment's static activity, so a dashboard must exist first. Because it is
        // not cancelable, back and outside touches do not close it.
        Dialog filterDialog = new FilterDateDialog(DashboardFragment.activity, "filterDate");
        filterDialog.setCancelable(false);
        filterDialog.show();
    }
}
