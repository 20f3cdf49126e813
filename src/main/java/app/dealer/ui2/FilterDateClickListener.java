/*
 * On click, opens a non-cancelable FilterDateDialog tagged "filterDate" over the activity stored
 * in MilanMeetingFragment, which must already have been set by that fragment.
 */
package app.dealer.ui2;

import android.app.Dialog;
import android.view.View;

import app.dealer.ui.FilterDateDialog;

public final class FilterDateClickListener implements View.OnClickListener {
    public FilterDateClickListener() {
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new FilterDateDialog(MilanMeetingFragment.activity, "filterDate");
        dialog.setCancelable(false);
        dialog.show();
    }
}
