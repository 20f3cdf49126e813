/*
 * Turns one page of the procurement-leads reply into ProcurementLeadsActivity's list state. Each
 * response is re-serialized with Gson, decrypted by CryptoHelper and parsed into
 * PaginatedDataResponse. It is then written into leadsAdapter and the paging fields currentPage,
 * nextPage, isLoading and isLastPage. loadType "loadfirst" marks the first page, which dismisses
 * the progress dialog, and other values are appended pages. A success status fills the list only
 * when statusCode is also "200", and errors show the api_failure message and step nextPage back
 * for an appended page.
 */
package app.dealer.ui;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.PaginatedDataResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.ProcurementLeadsActivity;

public class ProcurementLeadsCallback implements Callback<Object> {

    public final ProcurementLeadsActivity activity;
    /**
     * Compared ignoring case, and only "loadfirst" selects the first-page path.
     */
    public final String loadType;

    public ProcurementLeadsCallback(ProcurementLeadsActivity activity, String loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (loadType.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.dismissProgress(activity);
        }

        // Reset before parsing, so a throw below leaves leads as a new empty list.
        activity.leads = new ArrayList<>();
        try {
            String encryptedPayload = new Gson().toJson(response.body());
            String jsonResponse = CryptoHelper.decryptResponse(encryptedPayload);

            PaginatedDataResponse paged = new Gson().fromJson(jsonResponse, PaginatedDataResponse.class);
            // Called for every parsed reply, before status is checked.
            SessionPrefsKt.handleAuthError(paged.getStatusCode());

            if (paged.getStatus().equalsIgnoreCase("success")) {
                // An empty later page takes the later-page path, which keeps the leads already
                // listed.
                if (!paged.getData().isEmpty() || !loadType.equalsIgnoreCase("loadfirst")) {
                    if (activity.noResultsText.getVisibility() == View.VISIBLE) {
                        activity.noResultsText.setVisibility(View.GONE);
                    }

                    // Any other status code clears every lead and shows the no-results text, even
                    // for an appended page.
                    if (paged.getStatusCode().equalsIgnoreCase("200")) {
                        if (loadType.equalsIgnoreCase("loadfirst")) {
                            // currentPage receives the reply's last page, and nextPage is the page
                            // compared with it.
                            activity.currentPage = paged.getLastPage();
                            activity.leads = paged.getData();

                            if (activity.noResultsText.getVisibility() == View.VISIBLE) {
                                activity.noResultsText.setVisibility(View.GONE);
                            }

                            activity.leadsAdapter.addAll(activity.leads);

                            // Trace: last page 4 with nextPage 1 gives 1 <= 4, so showLoading
                            // runs. Last page 1 with nextPage 1 fails 1 < 1 and sets isLastPage.
                            if (activity.currentPage != 1) {
                                if (activity.nextPage <= activity.currentPage) {
                                    activity.leadsAdapter.showLoading();
                                } else {
                                    activity.isLastPage = true;
                                }
                            } else if (activity.nextPage < activity.currentPage) {
                                activity.leadsAdapter.showLoading();
                            } else {
                                activity.isLastPage = true;
                            }
                        } else {
                            // Appended page: the loading item is removed first, and isLoading is
                            // cleared even if the page brings no leads.
                            activity.leadsAdapter.removeLoading();

                            activity.isLoading = false;
                            activity.leads = paged.getData();
                            activity.leadsAdapter.addAll(activity.leads);

                            // Trace: nextPage 2 with currentPage 4 calls showLoading, while
                            // nextPage 4 sets isLastPage.
                            if (activity.nextPage != activity.currentPage) {
                                activity.leadsAdapter.showLoading();
                            } else {
                                activity.isLastPage = true;
                            }
                        }
                    } else {
                        activity.leadsAdapter.clear();
                        if (activity.noResultsText.getVisibility() == View.GONE) {
                            activity.noResultsText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An empty first page clears every lead and shows the no-results text.
                    activity.leadsAdapter.clear();
                    if (activity.noResultsText.getVisibility() == View.GONE) {
                        activity.noResultsText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A non-success status shows the reply's status code with the api_failure_return
                // text, and the adapter is left as it was.
                AppUtils.showErrorDialog(
                        paged.getStatusCode(),
                        activity.getResources().getString(R.string.api_failure_return),
                        activity);
            }
        } catch (Exception e) {
            Log.i(activity.tag, "Exception: " + e);
            // An appended page gets the same rollback as onFailure. The first load needs none,
            // because its progress dialog was dismissed at the top.
            if (!loadType.equalsIgnoreCase("loadfirst")) {
                activity.isLoading = false;
                activity.nextPage--;
            }
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A network failure hides the no-results text. It dismisses the progress dialog only for
        // the first load; a later page is released, so the next scroll asks for it again.
        if (activity.noResultsText.getVisibility() == View.VISIBLE) {
            activity.noResultsText.setVisibility(View.GONE);
        }
        if (loadType.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.dismissProgress(activity);
        } else {
            activity.isLoading = false;
            activity.nextPage--;
        }
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
