/*
 * Negative-button handler for the delete confirmation: it scrolls the stock list back to the row
 * offered for deletion, then closes the dialog.
 */
package app.dealer.ui;

import android.content.DialogInterface;

import telvotia.mf.dealerapp.activity.MyStockActivity;

public class StockCancelDeleteListener implements DialogInterface.OnClickListener {
    public final int position;
    public final MyStockActivity activity;

    public StockCancelDeleteListener(MyStockActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        activity.recyclerView.scrollToPosition(this.position);
        dialog.cancel();
    }
}
