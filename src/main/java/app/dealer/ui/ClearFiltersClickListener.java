/*
 * Resets every procurement filter on a click. It empties the date, location, make and model fields
 * and sets from_date, to_date, proc_city, proc_make and proc_model to empty strings.
 */
package app.dealer.ui;

import android.view.View;

import app.core.util.SessionPrefsKt;
import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

public class ClearFiltersClickListener implements View.OnClickListener {
    public final ProcurementTabActivity activity;

    public ClearFiltersClickListener(ProcurementTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateText.setText("");
        // Empty strings, not removed keys, mark the date range as unset.
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
        SessionPrefsKt.putSecureValue("proc_city", "");
        SessionPrefsKt.putSecureValue("proc_make", "");
        SessionPrefsKt.putSecureValue("proc_model", "");
        activity.locationText.setText("");
        activity.makeText.setText("");
        activity.modelText.setText("");
    }
}
