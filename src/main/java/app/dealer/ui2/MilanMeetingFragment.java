/*
 * Shows the dealer's meetings as a paged list with pull-to-refresh and endless scrolling. Paging
 * state, the adapter, the list, the activity and the views are static so that MilanMeetingCallback
 * and FilterDateClickListener can reach them. onCreateView must run first, since it sets activity,
 * networkHelper and adapter and resets the counters before the first loadMeetings("loadfirst").
 * Scrolling near the end raises currentPage and calls loadMeetings("loadNext"), and the callback
 * then appends the page or rolls the counter back. The search text and date range come from the
 * fragment arguments and from stored secure values, and a refresh clears both before reloading
 * page one.
 */
package app.dealer.ui2;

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

import app.adapters.MeetingsAdapter;
import app.core.codec.CryptoHelper;
import app.model.dealer.MeetingRecord;
import app.core.network.UnsafeApiClient;
import app.core.model.SearchRequest;
import app.core.util.AppUtils;
import app.core.util.EndlessScrollListener;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import retrofit2.Call;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.MainActivity;

public class MilanMeetingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Copied from the arguments in onCreate; an empty isData makes onCreateView clear the stored
     * date range.
     */
    public static String searchData = "", isData = "";

    public static TextView headerView, noResultsView;
    public static AppUtils networkHelper;
    public static Activity activity;
    /**
     * pageSize is sent as the page length; currentPage is the last page requested, and totalPages
     * comes from the first reply's last page.
     */
    public static int pageSize = 10, currentPage = 1, totalPages = 1;
    public static boolean isLastPage, isLoadingMore;
    public static MeetingsAdapter adapter;
    public static List<MeetingRecord> meetings;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;

    public String logTag = MilanMeetingFragment.class.getSimpleName();

    public MilanMeetingFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the static values keep whatever an earlier instance left in them.
        if (getArguments() != null) {
            searchData = getArguments().getString("searchData");
            isData = getArguments().getString("isData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(logTag, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.fragment_milan_meeting, container, false);
        networkHelper = new AppUtils(getActivity());
        activity = getActivity();

        // Reset on every view creation because the static fields outlive earlier fragment
        // instances.
        pageSize = 10;
        currentPage = 1;
        isLastPage = false;
        totalPages = 1;
        try {
            // With isData empty the stored date range is cleared, so the first load is unfiltered;
            // otherwise the stored from_date and to_date stay and loadMeetings sends them.
            if (isData.equalsIgnoreCase("")) {
                SessionPrefsKt.putSecureValue("from_date", "");
                SessionPrefsKt.putSecureValue("to_date", "");
            }
        } catch (Exception e) {

        }
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.sr_milanmeeting);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        refreshLayout.setOnRefreshListener(this);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recyclerviewmilan);
        noResultsView = (TextView) rootView.findViewById(R.id.live_noResultsmilan);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new MeetingsAdapter(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLoading() {
                return isLoadingMore;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public void loadMoreItems() {
                // No further page is requested while totalPages is 1, which is its value before
                // the first reply and for single-page results.
                if (totalPages != 1) {
                    if (networkHelper.isNetworkAvailable(getActivity())) {
                        // isLoadingMore is set before the call so that isLoading() holds back
                        // repeat triggers until the callback clears it; the callback also lowers
                        // currentPage again if the load fails.
                        isLoadingMore = true;
                        currentPage += 1;
                        loadMeetings("loadNext");
                    } else
                        AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
                }
            }
        });
        if (networkHelper.isNetworkAvailable(getActivity()))
            loadMeetings("loadfirst");
        else
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));

        return rootView;
    }

    /**
     * Builds the search request from the stored track and dealer IDs, the current page and size as
     * strings, the search text and the stored date range, then encrypts it and posts it
     * asynchronously. The reply goes to a MilanMeetingCallback carrying the same loadType, so both
     * sides take the same first-load or next-page path.
     */
    public static void loadMeetings(String loadType) {
        SearchRequest requestObj = new SearchRequest();

        requestObj.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        requestObj.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
        requestObj.setPerPage(String.valueOf(pageSize));
        requestObj.setPage(String.valueOf(currentPage));
        requestObj.setSearchValue(searchData);
        requestObj.setFromDate(SessionPrefsKt.getSecureValue("from_date"));
        requestObj.setToDate(SessionPrefsKt.getSecureValue("to_date"));

        // Only a first load shows the blocking progress dialog; the callback closes it under the
        // same condition.
        if (loadType.equalsIgnoreCase("loadfirst"))
            ProgressHelper.showProgress(activity, "Loading...");

        Call<Object> milanMeetingCall = UnsafeApiClient.service
                .postData(CryptoHelper.getEncryptedRequest(requestObj), "api/dealer_app/milan_meeting");

        milanMeetingCall.enqueue(new MilanMeetingCallback(loadType));
    }

    /**
     * Stores query and isData as arguments, which onCreate copies into the static fields.
     */
    public static MilanMeetingFragment newInstance(String query, String isData) {

        MilanMeetingFragment fragment = new MilanMeetingFragment();
        Bundle args = new Bundle();
        args.putString("searchData", query);
        args.putString("isData", isData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Clears the search, the stored date range and the paging state and empties the adapter
        // before reloading page one; the refresh spinner is stopped at once because a first load
        // shows its own progress dialog.
        if (networkHelper.isNetworkAvailable(getActivity())) {
            try {
                MainActivity.resetSearch();
            } catch (Exception e) {
            }

            SessionPrefsKt.putSecureValue("from_date", "");
            SessionPrefsKt.putSecureValue("to_date", "");
            searchData = "";
            pageSize = 10;
            currentPage = 1;
            isLastPage = false;
            totalPages = 1;
            adapter.clearMeetings();
            loadMeetings("loadfirst");
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setRefreshing(false);
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
        }
    }

    /**
     * Converts year-month-day text to day, short month name in the default locale and year; text
     * that does not parse gives an empty string, and trailing text after the date, such as a time,
     * is ignored by parse.
     */
    public static String formatIsoDate(String dateStr) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

        Date date = null;
        try {
            date = inputFormat.parse(dateStr);
        } catch (ParseException e) {
        }

        return date == null ? "" : outputFormat.format(date);
    }

    /**
     * Same conversion as formatIsoDate for day-month-year text separated by dashes.
     */
    public static String formatDmyDate(String dateStr) {
        DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

        Date date = null;
        try {
            date = inputFormat.parse(dateStr);
        } catch (ParseException e) {
        }

        return date == null ? "" : outputFormat.format(date);
    }
}
