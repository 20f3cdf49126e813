/*
 * Resets the stored date filter of the procurement leads screen without reloading. The list keeps
 * its current rows until a filter is applied again.
 */
package app.dealer.ui;

import android.view.View;

import app.core.util.SessionPrefsKt;

import telvotia.mf.dealerapp.activity.ProcurementLeadsActivity;

/**
 * Clears the to-date text and both stored date bounds.
 */
public class ProcurementLeadsClearDatesListener implements View.OnClickListener {
    public final ProcurementLeadsActivity activity;

    public ProcurementLeadsClearDatesListener(ProcurementLeadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateText.setText("");
        // Both bounds are written as empty strings, not removed. The from-date text view is not
        // touched here.
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
    }
}
