/*
 * Handles the price range reply for IbbPriceCheckFragment. It dismisses the progress indicator,
 * decrypts the body and parses it into a PriceQuote, and lets the session code react to the status
 * code. On a "true" status it shows a non-cancelable alert with the minimum and maximum retail
 * price. Any failure along the way ends in the generic API failure message.
 */
package app.dealer.ui2;

import android.content.DialogInterface;
import android.text.Html;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.util.List;

import telvotia.mf.dealerapp.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.core.codec.CryptoHelper;
import app.model.dealer.PriceQuote;

public class PriceRangeCallback implements Callback<Object> {
    /**
     * Supplies the activity for dialogs, the resources and the log tag.
     */
    public final IbbPriceCheckFragment fragment;

    public PriceRangeCallback(IbbPriceCheckFragment fragmentInstance) {
        this.fragment = fragmentInstance;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Dismissed first, so the progress closes on success, error status and exceptions alike.
        ProgressHelper.dismissProgress(fragment.getActivity());
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(response.body());
            String decryptStr = CryptoHelper.decryptResponse(jsonStr);
            PriceQuote resp = gson.fromJson(decryptStr, PriceQuote.class);
            SessionPrefsKt.handleAuthError(resp.getStatusCode());
            // Compared ignoring case; any other status shows nothing more once the progress is
            // gone.
            if (resp.getStatus().equalsIgnoreCase("true")) {
                // Needs at least three entries: index 0 is shown as Min and index 2 as Max, and
                // index 1 is not displayed. A shorter list throws and is reported as a failure.
                List<Integer> prices = resp.getForRetailPrice();
                AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
                alert.setTitle("IBB Price Range");
                // Html.fromHtml turns the br tag into a line break between the two lines, each
                // prefixed with the rupee sign. Example: prices [90000, 120000, 150000] show Min
                // 90000 and Max 150000.
                alert.setMessage(Html.fromHtml(
                        " Min : \u20B9 " + prices.get(0) + "<br>" +
                                " Max : \u20B9 " + prices.get(2)));
                // Only the OK button closes the alert.
                alert.setCancelable(false);
                alert.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        });
                alert.create();
                alert.show();

            }
        } catch (Exception e) {
            // Logs with the fragment's tag before telling the user.
            Log.i(fragment.logTag, "Exception: " + e.getMessage());
            AppUtils.showMessageDialog(fragment.getActivity(), fragment.getResources().getString(R.string.api_failure));
        }
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(fragment.getActivity());
        AppUtils.showMessageDialog(fragment.getActivity(), fragment.getResources().getString(R.string.api_failure));
    }


}
