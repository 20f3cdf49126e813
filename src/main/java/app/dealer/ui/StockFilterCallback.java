/*
 * Handles the option-list response for AddStockActivity's pickers. It dismisses the progress
 * dialog, decrypts and parses the body into SearchFilterOptions, and opens a selection dialog for
 * the first option list present. The title passed with each list is the key that
 * StockItemClickListener matches to choose which label to fill. For the registration year, the
 * year list is narrowed so it starts at the chosen manufacturing year.
 */
package app.dealer.ui;

import android.util.Log;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.SearchFilterOptions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.AddStockActivity;

public class StockFilterCallback implements Callback<Object> {

    public final AddStockActivity activity;

    public StockFilterCallback(AddStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Dismissed before parsing, so it closes on every response, including ones that fail to
        // parse.
        ProgressHelper.dismissProgress(activity);
        try {
            String encryptedPayload = new Gson().toJson(response.body());
            String json = CryptoHelper.decryptResponse(encryptedPayload);

            SearchFilterOptions filterOptions = new Gson().fromJson(json, SearchFilterOptions.class);
            SessionPrefsKt.handleAuthError(filterOptions.getStatusCode());

            // Success here is status "200" or "true", compared ignoring case. Any other status
            // shows its status and message in an error dialog.
            if (filterOptions.getStatus().equalsIgnoreCase("200")
                    || filterOptions.getStatus().equalsIgnoreCase("true")) {
                // The checks run in a fixed order and only the first non-null list is shown, so
                // when state is present no other list opens.
                if (filterOptions.getState() != null) {
                    AddStockActivity.showSelectionDialog(activity, filterOptions.getState(), "Registration State");
                } else if (filterOptions.getCity() != null) {
                    AddStockActivity.showSelectionDialog(activity, filterOptions.getCity(), "City");
                } else if (filterOptions.getMake() != null) {
                    AddStockActivity.showSelectionDialog(activity, filterOptions.getMake(), "Make");
                } else if (filterOptions.getModel() != null) {
                    AddStockActivity.showSelectionDialog(activity, filterOptions.getModel(), "Model");
                } else if (filterOptions.getVariant() != null) {
                    AddStockActivity.showSelectionDialog(activity, filterOptions.getVariant(), "Variant");
                } else if (filterOptions.getOwner() != null) {
                    AddStockActivity.showSelectionDialog(activity, filterOptions.getOwner(), "Owner");
                } else if (filterOptions.getColor() != null) {
                    AddStockActivity.showSelectionDialog(activity, filterOptions.getColor(), "Color");
                } else if (filterOptions.getYear() != null) {
                    // tagg chooses between the manufacturing-year and registration-year picker,
                    // and StockItemClickListener reads the same field when a year is picked.
                    if (activity.tagg.equalsIgnoreCase("manufacturing")) {
                        AddStockActivity.showSelectionDialog(activity, filterOptions.getYear(), "Year");
                    } else {
                        // registration year cannot be before the manufacturing year
                        activity.optionNames = new ArrayList<>();
                        for (int i = 0; i < filterOptions.getYear().size(); i++) {
                            // Example: years 2015 to 2020 with manufacturing year 2017 leave 2017,
                            // 2018, 2019 and 2020. An empty or non-numeric manufacturing label
                            // makes parseInt throw, and the catch below only logs it, so no dialog
                            // opens.
                            if (Integer.parseInt(filterOptions.getYear().get(i))
                                    >= Integer.parseInt(activity.tv_manufacturing.getText().toString().trim())) {
                                activity.optionNames.add(filterOptions.getYear().get(i));
                            }
                        }
                        AddStockActivity.showSelectionDialog(activity, activity.optionNames, "Year");
                    }
                }
            } else {
                AppUtils.showErrorDialog(
                        filterOptions.getStatus(),
                        filterOptions.getMessage(),
                        activity);
            }
        } catch (Exception e) {
            // Unlike onFailure, a parse or decrypt error shows no message here and is only logged.
            Log.i(activity.TAG, "Exception: " + e);
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
