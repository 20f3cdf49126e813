/*
 * Retrofit callback for option lookups on the add-lead screen; both outcomes first dismiss the
 * progress dialog. A response is decrypted and parsed as SearchFilterOptions, and a status of 200
 * or true opens a selection dialog for the first list present, checked in the order city, make,
 * model, variant. Other statuses show an error dialog, while failures and parse errors show the
 * generic failure dialog.
 */
package app.dealer.ui;

import android.util.Log;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.model.dealer.SearchFilterOptions;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.AddLeadActivity;

public class LookupCallback implements Callback<Object> {
    public final AddLeadActivity activity;

    public LookupCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        ProgressHelper.dismissProgress(activity);
        try {
            String responseData = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            SearchFilterOptions searchFilterOptions = new Gson().fromJson(responseData, SearchFilterOptions.class);
            SessionPrefsKt.handleAuthError(searchFilterOptions.getStatusCode());
            // Compared as text without regard to case, so "TRUE" passes as well; a null status
            // throws and is handled by the catch.
            if (searchFilterOptions.getStatus().equalsIgnoreCase("200") || searchFilterOptions.getStatus().equalsIgnoreCase("true")) {
                // Only one list is shown per response: with both city and make present only City
                // appears, and with none present nothing more happens.
                if (searchFilterOptions.getCity() != null) {
                    // The label must match a name LookupItemClickListener checks, or the picked
                    // value is written to no field.
                    AddLeadActivity.showSelectionDialog(activity, searchFilterOptions.getCity(), "City");
                } else if (searchFilterOptions.getMake() != null) {
                    AddLeadActivity.showSelectionDialog(activity, searchFilterOptions.getMake(), "Make");
                } else if (searchFilterOptions.getModel() != null) {
                    AddLeadActivity.showSelectionDialog(activity, searchFilterOptions.getModel(), "Model");
                } else if (searchFilterOptions.getVariant() != null) {
                    AddLeadActivity.showSelectionDialog(activity, searchFilterOptions.getVariant(), "Variant");
                }
            } else {
                // Here the status itself, not the status code, goes to the error dialog.
                AppUtils.showErrorDialog(searchFilterOptions.getStatus(), searchFilterOptions.getMessage(), activity);
            }
        } catch (Exception e) {
            Log.e(activity.logTag, "Exception: " + e.getMessage());
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
        }
    }
}
