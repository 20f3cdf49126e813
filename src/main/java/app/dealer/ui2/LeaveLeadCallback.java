/*
 * Handles the reply to the leave_lead request started by LeaveLeadConfirmListener. The progress
 * dialog shown before sending is closed first, on success and on failure alike; the body is
 * serialized back to JSON by Gson, passed through CryptoHelper.decryptResponse and parsed as an
 * ActionMessageResponse whose status code goes to handleAuthError.
 */
package app.dealer.ui2;

import android.widget.Toast;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.ActionMessageResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveLeadCallback implements Callback<Object> {
    public final StockListFragment.StockAdapter adapter;

    public LeaveLeadCallback(StockListFragment.StockAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        ProgressHelper.dismissProgress(adapter.activity);
        try {
            final String strResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            ActionMessageResponse stResponse = new Gson().fromJson(strResponse, ActionMessageResponse.class);
            SessionPrefsKt.handleAuthError(stResponse.getStatusCode());
            // Success and failure both show the server's own message as a long toast, so the user
            // sees its wording either way.
            if (stResponse.getStatus().equalsIgnoreCase("success")) {
                // success
                Toast.makeText(adapter.activity, stResponse.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                // fail
                Toast.makeText(adapter.activity, stResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A decrypt or parse error, or a missing status that makes equalsIgnoreCase throw,
            // ends up here with a generic short toast.
            Toast.makeText(adapter.activity, "Server error, Please try later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A transport failure only closes the progress dialog; no message is shown.
        ProgressHelper.dismissProgress(adapter.activity);
    }
}
