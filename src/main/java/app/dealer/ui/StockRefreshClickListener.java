/*
 * Refresh handler for a dialog on the stock screen. It dismisses the dialog and clears the search
 * text, then with a network resets paging to page 1 with a limit of 10, empties the stock adapter
 * and loads the first page again. Without a network it only shows the no-internet message.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import app.core.util.AppUtils;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MyStockActivity;

public class StockRefreshClickListener implements View.OnClickListener {
    public final MyStockActivity activity;
    public final Dialog dialog;

    public StockRefreshClickListener(MyStockActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.searchText = "";
        if (activity.connectionDetector.isNetworkAvailable(activity)) {
            try {
                // Any exception here is ignored, so the reload below still runs.
                MyStockActivity.resetSearch();
            } catch (Exception ignored) {
            }
            activity.pageLimit = 10;
            activity.currentPage = 1;
            activity.isLastPage = false;
            activity.stockAdapter.clearStocks();
            activity.totalPages = 1;
            activity.loadStocks("loadfirst");
            // The swipe spinner stops as soon as loadStocks returns.
            activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.nointernet));
        }
    }
}
