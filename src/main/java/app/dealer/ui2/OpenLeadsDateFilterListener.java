/*
 * Click listener that shows a FilterDateDialog for the leads screen, built on the activity held
 * statically by AllLeadsFragment.
 */
package app.dealer.ui2;

import android.view.View;

import app.dealer.ui.FilterDateDialog;

/**
 * Opens the date filter only while AllLeadsFragment.activity is set. The dialog can't be closed
 * with back or an outside touch.
 */
public final class OpenLeadsDateFilterListener implements View.OnClickListener {
    public OpenLeadsDateFilterListener() {
    }

    @Override
    public void onClick(View view) {
        if (AllLeadsFragment.activity != null) {
            // A new dialog is built on every click, so each tap shows a fresh instance keyed with
            // "filterDate".
            FilterDateDialog fd = new FilterDateDialog(AllLeadsFragment.activity, "filterDate");
            fd.setCancelable(false);
            fd.show();
        }
    }
}
