/*
 * A click asks ProcurementTabActivity to fetch filter options of type "city"; unlike the make
 * button, it clears no other field.
 */
package app.dealer.ui;

import android.view.View;

import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

public class CityPickClickListener implements View.OnClickListener {
    public final ProcurementTabActivity activity;

    public CityPickClickListener(ProcurementTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProcurementTabActivity.fetchFilterOptions(activity, "city");
    }
}
