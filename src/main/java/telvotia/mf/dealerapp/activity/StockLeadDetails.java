/*
 * Shows the customer leads for one stock item in a paged, pull-to-refresh list. onCreate reads the
 * stock id and the vehicle make, model and variant from the launching intent, sets up the list and
 * requests page one. The scroll listener requests later pages, and onRefresh clears the list and
 * starts again from page one. Every request goes through loadLeads, which builds a
 * StockPageRequest from the session ids and the current paging fields, encrypts it and posts it
 * asynchronously. The response goes to a StockLeadCallback that is given this activity and a load
 * tag. The paging fields are public and shared with the scroll listener.
 */
package telvotia.mf.dealerapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.AutoLogoutActivity;
import app.adapters.StockLeadsAdapter;
import app.dealer.ui.StockLeadCallback;
import app.core.codec.CryptoHelper;
import app.model.dealer.StockCustomer;
import app.core.model.StockPageRequest;
import app.core.network.ApiClient;
import app.core.util.AppUtils;
import app.core.util.EndlessScrollListener;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import java.util.List;

import telvotia.mf.dealerapp.R;

public class StockLeadDetails extends AutoLogoutActivity implements SwipeRefreshLayout.OnRefreshListener {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public StockLeadsAdapter adapter;
    /**
     * These are overwritten from the intent extras in onCreate, and getStringExtra gives null for
     * an absent extra, so they can end up null rather than empty.
     */
    public String stockId = "", make = "", model = "", variant = "";
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public int pageSize = 10;
    public AppUtils appUtils;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public List<StockCustomer> leadsData;
    public TextView noResults;
    /**
     * Starts at 1 and onRefresh puts it back to 1; nothing in this class raises it, yet
     * loadMoreItems does nothing while it is 1, so further pages load only once something outside
     * this class changes it.
     */
    public int pageCount = 1;
    /**
     * One-based page number sent with each request; for example, the first load sends page 1 with
     * 10 per page, and the first scroll fetch sends page 2.
     */
    public int pageNumber = 1;

    public String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        setContentView(R.layout.activity_stock_lead_details);
        appUtils = new AppUtils(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setTitle("Lead Details");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_Stock);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        refreshLayout.setOnRefreshListener(this);
        noResults = (TextView) findViewById(R.id.live_noResults);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        Intent intent = getIntent();
        stockId = intent.getStringExtra("stock_id");
        make = intent.getStringExtra("make");
        model = intent.getStringExtra("model");
        variant = intent.getStringExtra("variant");
        adapter = new StockLeadsAdapter(StockLeadDetails.this, make, model, variant);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            // The listener reads the flags through these overrides on each check, so changes to
            // isLoading and isLastPage made after setup take effect.
            @Override
            public boolean isLoading() {
                return isLoading;
            }


            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            // Requests the next page unless only a single page is available
            @Override
            public void loadMoreItems() {
                if (pageCount != 1) {
                    // The page number advances only when the request goes out, so offline a later
                    // scroll asks for the same page again.
                    if (appUtils.isNetworkAvailable(StockLeadDetails.this)) {
                        // Set before the call so the listener holds off duplicate requests while
                        // this one is pending.
                        isLoading = true;
                        pageNumber++;
                        loadLeads("loadNext");
                    } else
                        AppUtils.showMessageDialog(StockLeadDetails.this, getResources().getString(R.string.nointernet));
                }
            }
        });
        // First page load; without a network it only shows a dialog, and the list stays empty
        // until a pull-to-refresh.
        if (appUtils.isNetworkAvailable(StockLeadDetails.this))
            loadLeads("loadfirst");
        else
            AppUtils.showMessageDialog(this, getResources().getString(R.string.nointernet));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onRefresh() {
        if (appUtils.isNetworkAvailable(StockLeadDetails.this)) {
            // Resets all paging state so the next request fetches page 1 into an emptied adapter,
            // as on first launch.
            pageSize = 10;
            pageNumber = 1;
            isLastPage = false;
            adapter.clear();
            pageCount = 1;
            loadLeads("loadfirst");
            // The swipe spinner is hidden at once; the blocking progress that loadLeads shows for
            // loadfirst takes its place.
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setRefreshing(false);
            AppUtils.showMessageDialog(this, getResources().getString(R.string.nointernet));
        }
    }

    public final void loadLeads(final String loadpage) {

        StockPageRequest  stockPageRequest = new StockPageRequest();
        stockPageRequest.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        stockPageRequest.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
        // The paging values are sent as strings, for example perPage "10" and page "2".
        stockPageRequest.setPerPage(String.valueOf(pageSize));
        stockPageRequest.setPage(String.valueOf(pageNumber));
        stockPageRequest.setStockId(stockId);

        refreshLayout.setRefreshing(false);
        if (loadpage.equalsIgnoreCase("loadfirst")) {
            // Only the first-page load shows the blocking progress indicator; page appends show
            // none.
            ProgressHelper.showProgress(this, "Loading...");
        }
        // The callback receives this activity, and with it the public paging fields and adapter,
        // plus the loadpage tag.
        StockLeadCallback stockLeadCallback = new StockLeadCallback(this, loadpage);
        // The request object is encrypted before posting to the stock_leads endpoint; enqueue runs
        // the call asynchronously, so loadLeads returns before any data arrives.
        ApiClient.service.postData(CryptoHelper.getEncryptedRequest(stockPageRequest), "api/dealer_app/stock_leads").enqueue(stockLeadCallback);
    }

}
