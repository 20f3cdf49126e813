/*
 * Shows the dealer's procurement leads page by page, asking the server to sort them by
 * lead_cre_date descending, with an optional date range. loadLeads reads the track id, dealer id
 * and from_date/to_date from secure prefs and posts the encrypted request;
 * ProcurementLeadsCallback receives the reply along with the load type. Paging state lives in
 * public fields read by the scroll listener. onCreate and onRefresh both clear the stored date
 * range, so a range left from earlier does not filter the first load. The filter dialog's
 * listeners report a picked range back through onResponse.
 */
package telvotia.mf.dealerapp.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapters.ProcurementAdapter;
import app.callback.ResponseCallback;
import app.core.codec.CryptoHelper;
import app.core.model.UsedVehicleListRequest;
import app.core.network.UnsafeApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.dealer.ui.ProcurementDismissClickListener;
import app.dealer.ui.FilterDateClickListener;
import app.dealer.ui.ProcurementLeadsClearDatesListener;
import app.dealer.ui.ProcurementLeadsApplyFilterListener;
import app.dealer.ui.ProcurementLeadsCallback;
import app.model.dealer.VehicleLead;
import app.core.util.EndlessScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import telvotia.mf.dealerapp.R;

/**
 * This activity is handed to every filter listener and to ProcurementLeadsCallback, and its paging
 * fields are public.
 */
public class ProcurementLeadsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ResponseCallback {
    public AppUtils networkHelper;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public ProcurementAdapter leadsAdapter;
    public ImageView backButton;
    public ImageView sortButton;
    public TextView noResultsText;
    public TextView dateText;
    /**
     * Sent as the per-page count; onRefresh sets it back to 10.
     */
    public int pageSize = 10;
    /**
     * Read by the scroll listener to hold off further page requests while one is pending.
     */
    public boolean isLoading = false;
    /**
     * Read by the scroll listener; onRefresh sets it back to false.
     */
    public boolean isLastPage = false;
    /**
     * loadMoreItems does nothing while this is 1, and this class only ever sets it to 1, so a
     * further page is requested only after other code raises it.
     */
    public int currentPage = 1;
    /**
     * Page number sent by loadLeads. It is raised by one just before each scroll-triggered request
     * and reset to 1 on refresh: the first load asks for page 1 and the next scroll load for page
     * 2.
     */
    public int nextPage = 1;
    public List<VehicleLead> leads;

    public String tag = getClass().getSimpleName();

    /**
     * "loadfirst", in any case, shows the progress dialog; other types, such as the "loadNext"
     * used while scrolling, load without it. The date range is read from secure prefs, so it must
     * be stored before this call; both values are empty after onCreate or onRefresh.
     */
    public final void loadLeads(String loadType){
        UsedVehicleListRequest usedVehicleListRequest = new UsedVehicleListRequest();
        usedVehicleListRequest.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        usedVehicleListRequest.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
        usedVehicleListRequest.setOrderBy("lead_cre_date");
        usedVehicleListRequest.setOrderDirection("desc");
        usedVehicleListRequest.setPerPage(String.valueOf(pageSize));
        usedVehicleListRequest.setPage(String.valueOf(nextPage));
        usedVehicleListRequest.setFromDate(SessionPrefsKt.getSecureValue("from_date"));
        usedVehicleListRequest.setToDate(SessionPrefsKt.getSecureValue("to_date"));

        if(loadType.equalsIgnoreCase("loadfirst")){
            ProgressHelper.showProgress(ProcurementLeadsActivity.this,"Loading...");

        }
        // The load type and this activity go to ProcurementLeadsCallback, where the reply is
        // handled.
        UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(usedVehicleListRequest),"api/dealer_app/list_procurement_leads").enqueue(new ProcurementLeadsCallback(ProcurementLeadsActivity.this, loadType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.toolbar_sort:
                // Dialog Filter
                final Dialog filterDialog = new Dialog(ProcurementLeadsActivity.this);
                filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                filterDialog.getWindow().setGravity(Gravity.CENTER);
                filterDialog.setContentView(R.layout.filter_dalog);
                // The window is first sized to fill the screen, then its attributes are copied and
                // overridden, so it ends up full width but only as tall as its content.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                Window window = filterDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(layoutParams);
                ImageView closeDialog = filterDialog.findViewById(R.id.iv_close);
                // Points the shared dateText field at this dialog's view. onResponse writes to it,
                // so onResponse must not run before a filter dialog has been opened; after that it
                // updates the newest dialog's view.
                dateText = filterDialog.findViewById(R.id.tv_toDate);
                Button submitButton = filterDialog.findViewById(R.id.btn_submit);
                Button resetButton = filterDialog.findViewById(R.id.btn_clear);


                closeDialog.setOnClickListener(new ProcurementDismissClickListener(this,filterDialog));
                // The range is shown only when from_date is non-empty and to_date parses;
                // otherwise the view keeps its layout text.
                if (!SessionPrefsKt.getSecureValue("from_date").equalsIgnoreCase("") && !formatDate(SessionPrefsKt.getSecureValue("to_date")).equalsIgnoreCase("")) {
                    dateText.setText(formatDate(SessionPrefsKt.getSecureValue("from_date")) + " To " + formatDate(SessionPrefsKt.getSecureValue("to_date")));

                }

                dateText.setOnClickListener(new FilterDateClickListener(this));
                resetButton.setOnClickListener( new ProcurementLeadsClearDatesListener(this));
                submitButton.setOnClickListener(new ProcurementLeadsApplyFilterListener(this,filterDialog));
                filterDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate: ");
        setContentView(R.layout.activity_procurement_leads);
        networkHelper = new AppUtils(this);

        noResultsText =findViewById(R.id.live_noResults);
        backButton = findViewById(R.id.iv_back);
        sortButton = findViewById(R.id.toolbar_sort);
        swipeRefreshLayout = findViewById(R.id.sr_proc);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.rv_proc);
        backButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        // Clears any range stored earlier, so the first load below is unfiltered.
        SessionPrefsKt.putSecureValue("from_date","");
        SessionPrefsKt.putSecureValue("to_date","");


        // false keeps the normal top-to-bottom order.
        this.linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(this.linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        leadsAdapter = new ProcurementAdapter(this);
        recyclerView.setAdapter(leadsAdapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void loadMoreItems() {
                if (currentPage != 1){
                    if(networkHelper.isNetworkAvailable(ProcurementLeadsActivity.this)){
                        // Set before the request so continued scrolling does not fire a second
                        // request for the same page; nothing in this class clears it. Offline,
                        // neither it nor nextPage moves, so a later scroll asks again.
                        isLoading = true;
                        // Raised before loadLeads so the request carries the next page number.
                        nextPage++;
                        loadLeads("loadNext");
                    }else{
                        AppUtils.showMessageDialog(ProcurementLeadsActivity.this,getResources().getString(R.string.nointernet));

                    }
                }
            }
        });

        // Loads the first page on open. Offline, a dialog is shown instead and the list stays
        // empty until a refresh.
        if(networkHelper.isNetworkAvailable(ProcurementLeadsActivity.this)){

            loadLeads("loadfirst");

        }else{
            AppUtils.showMessageDialog(this,getResources().getString(R.string.nointernet));
        }
    }

    /**
     * Turns a yyyy-MM-dd string into day, abbreviated month name and year. The month name follows
     * the device's default locale. An empty or unparsable date gives "".
     */
    public final String formatDate(String selectedDate) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        try {
            date = originalFormat.parse(selectedDate);
        } catch (ParseException e) {
            return "";
        }
        String formattedDate = targetFormat.format(date);
        return formattedDate;
    }

    @Override
    public void onRefresh() {
        // Puts paging back to its first-page state and empties the adapter before the reload, so
        // page 1 replaces the list rather than following the old rows.
        pageSize = 10;
        nextPage = 1;
        isLastPage = false;
        leadsAdapter.clear();
        currentPage = 1;
        // A refresh also drops the date filter, so the reload is unfiltered.
        SessionPrefsKt.putSecureValue("from_date","");
        SessionPrefsKt.putSecureValue("to_date","");
        // Also clears the search state held by MainActivity.
        MainActivity.resetSearch();

        if(networkHelper.isNetworkAvailable(ProcurementLeadsActivity.this)){
            loadLeads("loadfirst");
            // Turned off once the request is queued; the progress dialog from the "loadfirst" load
            // covers the wait.
            swipeRefreshLayout.setRefreshing(false);

        }else{
            swipeRefreshLayout.setRefreshing(false);
            AppUtils.showMessageDialog(this,getResources().getString(R.string.nointernet));
        }
    }

    @Override
    public void onResponse(String fromDate, String toDate, String cmd) {
        // Skipped only when both dates are empty. A single empty date still passes, is stored, and
        // shows as "" because formatDate cannot parse it.
        if(!(fromDate.equals("") && toDate.equals(""))){
            if(cmd.equalsIgnoreCase("filterDate")){
                dateText.setText(formatDate(fromDate) + " To " + formatDate(toDate));
                SessionPrefsKt.putSecureValue("from_date",fromDate);
                // Only stores the range and updates the dialog text; no request is made here, and
                // the next loadLeads reads the range from secure prefs.
                SessionPrefsKt.putSecureValue("to_date",toDate);
            }

        }

    }
}
