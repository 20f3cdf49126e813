/*
 * Adapts a Retrofit callback for LeadActionResponse to RequestCallback. 2xx responses go to
 * onSuccess with the whole Response, and transport or conversion failures go to onFailure. Any
 * other HTTP status is handled here by closing the progress indicator and showing an error dialog,
 * without telling the listener.
 */
package app.ui.password;

import android.app.Activity;

import app.callback.RequestCallback;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.model.dealer.LeadActionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DealerInfoCallback implements Callback<LeadActionResponse> {

    public final RequestCallback listener;
    public final Activity activity;

    public DealerInfoCallback(RequestCallback listener, Activity activity) {

        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<LeadActionResponse> call, Throwable t) {
        listener.onFailure(t);
    }

    @Override
    public void onResponse(Call<LeadActionResponse> call, Response<LeadActionResponse> response) {
        if (response.isSuccessful()) {
            listener.onSuccess(response);
        } else {
            ProgressHelper.dismissProgress(activity);
            // Concatenating with an empty string turns the int status into text, so 401 becomes
            // "401".
            AppUtils.showErrorDialog("" + response.code(), response.message(), activity);
        }
    }
}
