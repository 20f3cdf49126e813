/*
 * Positive-button handler for a delete-stock confirmation. It closes the dialog; with a network it
 * builds a StockPageRequest from the stored track id, dealer id and the stock id, shows progress
 * and posts it encrypted to delete_stock, leaving the result to StockActionCallback. Without a
 * network it only shows the no-internet message.
 */
package app.dealer.ui;

import android.content.DialogInterface;

import app.core.codec.CryptoHelper;
import app.model.dealer.CarDetails;
import app.core.model.StockPageRequest;
import app.core.network.ApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MyStockActivity;

public class DeleteStockClickListener implements DialogInterface.OnClickListener {
    public final MyStockActivity activity;
    public final int position;
    public final int stockId;
    public final CarDetails stock;

    public DeleteStockClickListener(MyStockActivity activity, CarDetails stock, int stockId, int position) {
        this.activity = activity;
        this.stock = stock;
        this.stockId = stockId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelled first, so the confirmation closes whether or not a request is sent.
        dialog.cancel();
        if (activity.connectionDetector.isNetworkAvailable(activity)) {
            StockPageRequest request = new StockPageRequest();
            request.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
            request.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
            // Sent as text; stockId 42 becomes "42".
            request.setStockId(String.valueOf(stockId));
            ProgressHelper.showProgress(activity, "Loading...");
            // Queued asynchronously; the position and stock go along so the callback can act on
            // that list row.
            ApiClient.service.postData(CryptoHelper.getEncryptedRequest(request), "api/dealer_app/delete_stock").enqueue(new StockActionCallback(activity, position, stock));
        } else {
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.nointernet));
        }
    }
}
