/*
 * Starts the model filter lookup only once a make is given. When AppHelper.isEmpty is true for the
 * make field, a short "Please Select Make" toast is shown and nothing is fetched.
 */
package app.dealer.ui;

import android.view.View;
import android.widget.Toast;

import common.shared.support.helper.AppHelper;

import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

public class ModelPickClickListener implements View.OnClickListener {
    public final ProcurementTabActivity activity;

    public ModelPickClickListener(ProcurementTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppHelper.isEmpty(activity.makeText)) {
            ProcurementTabActivity.fetchFilterOptions(activity, "model");
        } else {
            Toast.makeText(activity, "Please Select Make", Toast.LENGTH_SHORT).show();
        }
    }
}
