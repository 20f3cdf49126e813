/*
 * Runs when the user confirms the leave-lead dialog for one stock. It checks the network, then the
 * customer name, mobile and city stored in the session prefs, and only when all pass builds a
 * StockCustomerRequest, shows a progress dialog and enqueues the encrypted leave_lead call with
 * LeaveLeadCallback, which closes that progress dialog.
 */
package app.dealer.ui2;

import android.content.DialogInterface;
import android.widget.Toast;

import app.core.codec.CryptoHelper;
import app.core.model.StockCustomerRequest;
import app.core.network.UnsafeApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import telvotia.mf.dealerapp.R;

public class LeaveLeadConfirmListener implements DialogInterface.OnClickListener {
    public final StockListFragment.StockAdapter adapter;
    public final String stockId;

    public LeaveLeadConfirmListener(StockListFragment.StockAdapter adapter, String stockId) {
        this.adapter = adapter;
        this.stockId = stockId;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Offline, the dialog closes and a no-internet message shows; nothing is sent.
        if (adapter.connectivity.isNetworkAvailable(adapter.activity)) {
            // Checks run in order and stop at the first failure with its own toast; for example a
            // stored mobile of 9 digits passes the empty check and fails the length check. None of
            // these paths calls dialog.dismiss() itself.
            if (SessionPrefsKt.getSecureValue("user_fname").equalsIgnoreCase("")) {
                Toast.makeText(adapter.activity, "Please Enter Customer Name", Toast.LENGTH_SHORT).show();
            } else if (SessionPrefsKt.getSecureValue("user_mobile").equalsIgnoreCase("")) {
                Toast.makeText(adapter.activity, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (SessionPrefsKt.getSecureValue("user_mobile").length() != 10) {
                Toast.makeText(adapter.activity, "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (SessionPrefsKt.getSecureValue("city").equalsIgnoreCase("")) {
                Toast.makeText(adapter.activity, "Please Select City", Toast.LENGTH_SHORT).show();
            } else {
                // The request carries the session's track id and dealer id along with the checked
                // customer fields and this row's stock id.
                StockCustomerRequest params = new StockCustomerRequest();
                params.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
                params.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
                params.setCustomerLocation(SessionPrefsKt.getSecureValue("city"));
                params.setCustomerName(SessionPrefsKt.getSecureValue("user_fname"));
                params.setCustomerMobile(SessionPrefsKt.getSecureValue("user_mobile"));
                params.setStockId(stockId);

                ProgressHelper.showProgress(adapter.activity, "Loading...");
                UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(params), "api/dealer_app/leave_lead").enqueue(new LeaveLeadCallback(adapter));
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
            AppUtils.showMessageDialog(adapter.activity, adapter.activity.getString(R.string.nointernet));
        }
    }
}
