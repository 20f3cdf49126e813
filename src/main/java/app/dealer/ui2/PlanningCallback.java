/*
 * Receives the reply to PlanningFragment's planning request. The progress dialog is closed first.
 * The body is then turned back into JSON, decrypted by CryptoHelper and parsed as a
 * FinanceSummaryResponse, and bindPlanData fills the fragment only when the status is "success".
 */
package app.dealer.ui2;

import android.util.Log;

import com.google.gson.Gson;

import java.util.Objects;

import app.core.codec.CryptoHelper;
import app.core.model.FinanceSummaryResponse;
import app.core.util.ProgressHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlanningCallback implements Callback<Object> {
    public final PlanningFragment fragment;
    
    public PlanningCallback(PlanningFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Progress is closed before parsing so that it also closes when decryption or parsing
        // throws. Those exceptions are caught, and the plan data is left unbound.
        ProgressHelper.dismissProgress(fragment.getContext());
        try {
            // The body arrives as an untyped Object, so Gson re-serialises it to a JSON string
            // before decryption.
            String strResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));

            FinanceSummaryResponse parsed = new Gson().fromJson(strResponse, FinanceSummaryResponse.class);
            // Objects.equals lets a null status fall through without binding, just like any status
            // other than "success".
            if (Objects.equals(parsed.getStatus(), "success")) {
                PlanningFragment.bindPlanData(fragment, parsed);
            }
        } catch (Exception exception) {
            Log.e(fragment.tag, "onResponse: " + exception.getMessage());
        }
    }
    
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failed call only closes the progress dialog.
        ProgressHelper.dismissProgress(fragment.getContext());
    }
}
