/*
 * Retrofit callback for the paged lead list on StockLeadDetails; requestType "loadfirst" marks the
 * first page and any other value a later page. It shares paging state with the activity
 * (pageNumber, pageCount, isLoading, isLastPage) plus its adapter and no-results view. A first
 * page records the page count and adds its leads, while a later page drops the loading row and
 * appends its leads; either then adds a loading row while pages remain or marks the end. An empty
 * first page shows the no-results view instead.
 */
package app.dealer.ui;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import app.adapters.StockLeadsAdapter;
import app.core.codec.CryptoHelper;
import app.model.dealer.CustomerPagedResponse;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.StockLeadDetails;

public class StockLeadCallback implements Callback<Object> {
    public final StockLeadDetails activity;
    public final String requestType;

    public StockLeadCallback(StockLeadDetails activity, String requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Only the first-page load dismisses the progress; a later page is released, so the next
        // scroll asks for it again.
        if (requestType.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.dismissProgress(activity);
        } else {
            // Stepping back by one turns pageNumber 3 into 2.
            activity.isLoading = false;
            activity.pageNumber--;
        }
        // Any failure hides the no-results view if it was showing, before the failure dialog
        // appears.
        if (activity.noResults.getVisibility() == View.VISIBLE) {
            activity.noResults.setVisibility(View.GONE);
        }
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Later pages leave the progress dialog alone; their loading state is cleared in the
        // later-page branch below.
        if (requestType.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.dismissProgress(activity);
        }
        // Reset before parsing, so after a failed response it holds an empty list rather than the
        // previous page.
        activity.leadsData = new ArrayList<>();
        try {
            String responseData = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            CustomerPagedResponse customerPagedResponse = new Gson().fromJson(responseData, CustomerPagedResponse.class);
            SessionPrefsKt.handleAuthError(customerPagedResponse.getStatusCode());
            // A null status throws and is handled by the catch.
            if (customerPagedResponse.getStatus().equalsIgnoreCase("success")) {
                // An empty later page takes the later-page path, which keeps the leads already
                // listed.
                if (!customerPagedResponse.getData().isEmpty() || !requestType.equalsIgnoreCase("loadfirst")) {
                    if (activity.noResults.getVisibility() == View.VISIBLE) {
                        activity.noResults.setVisibility(View.GONE);
                    }
                    if (requestType.equalsIgnoreCase("loadfirst")) {
                        // Taken only from the first page; later pages are compared against this
                        // value.
                        activity.pageCount = customerPagedResponse.getLastPage();
                        activity.leadsData = customerPagedResponse.getData();
                        if (activity.noResults.getVisibility() == View.VISIBLE) {
                            activity.noResults.setVisibility(View.GONE);
                        }
                        activity.adapter.addAll(activity.leadsData);
                        // With one page and pageNumber 1, 1 < 1 is false, so isLastPage is set.
                        // With pageCount 3 and pageNumber 1, the next branch's 1 <= 3 holds and a
                        // loading row is added.
                        if (activity.pageCount == 1) {
                            if (activity.pageNumber < activity.pageCount) {
                                activity.adapter.showLoading();
                            } else {
                                activity.isLastPage = true;
                            }
                        } else if (activity.pageNumber <= activity.pageCount) {
                            activity.adapter.showLoading();
                        } else {
                            activity.isLastPage = true;
                        }
                    } else {
                        // Drop the loading row at the end of the list
                        StockLeadsAdapter adapter = activity.adapter;
                        // The adapter's own loading flag is cleared here, and the activity's
                        // isLoading a few steps below.
                        adapter.loading = false;
                        // With an empty list this is -1 and get throws, so the catch rolls
                        // pageNumber back.
                        int lastIndex = adapter.leads.size() - 1;
                        if (adapter.leads.get(lastIndex) != null) {
                            adapter.leads.remove(lastIndex);
                            adapter.notifyItemRemoved(lastIndex);
                        }
                        activity.isLoading = false;
                        activity.leadsData = customerPagedResponse.getData();
                        activity.adapter.addAll(activity.leadsData);
                        // Later pages stop at equality; page 3 of 3 sets isLastPage.
                        if (activity.pageNumber != activity.pageCount) {
                            activity.adapter.showLoading();
                        } else {
                            activity.isLastPage = true;
                        }
                    }
                } else {
                    // An empty first page clears the adapter and shows the no-results view.
                    activity.adapter.clear();
                    if (activity.noResults.getVisibility() == View.GONE) {
                        activity.noResults.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Shows the status code with a fixed failure text rather than the server's
                // message.
                AppUtils.showErrorDialog(customerPagedResponse.getStatusCode(), activity.getResources().getString(R.string.api_failure_return), activity);
            }
        } catch (Exception e) {
            Log.e(activity.TAG, "Exception: " + e.getMessage());
            // Only a later page is rolled back; a first-page error leaves paging state unchanged.
            if (!requestType.equalsIgnoreCase("loadfirst")) {
                activity.isLoading = false;
                activity.pageNumber--;
            }
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
        }
    }
}
