/*
 * Handles the reply to the remote logout request. The response body is turned back into JSON with
 * Gson, decrypted with CryptoHelper and parsed as a StatusResponse. The server message is shown as
 * a toast only when the status is "true" and the action is "show". A network failure only releases
 * the progress count held for the application context.
 */
package app.core.util;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.model.common.StatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.MyApplication;

public final class LogoutCallback implements Callback<Object> {

    public final String action;

    public LogoutCallback(String action) {
        this.action = action;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        try {
            // Any failure in decrypting or parsing, including an empty body, lands in the catch
            // and is only logged.
            String decryptRes= CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            StatusResponse statusResponse = new Gson().fromJson(decryptRes, StatusResponse.class);
            if ("true".equalsIgnoreCase(statusResponse.getStatus())) {
                Log.i("Utils", "onResponse: ");
                if("show".equals(action)) {
                    Toast.makeText(MyApplication.context, statusResponse.getMessage() + "", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            Log.i("Utils", "Exception: " + ex.getMessage());
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // This releases only the progress entry keyed on MyApplication.context; progress shown on
        // another context is unaffected.
        ProgressHelper.dismissProgress(MyApplication.context);
    }
}
