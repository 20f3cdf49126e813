/*
 * Handles the reply to a lead list request made by AllLeadsFragment.loadLeads, reading and writing
 * that fragment's static paging fields, adapter and views. The body arrives as a generic object,
 * is turned back into JSON, decrypted and parsed into a LeadPagedResponse. For a first load the
 * page goes into the freshly cleared adapter and totalPages is stored; for a next page the
 * adapter's last entry is checked and removed before the page is appended. An empty page clears
 * the adapter and shows the no-results view.
 */
package app.dealer.ui2;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.adapters.LeadsAdapter;
import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.LeadDetails;
import app.model.dealer.LeadPagedResponse;
import telvotia.mf.dealerapp.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback handling the lead list response
 * Handles both first load and pagination
 *
 * ApiMethod - api/dealer_app/list_leads
 */
public final class LeadsCallback implements Callback<Object>
{
    /**
     * "loadfirst" in any case marks a page-one load; any other value, such as "loadNext", is
     * handled as an appended page.
     */
    public final String requestType;

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A next page that did not come is asked for again on the next scroll.
        if (requestType.equalsIgnoreCase("loadfirst")) {
            // Only first loads showed the progress dialog, so only they dismiss it.
            ProgressHelper.dismissProgress(AllLeadsFragment.activity);
        } else {
            AllLeadsFragment.loadingMore = false;
            AllLeadsFragment.currentPage -= 1;
        }
        AppUtils.showMessageDialog(AllLeadsFragment.activity, AllLeadsFragment.activity.getResources().getString(R.string.api_failure));
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Dismissed before parsing, so the dialog closes even when the body cannot be decrypted or
        // parsed.
        if (requestType.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.dismissProgress(AllLeadsFragment.activity);
        }
        try {
            // The previous page list is emptied and a new list assigned, so leads holds no earlier
            // page if parsing fails below.
            if (AllLeadsFragment.leads != null) {
                AllLeadsFragment.leads.clear();
            }
            AllLeadsFragment.leads = new ArrayList<>();

            // Decrypt response
            String jsonString = new Gson().toJson(response.body());
            // Gson re-serialises the body Retrofit parsed into a generic object, giving the JSON
            // text passed to decryptResponse.
            String decrypted = CryptoHelper.decryptResponse(jsonString);


            LeadPagedResponse responseData = new Gson().fromJson(decrypted, LeadPagedResponse.class);

            // Handle authentication errors
            SessionPrefsKt.handleAuthError(responseData.getStatusCode());

            // A status other than "success" (ignoring case) shows an error dialog with the status
            // code and leaves the adapter unchanged.
            if (responseData.getStatus().equalsIgnoreCase("success")) {

                // An empty data list clears the whole adapter and shows the no-results view, on a
                // next-page load as well as on page one.
                if (!responseData.getData().isEmpty()) {

                    if (AllLeadsFragment.noResultsView.getVisibility() == View.VISIBLE) {
                        AllLeadsFragment.noResultsView.setVisibility(View.GONE);
                    }
                    if (requestType.equalsIgnoreCase("loadfirst")) {
                        // totalPages is taken from the first-page reply only; later pages compare
                        // currentPage against this value.
                        AllLeadsFragment.totalPages = responseData.getLastPage();
                        AllLeadsFragment.leads = responseData.getData();

                        if (AllLeadsFragment.noResultsView.getVisibility() == View.VISIBLE) {
                            AllLeadsFragment.noResultsView.setVisibility(View.GONE);
                        }
                        AllLeadsFragment.leadsAdapter.addLeads(AllLeadsFragment.leads);
                        // With lastPage 1 and currentPage 1 the list is marked complete; with
                        // lastPage 3 and currentPage 1 a progress row is shown so scrolling can
                        // fetch page 2.
                        if (AllLeadsFragment.totalPages == 1) {
                            if (AllLeadsFragment.currentPage < AllLeadsFragment.totalPages) {
                                AllLeadsFragment.leadsAdapter.showProgress();
                            } else {
                                AllLeadsFragment.lastPageReached = true;
                            }
                        } else if (AllLeadsFragment.currentPage <= AllLeadsFragment.totalPages) {
                            AllLeadsFragment.leadsAdapter.showProgress();
                        } else {
                            AllLeadsFragment.lastPageReached = true;
                        }
                    } else {
                        LeadsAdapter leadadapter = AllLeadsFragment.leadsAdapter;

                        // Clears the adapter's loading flag before its last entry is looked at and
                        // the new page is appended.
                        leadadapter.loading = false;
                        // Expects the adapter to hold at least one entry; with none, get(-1)
                        // throws and the catch below rolls the page back.
                        int position = leadadapter.leads.size() - 1;
                        LeadDetails result = leadadapter.leads.get(position);

                        // A non-null last entry is removed and the removal notified, keeping
                        // adapter positions in step before addLeads appends.
                        if (result != null) {
                            leadadapter.leads.remove(position);
                            leadadapter.notifyItemRemoved(position);
                        }
                        AllLeadsFragment.loadingMore = false;
                        AllLeadsFragment.leads = responseData.getData();
                        AllLeadsFragment.leadsAdapter.addLeads(AllLeadsFragment.leads);
                        // With totalPages 3, page 2 shows a progress row again and page 3 sets
                        // lastPageReached.
                        if (AllLeadsFragment.currentPage != AllLeadsFragment.totalPages) {
                            AllLeadsFragment.leadsAdapter.showProgress();
                        } else {
                            AllLeadsFragment.lastPageReached = true;
                        }
                    }
                } else {
                    AllLeadsFragment.leadsAdapter.clearLeads();
                    if (AllLeadsFragment.noResultsView.getVisibility() == View.GONE) {
                        AllLeadsFragment.noResultsView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                AppUtils.showErrorDialog(responseData.getStatusCode(), AllLeadsFragment.activity.getResources().getString(R.string.api_failure_return), AllLeadsFragment.activity);
            }
        } catch (Exception ex) {
            // Any exception here, including null fields in the parsed response, is reported as a
            // failure, and a next page is asked for again on the next scroll.
            Log.e("AllLeadsFragment", "Exception: " + ex.getMessage());
            if (!requestType.equalsIgnoreCase("loadfirst")) {
                AllLeadsFragment.loadingMore = false;
                AllLeadsFragment.currentPage -= 1;
            }
            AppUtils.showMessageDialog(AllLeadsFragment.activity, AllLeadsFragment.activity.getResources().getString(R.string.api_failure));
        }
    }

    public LeadsCallback(String requestType)
    {
        super();
        this.requestType = requestType;
    }
}
