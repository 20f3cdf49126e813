/*
 * Shows the procurement filter choices from a search options reply. A status of "200" or "true",
 * in any case, counts as success, and the first non-null list among city, make, model and variant
 * is shown in ProcurementTabActivity's selection dialog under a matching title. Other statuses go
 * to the error dialog with their status and message. Failed calls show api_failure.
 */
package app.dealer.ui;

import app.model.dealer.SearchFilterOptions;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.callback.RequestCallback;
import retrofit2.Response;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

import java.util.List;

public class ProcurementOptionsCallback implements RequestCallback {

    public final ProcurementTabActivity activity;

    public ProcurementOptionsCallback(ProcurementTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ProgressHelper.dismissProgress(activity);
        // The cast assumes a retrofit Response whose body is SearchFilterOptions.
        SearchFilterOptions response = (SearchFilterOptions) ((Response<?>) result).body();
        if (response.getStatus().equalsIgnoreCase("200")
                || response.getStatus().equalsIgnoreCase("true")) {
            List<String> data;
            String title;

            // The response carries a single option list; show the first one present.
            if (response.getCity() != null) {
                data = response.getCity();
                title = "City";
            } else if (response.getMake() != null) {
                data = response.getMake();
                title = "Make";
            } else if (response.getModel() != null) {
                data = response.getModel();
                title = "Model";
            } else if (response.getVariant() != null) {
                data = response.getVariant();
                title = "Variant";
            } else {
                // A reply with none of the four lists shows no dialog; progress was already
                // dismissed above.
                return;
            }
            ProcurementTabActivity.showSelectionDialog(activity, data, title);
        } else {
            AppUtils.showErrorDialog(response.getStatus(), response.getMessage(), activity);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
