/*
 * Handles the reply to a branch list request for the lead form. The body is turned back into JSON
 * with Gson, decrypted, parsed as a BranchListResponse, and its status code is passed to the
 * shared auth-error handler. On success with data, it builds the branch names for a selection
 * dialog and fills a name-to-code map on the activity. Decode or parse errors, and network
 * failures, show the API failure dialog.
 */
package app.dealer.ui;

import android.util.Log;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.BranchInfo;
import app.model.dealer.BranchListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.AddLeadActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchListCallback implements Callback<Object> {
    public final AddLeadActivity activity;

    public BranchListCallback(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        ProgressHelper.dismissProgress(activity);
        try {
            // response.body() is a plain Object, so Gson serializes it to a JSON string before
            // decryption, and the decrypted text is parsed again.
            String jsonResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            BranchListResponse branchListResponse = new Gson().fromJson(jsonResponse, BranchListResponse.class);
            SessionPrefsKt.handleAuthError(branchListResponse.getStatusCode());
            // The status is compared ignoring case, so "SUCCESS" also passes. Any other status, or
            // null data, closes the progress indicator and shows nothing.
            if (branchListResponse.getStatus().equalsIgnoreCase("success")) {
                if (branchListResponse.getData() != null) {
                    List<BranchInfo> branch = branchListResponse.getData();
                    ArrayList<String> branchList = new ArrayList<>();
                    // Each successful reply replaces the map, so codes from an earlier load are
                    // dropped.
                    activity.branchCodes = new HashMap<>();
                    for (int i = 0; i < branch.size(); i++) {
                        branchList.add(branch.get(i).getBranchName());
                        // Names are the map keys. If two branches share a name, the later code
                        // wins, while the dialog list still shows the name twice.
                        activity.branchCodes.put(branch.get(i).getBranchName(), branch.get(i).getBranchCode());
                    }
                    AddLeadActivity.showSelectionDialog(activity, branchList, "Branch Name");
                }
            }
        } catch (Exception e) {
            Log.i(activity.logTag, "Exception: "+e.getMessage());
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
