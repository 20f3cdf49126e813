/*
 * Handles the reply to one page request from MyStockFragment and writes the result straight into
 * that fragment's list and paging fields. loadType separates two cases. A first load closes the
 * progress dialog and sets totalPages. A later page removes the adapter's loading row and clears
 * the loading flag. When the call fails, or the reply cannot be decrypted or parsed, a later
 * load's page step is undone so the same page can be requested again.
 */
package app.dealer.ui2;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.PaginatedDataResponse;
import telvotia.mf.dealerapp.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProcurementLeadsCallback implements Callback<Object> {
    public final MyStockFragment fragment;
    public final String loadType;

    public ProcurementLeadsCallback(MyStockFragment fragment, String loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (loadType.equalsIgnoreCase("loadfirst"))
            ProgressHelper.dismissProgress(
                    fragment.getActivity());
        fragment.leads = new ArrayList<>();
        try {
            // The body arrives as a generic object, so it is turned back into JSON text before
            // being decrypted and parsed into PaginatedDataResponse.
            String body = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            PaginatedDataResponse pagedResponse = new Gson().fromJson(body, PaginatedDataResponse.class);
            // The status code goes to handleAuthError before any status check.
            SessionPrefsKt.handleAuthError(pagedResponse.getStatusCode());

            if (pagedResponse.getStatus().equalsIgnoreCase("success")) {
                if (!pagedResponse.getData().isEmpty()) {
                    if (fragment.emptyView.getVisibility() == View.VISIBLE)
                        fragment.emptyView.setVisibility(View.GONE);

                    // Data that is not empty but comes with a status code other than "200" is
                    // treated like an empty result.
                    if (pagedResponse.getStatusCode().equalsIgnoreCase("200")) {
                        if (loadType.equalsIgnoreCase("loadfirst")) {
                            fragment.totalPages = pagedResponse.getLastPage();
                            fragment.leads = pagedResponse.getData();
                            if (fragment.emptyView.getVisibility() == View.VISIBLE)
                                fragment.emptyView.setVisibility(View.GONE);
                            fragment.leadAdapter.addAll(fragment.leads);
                            // With a single page the test is 1 < 1, which is false, so the list is
                            // marked as its last page at once. Otherwise 1 <= totalPages holds,
                            // e.g. 1 <= 5, and the loading row is shown for the next scroll.
                            if (fragment.totalPages == 1 ? fragment.currentPage < fragment.totalPages : fragment.currentPage <= fragment.totalPages)
                                fragment.leadAdapter.showLoading();
                            else {
                                fragment.lastPage = true;
                            }
                        } else {
                            fragment.leadAdapter.removeLoading();
                            fragment.loading = false;
                            fragment.leads = pagedResponse.getData();
                            fragment.leadAdapter.addAll(fragment.leads);
                            // Reaching the last page stops further loads; e.g. with totalPages 3,
                            // the reply for page 3 sets lastPage instead of showing the loading
                            // row.
                            if (fragment.currentPage != fragment.totalPages)
                                fragment.leadAdapter.showLoading();
                            else {
                                fragment.lastPage = true;
                            }
                        }
                    } else {
                        fragment.leadAdapter.clear();
                        if (fragment.emptyView.getVisibility() == View.GONE)
                            fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty page clears everything in the adapter and shows the empty view.
                    fragment.leadAdapter.clear();
                    if (fragment.emptyView.getVisibility() == View.GONE)
                        fragment.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtils.showErrorDialog(pagedResponse.getStatusCode(), fragment.getActivity().getResources().getString(R.string.api_failure_return), fragment.getActivity());
            }
        } catch (Exception e) {
            // Any failure in decrypting, parsing or updating the list is reported as a failure;
            // progress was already dismissed above, and a later page is asked for again.
            Log.e(fragment.logTag, "Exception: " + e);
            if (!loadType.equalsIgnoreCase("loadfirst")) {
                fragment.loading = false;
                // Undoes the increment from loadMoreItems; e.g. a failed page 4 leaves currentPage
                // at 3.
                fragment.currentPage -= 1;
            }
            AppUtils.showMessageDialog(fragment.getActivity(), fragment.getResources().getString(R.string.api_failure));
        }

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // The empty view is hidden even when a first load fails, so only the message dialog
        // reports the failure.
        if (fragment.emptyView.getVisibility() == View.VISIBLE)
            fragment.emptyView.setVisibility(View.GONE);

        if (loadType.equalsIgnoreCase("loadfirst"))
            ProgressHelper.dismissProgress(
                    fragment.getActivity());
        else {
            // A later page that did not come is asked for again on the next scroll.
            fragment.loading = false;
            fragment.currentPage -= 1;
        }

        AppUtils.showMessageDialog(fragment.getActivity(), fragment.getResources().getString(R.string.api_failure));
    }
}
