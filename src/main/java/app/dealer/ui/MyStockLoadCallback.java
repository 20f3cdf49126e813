/*
 * Turns one page of the stock-list reply into MyStockActivity's list state. Each response is
 * re-serialized with Gson, decrypted by CryptoHelper and parsed into CarDetailsPagedResponse. The
 * result is then written into the activity's stockAdapter and its paging fields totalPages,
 * currentPage, isLoading and isLastPage. loadType "loadfirst" marks the first page, which
 * dismisses the progress dialog and drives the no-results text, and any other value is a page
 * appended while scrolling. Both error paths show the api_failure message, and for an appended
 * page they undo the page step.
 */
package app.dealer.ui;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.CarDetails;
import app.model.dealer.CarDetailsPagedResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MyStockActivity;

public class MyStockLoadCallback implements Callback<Object> {

    public final MyStockActivity activity;
    /**
     * Compared ignoring case, so "LoadFirst" also selects the first-page path.
     */
    public final String loadType;

    public MyStockLoadCallback(MyStockActivity activity, String loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (loadType.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.dismissProgress(activity);
        }

        // Reset before parsing, so a failure below leaves stockList as a new empty list rather
        // than the previous page.
        activity.stockList = new ArrayList<>();
        try {
            String encryptedPayload = new Gson().toJson(response.body());
            String jsonResponse = CryptoHelper.decryptResponse(encryptedPayload);

            CarDetailsPagedResponse carsResponse = new Gson().fromJson(jsonResponse, CarDetailsPagedResponse.class);
            // Runs for every parsed reply, before the status decides between the success and error
            // paths.
            SessionPrefsKt.handleAuthError(carsResponse.getStatusCode());

            if (carsResponse.getStatus().equalsIgnoreCase("success")) {
                // An empty later page takes the later-page path, which keeps the cars already
                // listed.
                if (!carsResponse.getData().isEmpty() || !loadType.equalsIgnoreCase("loadfirst")) {
                    if (loadType.equalsIgnoreCase("loadfirst")) {
                        // Trace: lastPage 3 with currentPage 1 stores totalPages 3, and since 3 !=
                        // 1 and 1 <= 3, showProgress is called.
                        activity.totalPages = carsResponse.getLastPage();
                        activity.stockList = carsResponse.getData();

                        if (activity.tvNoResults.getVisibility() == View.VISIBLE) {
                            activity.tvNoResults.setVisibility(View.GONE);
                        }

                        activity.stockAdapter.addStocks(activity.stockList);

                        if (activity.totalPages != 1) {
                            if (activity.currentPage <= activity.totalPages) {
                                activity.stockAdapter.showProgress();
                            } else {
                                activity.isLastPage = true;
                            }
                        } else if (activity.currentPage < activity.totalPages) {
                            activity.stockAdapter.showProgress();
                        } else {
                            activity.isLastPage = true;
                        }
                    } else {
                        // Appended page: the footer flag is turned off, and the adapter's last
                        // item is removed if it is non-null, before the new cars are added.
                        activity.stockAdapter.showFooter = false;
                        int position = activity.stockAdapter.items.size() - 1;
                        CarDetails item = activity.stockAdapter.items.get(position);
                        if (item != null) {
                            activity.stockAdapter.items.remove(position);
                            activity.stockAdapter.notifyItemRemoved(position);
                        }

                        // Cleared whether or not this page holds any cars.
                        activity.isLoading = false;
                        activity.stockList = carsResponse.getData();
                        if (!activity.stockList.isEmpty()) {
                            activity.stockAdapter.addStocks(activity.stockList);
                        }

                        // Trace: currentPage 2 with totalPages 3 calls showProgress, while
                        // currentPage 3 of 3 sets isLastPage.
                        if (activity.currentPage != activity.totalPages) {
                            activity.stockAdapter.showProgress();
                        } else {
                            activity.isLastPage = true;
                        }
                    }
                } else {
                    // An empty first page clears the whole adapter and shows the no-results text.
                    activity.stockAdapter.clearStocks();
                    if (activity.tvNoResults.getVisibility() == View.GONE) {
                        activity.tvNoResults.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A non-success status shows the reply's status code with the api_failure_return
                // text and leaves the adapter untouched.
                AppUtils.showErrorDialog(
                        carsResponse.getStatusCode(),
                        activity.getResources().getString(R.string.api_failure_return),
                        activity);
            }
        } catch (Exception e) {
            Log.i(activity.tag, "Exception: " + e);
            // Decrypt, parse or adapter errors get the same rollback as onFailure for an appended
            // page. The first load needs none, because its progress dialog was already dismissed
            // at the top.
            if (!loadType.equalsIgnoreCase("loadfirst")) {
                activity.isLoading = false;
                activity.currentPage--;
            }
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failed call hides the no-results text and shows a generic failure dialog. The progress
        // dialog is dismissed only for the first load, as in the success handler; a later page is
        // released, so the next scroll asks for it again.
        if (activity.tvNoResults.getVisibility() == View.VISIBLE) {
            activity.tvNoResults.setVisibility(View.GONE);
        }
        if (loadType.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.dismissProgress(activity);
        } else {
            activity.isLoading = false;
            activity.currentPage--;
        }
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
