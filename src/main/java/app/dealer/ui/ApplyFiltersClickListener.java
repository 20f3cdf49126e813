/*
 * Applies the procurement filters on a click. It closes the filter dialog and saves the trimmed
 * location, make and model texts under proc_city, proc_make and proc_model. It then calls
 * ProcurementTabActivity.showTabFragment with an empty argument.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import app.core.util.SessionPrefsKt;
import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

public class ApplyFiltersClickListener implements View.OnClickListener {
    public final ProcurementTabActivity activity;
    public final Dialog dialog;

    public ApplyFiltersClickListener(ProcurementTabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Trimming means a field holding only spaces is saved as an empty value.
        SessionPrefsKt.putSecureValue("proc_city", activity.locationText.getText().toString().trim());
        SessionPrefsKt.putSecureValue("proc_make", activity.makeText.getText().toString().trim());
        SessionPrefsKt.putSecureValue("proc_model", activity.modelText.getText().toString().trim());

        ProcurementTabActivity.showTabFragment(activity, "");
    }
}
