/*
 * Retrofit callback for SearchFilterOptions that forwards 2xx responses and transport or parsing
 * failures to a RequestCallback. Any other status closes the progress indicator and shows the HTTP
 * reason phrase in a short toast, without calling the listener.
 */
package app.ui.password;

import android.app.Activity;
import android.widget.Toast;

import app.callback.RequestCallback;
import app.core.util.ProgressHelper;
import app.model.dealer.SearchFilterOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ToastCallback implements Callback<SearchFilterOptions> {

    public final RequestCallback listener;

    public final Activity activity;

    public ToastCallback(RequestCallback listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;

    }

    @Override
    public void onFailure(Call<SearchFilterOptions> call, Throwable t) {
        listener.onFailure(t);
    }

    @Override
    public void onResponse(Call<SearchFilterOptions> call, Response<SearchFilterOptions> response) {
        if (response.isSuccessful()) {
            listener.onSuccess(response);
        } else {
            ProgressHelper.dismissProgress(activity);
            // Toast needs a thread with a Looper; Retrofit on Android delivers this callback on
            // the main thread.
            Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
        }
    }
}
