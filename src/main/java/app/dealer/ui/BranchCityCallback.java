/*
 * Handles the reply to a branch city request for AddLeadActivity. The body is turned back into
 * JSON with Gson, decrypted by CryptoHelper and parsed as a CityListResponse. On a "success"
 * status with data, the city names are gathered and shown in a selection dialog titled "Branch
 * City". A failed call shows the api_failure message.
 */
package app.dealer.ui;

import com.google.gson.Gson;

import common.shared.support.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.CityInfo;
import app.model.dealer.CityListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.AddLeadActivity;

public class BranchCityCallback implements Callback<Object> {
    public final AddLeadActivity activity;

    public BranchCityCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The progress indicator is dismissed first, so it closes on every outcome, including an
        // exception thrown below.
        ProgressHelper.dismissProgress(activity);
        try {

            String encryptedResponse = new Gson().toJson(response.body());
            String decryptResponse = CryptoHelper.decryptResponse(encryptedResponse);
            CityListResponse cityListResponse = new Gson().fromJson(decryptResponse, CityListResponse.class);
            // The status code goes to handleAuthError before the status is checked, so this call
            // runs even when the status is not "success".
            SessionPrefsKt.handleAuthError(cityListResponse.getStatusCode());
            if (cityListResponse.getStatus().equalsIgnoreCase("success")) {
                // Null data or a non-success status shows nothing at all.
                if (cityListResponse.getData() != null) {
                    List<CityInfo> cities = cityListResponse.getData();
                    ArrayList<String> cityNames = new ArrayList<>();
                    // Names keep the server's order, and an empty list still opens the dialog with
                    // no entries.
                    for (int i = 0; i < cities.size(); i++) {
                        cityNames.add(cities.get(i).getCityName());
                    }
                    AddLeadActivity.showSelectionDialog(activity,cityNames,"Branch City");
                }
            }
        } catch (Exception e) {
            // Decrypt and parse errors are logged and shown as a failed call is.
            AppHelper.logException(e, AppHelper.newBuilder("Exception: "), activity.logTag);
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
        }
    }
}
