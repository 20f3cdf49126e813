/*
 * Opens a FilterDateDialog tagged "filterDate" for the stock screen; as it is not cancelable, back
 * presses and outside taps cannot close it.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import telvotia.mf.dealerapp.activity.MyStockActivity;

public class StockFilterDateClickListener implements View.OnClickListener {
    public final MyStockActivity activity;

    public StockFilterDateClickListener(MyStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new FilterDateDialog(activity, "filterDate");
        dialog.setCancelable(false);
        dialog.show();
    }
}
