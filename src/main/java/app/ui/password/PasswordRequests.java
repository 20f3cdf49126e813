/*
 * Password endpoints on UnsafeApiClient's Retrofit, whose base is ConfigHolder.baseUrl.
 * PasswordService declares three POSTs, and forgotPassword runs one of them asynchronously. A
 * success reaches RequestCallback.onSuccess and I/O or parsing failures reach onFailure. A non-2xx
 * status is handled here by dismissing the progress indicator and showing an error dialog.
 */
package app.ui.password;

import android.app.Activity;

import app.callback.RequestCallback;
import app.core.model.ApiStatusResponse;
import app.core.model.ChangePasswordRequest;
import app.core.model.MobileNumberRequest;
import app.core.model.ResetPasswordRequest;
import app.core.model.SimpleStatus;
import app.core.network.UnsafeApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.model.dealer.LeadActionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class PasswordRequests extends UnsafeApiClient {

    public static final int SUCCESS_CODE = 0;

    public static void forgotPassword(final Activity activity, MobileNumberRequest request, final RequestCallback callback) {
        // A new service proxy is created on every call; enqueue returns at once, and Retrofit
        // delivers the callbacks on Android's main thread.
        retrofit.create(PasswordService.class)
                .forgotPassword(request)
                .enqueue(new Callback<ApiStatusResponse>() {
                    @Override
                    public void onResponse(Call<ApiStatusResponse> call, Response<ApiStatusResponse> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response);
                        } else {
                            // Progress is dismissed here because the listener is not called on
                            // this path.
                            ProgressHelper.dismissProgress(activity);
                            AppUtils.showErrorDialog("" + response.code(), response.message(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiStatusResponse> call, Throwable throwable) {
                        // On this path the listener is responsible for dismissing the progress
                        // indicator.
                        callback.onFailure(throwable);
                    }
                });
    }

    /**
     * Relative paths resolve against the base URL of whichever Retrofit instance creates this
     * interface.
     */
    public interface PasswordService {

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("reset_password")
        Call<SimpleStatus> resetPassword(@Body ResetPasswordRequest request);

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("api/dealer_app/change_password")
        Call<LeadActionResponse> changePassword(@Body ChangePasswordRequest request);

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("forgot_password")
        Call<ApiStatusResponse> forgotPassword(@Body MobileNumberRequest request);
    }
}
