/*
 * Handles the reply to submitting a new stock entry from AddStockActivity. It dismisses the
 * progress dialog, decrypts the body and parses it into MessageResponse. On success it toasts the
 * server message, clears the shared form and photo singletons, flags MyStockActivity to refresh
 * and finishes the activity. Any other status shows the server's code and message, and a network
 * or parse failure shows the generic api_failure message.
 */
package app.dealer.ui;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.data.StockFormData;
import app.core.data.StockImageData;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.AddStockActivity;
import telvotia.mf.dealerapp.activity.MyStockActivity;

public class StockSubmitCallback implements Callback<Object> {

    public final AddStockActivity activity;

    public StockSubmitCallback(AddStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Dismissed first, so neither the success path, the error dialog nor the catch leaves it
        // showing.
        ProgressHelper.dismissProgress(activity);
        try {
            String encryptedPayload = new Gson().toJson(response.body());
            String json = CryptoHelper.decryptResponse(encryptedPayload);

            MessageResponse message = new Gson().fromJson(json, MessageResponse.class);
            SessionPrefsKt.handleAuthError(message.getStatusCode());

            // Success is "success" or "true", ignoring case. Any other status keeps the activity
            // open with the form still filled.
            if (message.getStatus().equalsIgnoreCase("success")
                    || message.getStatus().equalsIgnoreCase("true")) {
                Toast.makeText(activity, message.getMessage(), Toast.LENGTH_SHORT).show();
                // The shared form singleton and the photo store are cleared so the next add starts
                // blank. Every text field becomes "" and kilometers becomes 0.
                StockFormData.getInstance().make = "";
                StockFormData.getInstance().model = "";
                StockFormData.getInstance().variant = "";
                StockFormData.getInstance().manufacturingYear = "";
                StockFormData.getInstance().registrationYear = "";
                StockFormData.getInstance().registrationState = "";
                StockFormData.getInstance().city = "";
                StockFormData.getInstance().owner = "";
                StockFormData.getInstance().color = "";
                StockFormData.getInstance().registrationNumber = "";
                StockFormData.getInstance().price = "";
                StockFormData.getInstance().remarks = "";
                StockFormData.getInstance().kilometers = 0;
                StockImageData.getInstance().clear();

                // refreshOnResume is static, so the flag outlives this activity after finish().
                MyStockActivity.refreshOnResume = true;
                activity.finish();
            } else {
                // statusCode and message are shown here, while the success test above read status.
                AppUtils.showErrorDialog(
                        message.getStatusCode(),
                        message.getMessage(),
                        activity);
            }
        } catch (Exception e) {
            // Any throw from decrypting or parsing lands here and leaves the form data intact,
            // including a null status failing equalsIgnoreCase.
            Log.i(activity.TAG, "Exception: " + e);
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
