/*
 * Handles the reply to an action on one row of the stock list. The body is turned back into JSON
 * with Gson, decrypted and parsed as an ErrorResponse, and its status code goes to the shared
 * auth-error handler. On success the row at the stored position is removed from the adapter and
 * the server message is shown in a toast. Otherwise an error dialog shows the code and message.
 * The no-results label is hidden on both success and network failure.
 */
package app.dealer.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.CarDetails;
import app.model.dealer.ErrorResponse;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MyStockActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockActionCallback implements Callback<Object> {
    public final MyStockActivity activity;
    public final int position;
    public final CarDetails stockItem;

    /**
     * position and stockItem are the row's place and data when the request was sent. The success
     * response removes the row at that place, so the row must not have moved in the meantime.
     */
    public StockActionCallback(MyStockActivity activity, int position, CarDetails stockItem) {
        this.activity = activity;
        this.position = position;
        this.stockItem = stockItem;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        ProgressHelper.dismissProgress(activity);
        try {
            String jsonResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            ErrorResponse msgResponse = new Gson().fromJson(jsonResponse, ErrorResponse.class);
            SessionPrefsKt.handleAuthError(msgResponse.getStatusCode());
            // The status match ignores case. Any other status keeps the row and goes to the error
            // dialog.
            if (msgResponse.getStatus().equalsIgnoreCase("success")) {
                if (activity.tvNoResults.getVisibility() == View.VISIBLE) {
                    activity.tvNoResults.setVisibility(View.GONE);
                }
                // Only the stored position picks the row. If the list has changed since the
                // request, a different row is removed.
                activity.stockAdapter.removeRow(position);
                Toast.makeText(activity, msgResponse.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.showErrorDialog(msgResponse.getStatusCode(), msgResponse.getMessage(), activity);
            }
        } catch (Exception e) {
            // Decode or parse errors are only logged. The progress indicator is already closed,
            // and the user sees no dialog.
            Log.i(activity.tag, "Exception: "+e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // The label is hidden even though the request failed, before the progress indicator is
        // closed.
        if (activity.tvNoResults.getVisibility() == View.VISIBLE) {
            activity.tvNoResults.setVisibility(View.GONE);
        }
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
