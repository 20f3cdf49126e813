/*
 * Shows a paged list of leads in a RecyclerView, filtered by an All, Live or Closed tab, a spinner
 * status value and a search string. Its state lives in static fields so that LeadsCallback, which
 * handles each server reply, and SpinnerSelectListener can read and change it without a reference
 * to the fragment. onCreateView restores the tab saved in session prefs, clears the saved date
 * range and starts the first load; the scroll listener then raises currentPage and asks for later
 * pages. Tab clicks and pull-to-refresh reset the paging fields and filters, clear the adapter and
 * load page one again.
 */
package app.dealer.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.adapters.LeadsAdapter;
import app.core.codec.CryptoHelper;
import app.core.model.LeadListRequest;
import app.core.model.RequestPayload;
import app.core.network.UnsafeApiClient;
import app.core.util.AppUtils;
import app.core.util.EndlessScrollListener;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.LeadDetails;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MainActivity;
import retrofit2.Call;

/**
 * Create it through newInstance so the search string arrives in its arguments; the static fields
 * below are shared with other classes in this package and are overwritten by whichever instance
 * ran onCreateView last.
 */
@SuppressLint("ValidFragment")
public class AllLeadsFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static TextView allTab;
    public static TextView closedTab;
    public static TextView filterLabel;
    /**
     * Status code sent as statusFilter; empty until setStatusFilter maps a spinner label, and
     * cleared again by tab clicks and refresh.
     */
    public static String leadStatus = "";
    /**
     * Holds only the page last received by LeadsCallback; it is replaced on each reply rather than
     * grown.
     */
    public static List<LeadDetails> leads;
    public static TextView liveTab;
    public static RecyclerView recyclerView;
    public static AppUtils networkHelper;
    public static TextView noResultsView;
    /**
     * Host activity captured in onCreateView; LeadsCallback and SpinnerSelectListener use it for
     * dialogs, progress and assets, so it must be set before any load or spinner selection.
     */
    public static Activity activity;
    public static LeadsAdapter leadsAdapter;
    /**
     * Sent as the request's leadStatus: empty for All, "live" or "closed"; also saved under the
     * "leadTab" pref so the tab is restored on a new view.
     */
    public static String leadTab = "";
    /**
     * Taken from the fragment arguments and sent as searchRegno; cleared by tab clicks and
     * refresh.
     */
    public static String searchQuery = "";
    /**
     * Reported to the scroll listener through isLoading; set in loadMoreItems and cleared by
     * LeadsCallback when that page arrives or fails.
     */
    public static boolean loadingMore = false;
    public static int pageSize = 10;
    /**
     * Set by LeadsCallback once the last page is shown and reported through isLastPage; reset to
     * false whenever a tab is selected or the list is refreshed.
     */
    public static boolean lastPageReached = false;
    /**
     * One-based page sent with each request; raised by one before each next-page load and lowered
     * again by LeadsCallback when that load fails.
     */
    public static int currentPage = 1;
    /**
     * Last page number from the first-page reply; while it is 1, loadMoreItems asks for nothing.
     */
    public static int totalPages = 1;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Loads paginated leads from API asynchronously and updates UI
     *
     * @params leadTab - Current lead tab selected
     *         requestType - Indicates whether first load or pagination
     * ApiMethod - api/dealer_app/list_leads
     * callback received in LeadsCallback
     */
    public static void loadLeads(String leadTab, String requestType) {
        // Every request field comes from the static paging and filter fields or the session prefs,
        // so callers must set currentPage, searchQuery and leadStatus before calling; ordering is
        // sent empty.
        LeadListRequest request = new LeadListRequest();
        request.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        request.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
        request.setOrderBy("");
        request.setOrderDirection("");
        request.setPerPage(String.valueOf(pageSize));
        request.setPage(String.valueOf(currentPage));
        request.setLeadStatus(leadTab);
        request.setFromDate(SessionPrefsKt.getSecureValue("from_date"));
        request.setToDate(SessionPrefsKt.getSecureValue("to_date"));
        request.setSearchRegno(searchQuery);
        request.setStatusFilter(leadStatus);

        if (requestType.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.showProgress(activity, "Loading...");
        }

        // The request is encrypted before posting and the reply is decrypted in LeadsCallback;
        // enqueue runs the call asynchronously, so this method returns before any lead is shown.
        RequestPayload encrypted = CryptoHelper.getEncryptedRequest(request);
        Call<Object> call = UnsafeApiClient.service.postData(encrypted, "api/dealer_app/list_leads");

        // The callback keeps requestType to decide whether to dismiss the progress dialog and
        // whether the reply is page one or an appended page.
        LeadsCallback leadApiCallback = new LeadsCallback(requestType);
        call.enqueue(leadApiCallback);
    }

    /**
     * Maps spinner selection to API status code
     */
    public static void setStatusFilter(String selectedItem) {
        // Labels match ignoring case, so "follow up" gives "3"; a label not listed leaves
        // leadStatus unchanged. Only the code is stored here; no request is made.
        if (selectedItem.equalsIgnoreCase("Open Lead")) {
            leadStatus = "2";
        } else if (selectedItem.equalsIgnoreCase("Follow Up")) {
            leadStatus = "3";
        } else if (selectedItem.equalsIgnoreCase("No Response")) {
            leadStatus = "4";
        } else if (selectedItem.equalsIgnoreCase("In Process")) {
            leadStatus = "5";
        } else if (selectedItem.equalsIgnoreCase("Cancelled")) {
            leadStatus = "6";
        } else if (selectedItem.equalsIgnoreCase("DO Generated")) {
            leadStatus = "7";
        } else if (selectedItem.equalsIgnoreCase("Converted Cases")) {
            leadStatus = "8";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // searchQuery is replaced by the stored string, which is null if the key is absent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchQuery = arguments.getString("searchData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.i("AllLeadsFragment", "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_all_leads, container, false);
        // Kept static so the scroll listener and the click handlers can check connectivity before
        // each load.
        networkHelper = new AppUtils(getActivity());

        // Any saved date range is dropped on each new view, so the first load is not filtered by
        // dates.
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
        // Must be set before loadLeads below, which shows its progress dialog on this activity,
        // and before the callback reads it.
        activity = getActivity();

        recyclerView = view.findViewById(R.id.my_recycler_view);

        swipeRefresh = view.findViewById(R.id.sr_Allleads);
        swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        swipeRefresh.setOnRefreshListener(this);

        allTab = view.findViewById(R.id.tv_All);
        liveTab = view.findViewById(R.id.tv_Live);
        closedTab = view.findViewById(R.id.tv_closed);
        noResultsView = view.findViewById(R.id.live_noResults);

        allTab.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        closedTab.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        leadsAdapter = new LeadsAdapter(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(leadsAdapter);

        // Restore last selected tab
        try {
            // leadTab is reset first and each select method sets it again; a saved value matching
            // none of the three, or an exception while reading, leaves leadTab empty and the tab
            // colours unchanged.
            leadTab = "";
            if (SessionPrefsKt.getSecureValue("leadTab").equals("")) {
                selectAllTab();
            } else if (SessionPrefsKt.getSecureValue("leadTab").equals("live")) {
                selectLiveTab();
            } else if (SessionPrefsKt.getSecureValue("leadTab").equals("closed")) {
                selectClosedTab();
            }
        } catch (Exception ignored) {

        }
        // Pagination scroll listener
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return lastPageReached;
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
            }

            @Override
            public void loadMoreItems() {
                // While totalPages is still 1, before the first reply or when the server reports a
                // single page, no next page is asked for; with a last page of 3, reaching the end
                // loads page 2, then page 3.
                if (totalPages != 1) {
                    if (networkHelper.isNetworkAvailable(getActivity())) {
                        // loadingMore is raised with currentPage; LeadsCallback undoes both if the
                        // request fails.
                        loadingMore = true;
                        currentPage += 1;
                        loadLeads(leadTab, "loadNext");
                    } else {
                        AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
                    }
                }
            }
        });

        if (networkHelper.isNetworkAvailable(getActivity())) {
            loadLeads(leadTab, "loadfirst");
        } else {
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
            return view;
        }

        return view;
    }

    /**
     * Converts date from yyyy-MM-dd to dd MMM yyyy
     */
    public static String formatDate(String createdAt) {
        // Both formats use the default locale, so the month abbreviation follows it; text whose
        // start is not yyyy-MM-dd raises ParseException and gives an empty string, while trailing
        // text after a valid date is ignored by parse.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        try {
            date = inputFormat.parse(createdAt);
        } catch (ParseException ignored) {

        }
        return date == null ? "" : outputFormat.format(date);
    }

    /**
     * Factory method to create fragment with search data
     */
    public static AllLeadsFragment newInstance(String searchData) {
        // The search string is stored in arguments so onCreate can read it back, including when
        // the system recreates the fragment.
        AllLeadsFragment fragment = new AllLeadsFragment();
        Bundle args = new Bundle();
        args.putString("searchData", searchData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Highlights the tab, sets leadTab, clears the saved date range and resets paging; it neither
     * clears the adapter nor loads, which onClick does after calling it.
     */
    public final void selectAllTab() {
        allTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        liveTab.setTextColor(getResources().getColor(R.color.black));
        closedTab.setTextColor(getResources().getColor(R.color.black));
        leadTab = "";
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
        SessionPrefsKt.putSecureValue("leadTab", "");

        // Paging restarts at page one with lastPageReached false, so the scroll listener can ask
        // for more again.
        pageSize = 10;
        currentPage = 1;
        lastPageReached = false;
        totalPages = 1;
    }

    /**
     * Same steps as selectAllTab, with leadTab and the "leadTab" pref set to "closed".
     */
    public final void selectClosedTab() {
        closedTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        allTab.setTextColor(getResources().getColor(R.color.black));
        liveTab.setTextColor(getResources().getColor(R.color.black));
        leadTab = "closed";
        SessionPrefsKt.putSecureValue("leadTab", "closed");
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
        pageSize = 10;
        currentPage = 1;
        lastPageReached = false;
        totalPages = 1;
    }

    /**
     * Same steps as selectAllTab, with leadTab and the "leadTab" pref set to "live".
     */
    public final void selectLiveTab() {
        liveTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        allTab.setTextColor(getResources().getColor(R.color.black));
        closedTab.setTextColor(getResources().getColor(R.color.black));
        leadTab = "live";
        SessionPrefsKt.putSecureValue("leadTab", "live");
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
        pageSize = 10;
        currentPage = 1;
        lastPageReached = false;
        totalPages = 1;
    }

    @Override
    public void onRefresh() {

        // Without a network only a dialog is shown; list, filters and paging stay as they were.
        if (networkHelper.isNetworkAvailable(getActivity())) {
            try {
                // Any exception from resetSearch is ignored so the refresh still goes ahead.
                MainActivity.resetSearch();
            } catch (Exception ignored) {

            }
            pageSize = 10;
            currentPage = 1;
            lastPageReached = false;
            totalPages = 1;
            // The adapter must be emptied before the load, because a loadfirst reply adds its page
            // to whatever the adapter already holds.
            leadsAdapter.clearLeads();
            SessionPrefsKt.putSecureValue("from_date", "");
            SessionPrefsKt.putSecureValue("to_date", "");
            searchQuery="";
            leadStatus="";
            loadLeads(leadTab, "loadfirst");
            // The swipe spinner is hidden as soon as the request is queued, not when the reply
            // arrives; the progress dialog from loadLeads covers the wait.
            swipeRefresh.setRefreshing(false);
        } else {
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
            return;
        }
    }

    @Override
    public void onClick(View v) {

        // Each tab case runs the same order: reset MainActivity's search, select the tab (which
        // resets paging), clear the adapter and filters, then load page one if the network is
        // available.
        switch (v.getId()) {

            case R.id.tv_All:
                try {
                    MainActivity.resetSearch();
                } catch (Exception ignored) {

                }
                selectAllTab();
                leadsAdapter.clearLeads();
                searchQuery="";
                leadStatus="";
                if (networkHelper.isNetworkAvailable(getActivity())) {
                    loadLeads(leadTab,"loadfirst");
                } else {
                    AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
                    return;
                }
                break;

            case R.id.tv_Live:
                try {
                    MainActivity.resetSearch();
                } catch (Exception ignored) {

                }
                selectLiveTab();
                leadsAdapter.clearLeads();
                searchQuery="";
                leadStatus="";
                if (networkHelper.isNetworkAvailable(getActivity())) {
                    loadLeads(leadTab,"loadfirst");
                } else {
                    AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
                    return;
                }
                break;

            case R.id.tv_closed:
                try {
                    MainActivity.resetSearch();
                } catch (Exception ignored) {

                }
                selectClosedTab();
                leadsAdapter.clearLeads();
                searchQuery="";
                leadStatus="";
                if (networkHelper.isNetworkAvailable(getActivity())) {
                    loadLeads(leadTab,"loadfirst");
                } else {
                    AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
                    return;
                }
                break;
        }
    }

}
