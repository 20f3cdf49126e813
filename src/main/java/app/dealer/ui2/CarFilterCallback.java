package app.dealer.ui2;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.MonthNames;
import app.core.util.ProgressHelper;
import app.model.dealer.SearchFilterOptions;
import telvotia.mf.dealerapp.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One callback serves every filter lookup. The first non-null list, in the order make, model,
 * variant, city, color, owner, year, month, decides which dialog opens; later lists are ignored.
 */
public class CarFilterCallback implements Callback<Object> {

    public final IbbPriceCheckFragment fragment;

    public CarFilterCallback(IbbPriceCheckFragment fragmentInstance) {
        this.fragment = fragmentInstance;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        ProgressHelper.dismissProgress(fragment.getActivity());
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(response.body());
            String decryptStr = CryptoHelper.decryptResponse(jsonStr);
            SearchFilterOptions resp = gson.fromJson(decryptStr, SearchFilterOptions.class);

            // Success is a status of "200" or "true", ignoring case. Any other status shows the
            // server's message.
            if (resp.getStatus().equalsIgnoreCase("200") || resp.getStatus().equalsIgnoreCase("true")) {
                if (resp.getMake() != null) {
                    IbbPriceCheckFragment.showSelectionDialog(fragment, resp.getMake(), "Make");

                } else if (resp.getModel() != null) {
                    IbbPriceCheckFragment.showSelectionDialog(fragment, resp.getModel(), "Model");

                } else if (resp.getVariant() != null) {
                    IbbPriceCheckFragment.showSelectionDialog(fragment, resp.getVariant(), "Variant");

                } else if (resp.getCity() != null) {
                    IbbPriceCheckFragment.showSelectionDialog(fragment, resp.getCity(), "City");
                } else if (resp.getColor() != null) {
                    IbbPriceCheckFragment.showSelectionDialog(fragment, resp.getColor(), "Color");

                } else if (resp.getOwner() != null) {
                    IbbPriceCheckFragment.showSelectionDialog(fragment, resp.getOwner(), "Owner");

                } else if (resp.getYear() != null) {
                    IbbPriceCheckFragment.showSelectionDialog(fragment, resp.getYear(), "Manufactured Year");

                } else if (resp.getMonth() != null) {
                    // The options list is rebuilt on each month response. Months arrive as numeric
                    // strings used as indexes into MonthNames.months. A non-numeric or
                    // out-of-range value throws and is caught below, and then no list opens.
                    fragment.options = new ArrayList<>();

                    for (int i = 0; i < resp.getMonth().size(); i++) {
                        fragment.options.add(MonthNames.months[Integer.parseInt(resp.getMonth().get(i))]);
                    }
                    IbbPriceCheckFragment.showSelectionDialog(fragment, fragment.options, "Manufactured Month");
                }
            } else {
                AppUtils.showErrorDialog(resp.getStatus(), resp.getMessage(), fragment.getActivity());
            }
        } catch (Exception e) {
            // Decrypt, parse and index errors all end here and are reported as a failure. The
            // progress dialog was already dismissed.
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
