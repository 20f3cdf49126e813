/*
 * Shows a paged list of stock cars from the list_stocks endpoint in a RecyclerView with
 * swipe-to-refresh. onCreateView builds the views and asks for page 1 ("loadfirst");
 * EndlessScrollListener later calls loadMoreItems, which raises currentPage and asks for
 * "loadNext". loadStocks sends each request and StockListCallback writes the result back into this
 * fragment's public fields and its adapter. The inner StockAdapter keeps the full list, ending in
 * a blank CarDetails drawn as a loading footer while more pages remain, and each row offers a
 * leave-lead confirmation and a details screen.
 */
package app.dealer.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.codec.CryptoHelper;
import app.core.model.InventoryFilterRequest;
import app.core.network.UnsafeApiClient;
import app.core.util.AppUtils;
import app.core.util.EndlessScrollListener;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.model.dealer.CarDetails;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.ProcurementTabActivity;
import telvotia.mf.dealerapp.activity.StockDetailsActivity;

/**
 * ValidFragment is suppressed because the fragment takes searchQuery through a non-default
 * constructor, which lint flags for fragments.
 */
@SuppressLint("ValidFragment")
public class StockListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {


    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Registration-number search text sent as searchRegno; set by the constructor and cleared by
     * onRefresh.
     */
    public String searchQuery = "";
    /**
     * Rows asked for per page, sent as perPage.
     */
    public int pageSize = 10;
    /**
     * True while a next-page request is in flight; set in loadMoreItems and cleared by
     * StockListCallback on reply or failure.
     */
    public boolean loadingMore = false;
    /**
     * Set by StockListCallback once the final page is in and reported to EndlessScrollListener
     * through isLastPage().
     */
    public boolean isLastPage = false;
    /**
     * The server's last page number from the first reply; while it stays 1, loadMoreItems does
     * nothing.
     */
    public int totalPages = 1;
    /**
     * 1-based page sent with the next request; raised before a next-page call and lowered again if
     * that call fails.
     */
    public int currentPage = 1;
    public StockAdapter adapter;
    /**
     * Only the most recent page returned; the adapter holds the whole list.
     */
    public List<CarDetails> stocks;
    public AppUtils connectivity;
    public String TAG = StockListFragment.class.getSimpleName();
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView emptyView;

    public StockListFragment(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.fragment_my_stock, container, false);
        FragmentActivity activity = getActivity();
        // connectivity must exist before the network checks below and in onRefresh and
        // loadMoreItems.
        connectivity = new AppUtils(activity);
        recyclerView = rootView.findViewById(R.id.my_recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.sr_Stock);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyView = rootView.findViewById(R.id.live_noResults);
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        adapter = new StockAdapter(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // EndlessScrollListener polls isLoading and isLastPage and calls loadMoreItems; both flags
        // are fields that StockListCallback updates.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLoading() {
                return loadingMore;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public void loadMoreItems() {
                // With totalPages still 1 there is only one page, so no further request is made.
                // Otherwise currentPage is raised before the call so loadStocks sends the next
                // number, e.g. 1 becomes 2.
                if (totalPages != 1) {
                    if (connectivity.isNetworkAvailable(StockListFragment.this.getActivity())) {
                        // loadingMore is set first so the listener reports loading until the
                        // callback clears it.
                        loadingMore = true;
                        currentPage = currentPage + 1;
                        loadStocks("loadNext");
                    } else
                        AppUtils.showMessageDialog(StockListFragment.this.getActivity(), StockListFragment.this.getResources().getString(R.string.nointernet));
                }

            }
        });
        // The first page loads as soon as the view is built; offline, the list stays empty with
        // only a message.
        if (connectivity.isNetworkAvailable(getActivity())) {
            loadStocks("loadfirst");
        } else {
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
        }
        return rootView;
    }

    /**
     * Builds and sends one list_stocks request for currentPage. type is passed through to
     * StockListCallback and decides whether a progress dialog is opened here and closed there.
     */
    public final void loadStocks(String type) {
        InventoryFilterRequest params = new InventoryFilterRequest();
        // Filters come from session prefs: the date range, and proc_city, proc_make and
        // proc_model, which onRefresh blanks.
        params.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        params.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));

        // Each request asks for the "other" stock set, newest first by stock_cre_date.
        params.setFilterBy("other");
        params.setOrderBy("stock_cre_date");
        params.setOrderDirection("desc");
        // Paging values go as strings, e.g. page "2" with perPage "10".
        params.setPerPage(String.valueOf(pageSize));
        params.setPage(String.valueOf(currentPage));
        params.setFromDate(SessionPrefsKt.getSecureValue("from_date"));
        params.setToDate(SessionPrefsKt.getSecureValue("to_date"));
        params.setFilterByCity(SessionPrefsKt.getSecureValue("proc_city"));
        params.setFilterByMake(SessionPrefsKt.getSecureValue("proc_make"));
        params.setFilterByModel(SessionPrefsKt.getSecureValue("proc_model"));
        params.setSearchRegno(searchQuery);
        // The progress dialog only covers first loads; later pages show the adapter's footer
        // instead.
        if (type.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.showProgress(getActivity(), "Loading...");
        }
        // The call is asynchronous; the list update happens later in StockListCallback.
        UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(params), "api/dealer_app/list_stocks").enqueue(new StockListCallback(this, type));
    }

    /**
     * A pull-to-refresh drops every filter and the search text and starts again from page 1.
     */
    @Override
    public void onRefresh() {
        if (connectivity.isNetworkAvailable(getActivity())) {
            // Errors from resetSearch are ignored so the reset and reload still run.
            try{
                ProcurementTabActivity.resetSearch();
            }catch (Exception ignored){}

            SessionPrefsKt.putSecureValue("from_date", "");
            SessionPrefsKt.putSecureValue("to_date", "");
            SessionPrefsKt.putSecureValue("proc_city", "");
            SessionPrefsKt.putSecureValue("proc_make", "");
            SessionPrefsKt.putSecureValue("proc_model", "");
            searchQuery = "";
            pageSize = 10;
            currentPage = 1;
            isLastPage = false;
            // The adapter is emptied, footer included, before page 1 is asked for, so new rows are
            // not appended after old ones.
            adapter.clearStocks();
            totalPages = 1;
            loadStocks("loadfirst");
            // The swipe spinner stops right away; the progress dialog from loadStocks shows the
            // load instead.
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.nointernet));
        }
    }

    /**
     * Adapter holding every loaded stock plus, while more pages remain, one blank CarDetails at
     * the end drawn as a loading footer. StockListCallback edits its list and footer flag
     * directly, and LeaveLeadConfirmListener uses its activity and connectivity fields.
     */
    public class StockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<CarDetails> stocks;
        /**
         * True while the last list entry is the blank footer item; getItemViewType depends on it.
         */
        public boolean loadingFooterShown = false;
        private final int LOADING_FOOTER = 1, STOCK_ROW = 0;
        public Activity activity;

        /**
         * Set in onCreateViewHolder whenever a stock row is created, so it exists before any row's
         * leave-lead button can reach LeaveLeadConfirmListener's network check.
         */
        public AppUtils connectivity;

        public StockAdapter(Context context) {
            this.context = context;
            // context must be an Activity or this cast throws; the fragment passes getActivity().
            activity = (Activity) context;
            this.stocks = new ArrayList<>();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position can be the footer, and only while loadingFooterShown is set.
            // Every other position uses the stock-row type STOCK_ROW.
            return (position == stocks.size() - 1 && loadingFooterShown) ? LOADING_FOOTER : STOCK_ROW;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case LOADING_FOOTER:
                    View loadingFooter = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new ProgressViewHolder(loadingFooter);
                    break;
                case STOCK_ROW:
                    View view = inflater.inflate(R.layout.row_otherstock, parent, false);
                    viewHolder = new StockViewHolder(view);
                    connectivity = new AppUtils(activity);
                    break;
            }

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer rows have nothing to bind; only stock rows are filled.
            if (getItemViewType(position) == STOCK_ROW) {
                final StockAdapter.StockViewHolder viewHolder = (StockAdapter.StockViewHolder) holder;
                viewHolder.city.setText(stocks.get(position).getCityName());
                viewHolder.make.setText(stocks.get(position).getMake());
                viewHolder.regNo.setText(stocks.get(position).getRegisterNo());
                viewHolder.model.setText(stocks.get(position).getModel());
                // Price and kilometre values get a rupee prefix and a Km suffix as plain text,
                // with no number formatting.
                viewHolder.price.setText("₹ " + stocks.get(position).getPrice());
                viewHolder.leadCount.setText(String.valueOf(stocks.get(position).getLeadCount()));
                viewHolder.kilometer.setText(stocks.get(position).getKilometer() + " Km");
                viewHolder.insuranceType.setText(stocks.get(position).getUserFname());

                if (stocks.get(position).getOwner() != null) {
                    // Suffix for the owner count: "1" gives st, "2" nd, "3" rd, any number of 4 or
                    // more th, and anything else, such as "0" or a non-numeric value that makes
                    // parseInt throw, none. For "4" the view shows 4 with a superscript th before
                    // Owner.
                    String ordinalSuffix;
                    try {
                        if (stocks.get(position).getOwner().equalsIgnoreCase("1")) ordinalSuffix = "st";
                        else if (stocks.get(position).getOwner().equalsIgnoreCase("2")) ordinalSuffix = "nd";
                        else if (stocks.get(position).getOwner().equalsIgnoreCase("3")) ordinalSuffix = "rd";
                        else if (Integer.parseInt(stocks.get(position).getOwner()) >= 4) ordinalSuffix = "th";
                        else ordinalSuffix = "";
                    } catch (Exception e) {
                        ordinalSuffix = "";
                    }
                    viewHolder.owner.setText(Html.fromHtml(stocks.get(position).getOwner() + "<sup>" + ordinalSuffix + "</sup> Owner"));
                }
                viewHolder.manufacturing.setText(stocks.get(position).getYearOfManufacture());
                viewHolder.color.setText(stocks.get(position).getColor());

                // Asks for confirmation first. On yes, LeaveLeadConfirmListener sends the stock id
                // in a leave_lead request.
                viewHolder.leadDetails.setOnClickListener(view -> {
                    final StockAdapter stockAdapter = StockAdapter.this;
                    String stockId = String.valueOf(stocks.get(position).getId());
                    AlertDialog.Builder builder = new AlertDialog.Builder(stockAdapter.context);
                    builder.setMessage("Are you sure you want to buy this car?");
                    builder.setPositiveButton(R.string.yes, new LeaveLeadConfirmListener(stockAdapter, stockId));
                    builder.setNegativeButton(android.R.string.no, null);
                    builder.show();
                });

                // The overflow menu's details entry opens StockDetailsActivity with the stock id,
                // model and variant, marked as otherstock; every item click is reported as
                // handled.
                viewHolder.moreButton.setOnClickListener(view -> {
                    PopupMenu popup = new PopupMenu(activity, viewHolder.moreButton);
                    popup.getMenuInflater().inflate(R.menu.stockview_details, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.view_details) {
                                activity.startActivity(new Intent(activity, StockDetailsActivity.class)
                                        .putExtra("stock_id", String.valueOf(stocks.get(position).getId()))
                                        .putExtra("model", stocks.get(position).getModel())
                                        .putExtra("variant", stocks.get(position).getVariant())
                                        .putExtra("stock", "otherstock"));
                            }
                            return true;
                        }
                    });
                    popup.show();
                });

                // The registration-plate field serves as the image URL; null or empty shows the
                // no-image drawable.
                if (stocks.get(position).getRegisterationPlate() == null || stocks.get(position).getRegisterationPlate().equalsIgnoreCase("")) {
                    viewHolder.image.setImageResource(R.drawable.ic_no_car_image);
                } else {
                    final String imageUrl = stocks.get(position).getRegisterationPlate();
                    // Picasso skips its memory cache for reads and writes and the HTTP cache, so
                    // each bind fetches the image again; it is scaled to 200 by 200, with the
                    // no-image placeholder meanwhile and no fade.
                    RequestCreator request = Picasso.get().load(imageUrl);
                    request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    request.networkPolicy(NetworkPolicy.NO_CACHE);
                    request.placeholder(R.drawable.ic_no_car_image);
                    request.resize(200, 200);
                    request.noFade();
                    request.into(viewHolder.image, null);
                }
            }
        }

        @Override
        public int getItemCount() {
            return stocks == null ? 0 : stocks.size();
        }

        /**
         * Appends each given row at the end and notifies its own insert, so any footer must be
         * removed first or rows land after it.
         */
        public void addStocks(List<CarDetails> stocks) {
            for (CarDetails st : stocks) {
                this.stocks.add(st);
                notifyItemInserted(this.stocks.size() - 1);
            }
        }

        /**
         * Sets the flag and appends a blank CarDetails, which getItemViewType then treats as the
         * footer because it is last.
         */
        public void addLoadingFooter() {
            loadingFooterShown = true;
            CarDetails st = new CarDetails();
            stocks.add(st);
            notifyItemInserted(stocks.size() - 1);
        }

        /**
         * Empties the list one front item at a time, notifying each removal, and clears the footer
         * flag so no stale footer type remains.
         */
        public void clearStocks() {
            loadingFooterShown = false;
            while (getItemCount() > 0) {
                CarDetails item = stocks.get(0);
                int pos = stocks.indexOf(item);
                if (pos > -1) {
                    stocks.remove(pos);
                    notifyItemRemoved(pos);
                }
            }
        }

        /**
         * Holds the row views looked up once from row_otherstock, which onBindViewHolder fills.
         */
        public class StockViewHolder extends RecyclerView.ViewHolder {
            public TextView city, make, regNo, model, insuranceType, price, leadDetails, leadCount, kilometer, owner, manufacturing, color;
            public CircleImageView image;
            public ImageView moreButton;

            public StockViewHolder(View view) {
                super(view);
                city = view.findViewById(R.id.tv_location);
                make = view.findViewById(R.id.tv_make);
                regNo = view.findViewById(R.id.tv_regNo);
                image = view.findViewById(R.id.iv_mystimg);
                model = view.findViewById(R.id.tv_model);
                insuranceType = view.findViewById(R.id.tv_insuranceType);
                price = view.findViewById(R.id.tv_price);
                leadDetails = view.findViewById(R.id.tv_leadDetails);
                leadCount = view.findViewById(R.id.tv_leadCount);
                kilometer = view.findViewById(R.id.tv_kilometer);
                owner = view.findViewById(R.id.tv_owner);
                manufacturing = view.findViewById(R.id.tv_manufacturing);
                color = view.findViewById(R.id.tv_color);
                moreButton = view.findViewById(R.id.iv_more);
            }
        }

        /**
         * Holder for the item_progress footer; it binds nothing.
         */
        public class ProgressViewHolder extends RecyclerView.ViewHolder {
            public ProgressViewHolder(View v) {
                super(v);
            }
        }
    }
}
