/*
 * Shows the dealer's procurement leads newest first in a paged list, ten per page, with
 * pull-to-refresh and loading on scroll. loadLeads builds each request from the paging fields and
 * from filter values kept in secure session prefs. ProcurementLeadsCallback writes the reply back
 * into the adapter and into loading, lastPage, totalPages and currentPage. The scroll listener
 * reads those same fields, so a later page can only be asked for once a first response has set
 * totalPages above 1.
 */
package app.dealer.ui2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.adapters.ProcurementAdapter;
import app.core.model.UsedVehicleListRequest;
import app.core.network.UnsafeApiClient;
import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.EndlessScrollListener;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.VehicleLead;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MainActivity;

@SuppressLint("ValidFragment")
public class MyStockFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public String logTag = MyStockFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public ProcurementAdapter leadAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyView;
    public int pageSize = 10;
    /**
     * Set when a later page is requested and cleared by the callback; the scroll listener reports
     * it through isLoading.
     */
    public boolean loading = false;
    public boolean lastPage = false;
    /**
     * totalPages stays 1 until the first response replaces it with the server's last page number;
     * currentPage is the page most recently asked for.
     */
    public int totalPages = 1, currentPage = 1;
    public LinearLayoutManager layoutManager;
    public List<VehicleLead> leads;
    public AppUtils connectionHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(logTag, "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_my_stock, container, false);
        connectionHelper = new AppUtils(getActivity());
        recyclerView = view.findViewById(R.id.my_recycler_view);
        emptyView = view.findViewById(R.id.live_noResults);
        swipeRefresh = view.findViewById(R.id.sr_Stock);
        swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        swipeRefresh.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        leadAdapter =
                new ProcurementAdapter(getActivity());
        recyclerView.setAdapter(leadAdapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            public void loadMoreItems() {
                // While totalPages is still 1, either before the first reply or for a result of
                // one page, scrolling loads nothing.
                if (totalPages != 1) {
                    if (connectionHelper.isNetworkAvailable(getActivity())) {
                        loading = true;
                        // The page number goes up only when the request is sent, so the
                        // no-internet dialog leaves it for the next scroll.
                        currentPage += 1;
                        loadLeads("loadNext");
                    } else {
                        AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
                    }
                }
            }
        });
        if (connectionHelper.isNetworkAvailable(getActivity())) {
            loadLeads("loadfirst");
        } else {
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
        }
        return view;
    }

    /**
     * Sends one page request, sorted by lead_cre_date descending, asking for pageSize rows of page
     * currentPage (e.g. page "3" with per-page "10") and filtered by the stored date range, city,
     * make and model. Only the first load shows the progress dialog. loadingPage is passed on so
     * the callback knows whether to dismiss that dialog and whether to set paging state anew or
     * extend it.
     */
    public final void loadLeads(String loadingPage) {

        UsedVehicleListRequest request = new UsedVehicleListRequest();
        request.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        request.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
        request.setOrderBy("lead_cre_date");
        request.setOrderDirection("desc");
        request.setPerPage(String.valueOf(pageSize));
        request.setPage(String.valueOf(currentPage));
        request.setFromDate(SessionPrefsKt.getSecureValue("from_date"));
        request.setToDate(SessionPrefsKt.getSecureValue("to_date"));
        request.setFilterByCity(SessionPrefsKt.getSecureValue("proc_city"));
        request.setFilterByMake(SessionPrefsKt.getSecureValue("proc_make"));
        request.setFilterByModel(SessionPrefsKt.getSecureValue("proc_model"));

        if (loadingPage.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.showProgress(getActivity(), "Loading...");
        }

        UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(request), "api/dealer_app/list_procurement_leads").enqueue(new ProcurementLeadsCallback(this, loadingPage));

    }

    /**
     * Resets paging, empties the list and clears the stored filters before loadLeads reads them,
     * so the refresh fetches page 1 with no date, city, make or model filter. The swipe spinner
     * stops right after the call is queued, and the progress dialog covers the wait. Without a
     * network, only the spinner is stopped and a message dialog is shown.
     */
    @Override
    public void onRefresh() {
        if (connectionHelper.isNetworkAvailable(getActivity())) {
            pageSize = 10;
            currentPage = 1;
            lastPage = false;
            leadAdapter.clear();
            totalPages = 1;
            SessionPrefsKt.putSecureValue("from_date", "");
            SessionPrefsKt.putSecureValue("to_date", "");
            SessionPrefsKt.putSecureValue("proc_city", "");
            SessionPrefsKt.putSecureValue("proc_make", "");
            SessionPrefsKt.putSecureValue("proc_model", "");
            MainActivity.resetSearch();

            loadLeads("loadfirst");
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.setRefreshing(false);
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
        }
    }

}
