/*
 * Loads the state list for AddLeadActivity's state picker. The body is serialised to JSON,
 * decrypted and parsed as a StateListResponse, and its status code is passed to handleAuthError. A
 * "success" status with data rebuilds the activity's stateNames list and stateIds map and shows
 * the names in a selection dialog titled "State". Failed calls show api_failure; decode errors are
 * only logged.
 */
package app.dealer.ui;

import com.google.gson.Gson;

import common.shared.support.helper.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.StateInfo;
import app.model.dealer.StateListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.AddLeadActivity;

public class StateListCallback implements Callback<Object> {
    public final AddLeadActivity activity;

    public StateListCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Progress closes before decoding so an exception cannot leave it showing.
        ProgressHelper.dismissProgress(activity);
        try {

            String encryptedResponse = new Gson().toJson(response.body());
            String decryptResponse = CryptoHelper.decryptResponse(encryptedResponse);
            StateListResponse stateListResponse = new Gson().fromJson(decryptResponse, StateListResponse.class);
            SessionPrefsKt.handleAuthError(stateListResponse.getStatusCode());
            if (stateListResponse.getStatus().equalsIgnoreCase("success")) {
                // Null data or a non-success status leaves the previous stateNames and stateIds
                // untouched and shows nothing.
                if (stateListResponse.getData() != null) {
                    List<StateInfo> states = stateListResponse.getData();
                    // Both collections are replaced, not appended to, so a repeated request drops
                    // earlier states; an empty data list leaves them empty and still opens the
                    // dialog.
                    activity.stateIds = new HashMap<>();
                    activity.stateNames = new ArrayList<>();
                    for (int i = 0; i < states.size(); i++) {
                        activity.stateNames.add(states.get(i).getStateName());
                        // Maps each state name to its id as a string. A duplicate name keeps the
                        // last id but appears twice in stateNames.
                        activity.stateIds.put(states.get(i).getStateName(),String.valueOf(states.get(i).getStateId()));
                    }
                    AddLeadActivity.showSelectionDialog(activity,activity.stateNames,"State");
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e, AppHelper.newBuilder("Exception: "), activity.logTag);
        }
    }
}
