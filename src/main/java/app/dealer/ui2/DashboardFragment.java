/*
 * Loads the dealer's lead counts by status and lists them in a RecyclerView with pull-to-refresh.
 * The views, the activity and the network helper are kept in static fields so the date filter
 * listeners can reach them and call loadDashboard; onCreateView must run first to fill them. The
 * date range lives in secure preferences as from_date and to_date. Creating the view and
 * refreshing both clear the range and request unfiltered data, while ApplyDateFilterListener sends
 * the stored range.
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

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.codec.CryptoHelper;
import app.core.model.DateRangeRequest;
import app.core.network.UnsafeApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.adapters.DashboardAdapter;
import app.model.dealer.LeadStatusCount;
import app.model.dealer.LeadStatusListResponse;
import telvotia.mf.dealerapp.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static List<Object> rawList;
    /**
     * Replaced by the message list of each response, even a non-success one, because it is
     * assigned before the status is checked.
     */
    public static List<LeadStatusCount> items;
    public static RecyclerView recyclerView;
    public static Activity activity;
    public static AppUtils networkChecker;
    public String logTag = DashboardFragment.class.getSimpleName();
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static DashboardAdapter rAdapter;
    /**
     * tvText is visible only after an unfiltered load, and tvNoResult shows when a successful
     * response has no entries.
     */
    public static TextView tvDate, tvNoResult, tvText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(logTag, "onCreateView: ");
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        networkChecker = new AppUtils(getActivity());
        activity = getActivity();
        recyclerView = v.findViewById(R.id.my_recycler_view);
        swipeRefreshLayout = v.findViewById(R.id.sr_dashboard);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN,
                Color.BLUE, Color.CYAN);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Any range left from an earlier session is cleared, so the first load and the caption
        // check in the callback both see unfiltered data.
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
        tvNoResult = v.findViewById(R.id.tv_noResults);
        tvText = v.findViewById(R.id.tv_text);
        if (networkChecker.isNetworkAvailable(getActivity())) {
            DateRangeRequest req = new DateRangeRequest();
            req.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
            req.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
            req.setFromDate("");
            req.setToDate("");
            loadDashboard(req);
        } else {
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
        }


        return v;
    }


    /**
     * Requires onCreateView to have set the static views and activity, since both the start of the
     * load and the callback write to them.
     */
    public static void loadDashboard(DateRangeRequest req) {
        // Stops the swipe spinner at once; from here on the progress dialog is the loading
        // indicator.
        swipeRefreshLayout.setRefreshing(false);
        ProgressHelper.showProgress(activity, "Loading...");
        // The request is encrypted and posted to the dashboard path. The response body is turned
        // back into JSON and decrypted before it is parsed.
        UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(req), "api/dealer_app/dashboard").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                ProgressHelper.dismissProgress(activity);
                items = new ArrayList<>();
                rawList = new ArrayList<>();
                items.clear();
                rawList.clear();
                try {
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(response.body());
                    String decryptStr = CryptoHelper.decryptResponse(jsonStr);

                    LeadStatusListResponse resp = gson.fromJson(decryptStr, LeadStatusListResponse.class);
                    // Called with the status code before the status check, so an auth error code
                    // is handled even when the status is not success.
                    SessionPrefsKt.handleAuthError(resp.getStatusCode());
                    items = resp.getMessage();
                    if (resp.getStatus().equalsIgnoreCase("success")) {
                        // The caption reappears only when both stored dates are empty; an applied
                        // range leaves it hidden.
                        if (SessionPrefsKt.getSecureValue("from_date").equalsIgnoreCase("") && SessionPrefsKt.getSecureValue("to_date").equalsIgnoreCase("") && tvText.getVisibility() == View.GONE)
                            tvText.setVisibility(View.VISIBLE);
                        if (!resp.getMessage().isEmpty()) {
                            if (tvNoResult.getVisibility() == View.VISIBLE)
                                tvNoResult.setVisibility(View.GONE);
                            // A new adapter and layout manager are set for each non-empty result,
                            // replacing whatever was shown before.
                            rAdapter = new DashboardAdapter(items);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(rAdapter);
                        } else {
                            // rAdapter is null until the first non-empty result, hence the check;
                            // clearing it empties the old list.
                            if (rAdapter != null)
                                rAdapter.clear();
                            if (tvNoResult.getVisibility() == View.GONE)
                                tvNoResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The dialog pairs the status code with a generic failure text, not the
                        // server's message.
                        AppUtils.showErrorDialog(resp.getStatusCode(), activity.getResources().getString(R.string.api_failure_return), activity);
                    }

                } catch (Exception e) {
                    // Decrypt and parse errors are only logged here; the progress dialog was
                    // already dismissed.
                    Log.i("DashboardFragment", "Exception: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network failures dismiss the progress dialog and show the generic API failure
                // message.
                ProgressHelper.dismissProgress(activity);
                AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
            }
        });
    }

    /**
     * Converts yyyy-MM-dd text to dd MMM yyyy, turning the month number into its short name in the
     * default locale. Text that fails to parse returns an empty string instead of throwing.
     */
    public static String formatDate(String dateStr) {
        DateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat toFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        try {
            date = fromFormat.parse(dateStr);
        } catch (ParseException e) {
        }
        return date == null ? "" : toFormat.format(date);
    }

    @Override
    public void onRefresh() {
        // Refresh drops any applied range and reloads unfiltered data, which also lets the caption
        // show again.
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
        if (networkChecker.isNetworkAvailable(getActivity())) {
            DateRangeRequest req = new DateRangeRequest();
            req.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
            req.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
            req.setFromDate("");
            req.setToDate("");
            loadDashboard(req);
        } else {
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
        }
    }
}
