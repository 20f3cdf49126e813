/*
 * Shows the dealer's own stock as a paged, searchable, date-filterable list. Paging fields,
 * searchText and the from/to dates held in secure session prefs all feed loadStocks. loadStocks
 * encrypts the request and hands the reply to MyStockLoadCallback along with a load type. Search,
 * swipe-refresh, a flagged resume, the back arrow and filter Submit all reset paging and empty the
 * adapter before asking for a "loadfirst" load when online, while scrolling bumps the page and
 * asks for "loadNext". The inner StockAdapter binds CarDetails rows and can append a trailing
 * progress row. A few views are static so that the static resetSearch can reach them.
 */
package telvotia.mf.dealerapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.core.AutoLogoutActivity;
import app.dealer.ui.StockFilterDateClickListener;
import app.dealer.ui.MyStockLoadCallback;
import app.core.codec.CryptoHelper;
import app.callback.ResponseCallback;
import app.model.dealer.CarDetails;
import app.core.network.ApiClient;
import app.core.model.InventoryFilterRequest;
import app.core.model.RequestPayload;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.EndlessScrollListener;
import app.core.util.SessionPrefsKt;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import telvotia.mf.dealerapp.R;

public class MyStockActivity extends AutoLogoutActivity implements View.OnClickListener, ResponseCallback, SwipeRefreshLayout.OnRefreshListener {

    public TextView tvTitle, tvGo, tvToDate, tvNoResults;
    public ImageView ivSearch, ivSort, ivClose, ivBack;
    /**
     * Static, so resetSearch can use them without an instance. Each onCreate overwrites them with
     * the newest activity's views.
     */
    public static ImageView ivBackMain;
    public static CardView layoutInvisible;
    public static EditText etSearch;
    public RecyclerView recyclerView;
    public AppUtils connectionDetector;
    public String searchText = "";
    /**
     * Sent as the per-page count. Every reset path puts it back to 10.
     */
    public int pageLimit = 10;
    /**
     * Read and cleared in onResume: when true, the list reloads from page 1 with no search text.
     * It is static, so its value is shared rather than kept per instance.
     */
    public static boolean refreshOnResume = false;
    /**
     * Returned by the scroll listener's isLoading() and isLastPage(), which decide whether
     * scrolling may ask for another page.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * loadMoreItems asks for further pages only when totalPages is not 1, and every reset sets it
     * back to 1.
     */
    public int totalPages = 1, currentPage = 1;
    public String tag = getClass().getSimpleName();
    public StockAdapter stockAdapter;
    public List<CarDetails> stockList;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayoutManager layoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate: ");
        setContentView(R.layout.activity_my_stock);

        connectionDetector = new AppUtils(this);

        // Dates are emptied here, so a newly created screen never starts with an old date filter.
        MyStockActivity.refreshOnResume = false;
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");

        ivSearch = findViewById(R.id.toolbar_search);
        ivSort = findViewById(R.id.toolbar_sort);
        ivClose = findViewById(R.id.iv_close);
        ivBack = findViewById(R.id.iv_back);
        layoutInvisible = findViewById(R.id.layout_invisible);
        etSearch = findViewById(R.id.et_search);
        tvTitle = findViewById(R.id.toolbar_title);

        ivBackMain = findViewById(R.id.iv_back_main);
        tvGo = findViewById(R.id.tv_go);

        ivSearch.setOnClickListener(this);
        ivSort.setOnClickListener(this);
        tvTitle.setText("My Stock");
        ivBack.setOnClickListener(this);
        ivBackMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding stock does not set the resume flag, so returning from AddStockActivity
                // does not trigger a reload from onResume.
                MyStockActivity.refreshOnResume = false;
                startActivity(new Intent(MyStockActivity.this, AddStockActivity.class)
                        .putExtra("stockid", ""));
            }
        });

        tvGo.setOnClickListener(this);
        // The keyboard's Go action runs the same search as the Go text button.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        // A new search drops any date filter and restarts at page 1 with an empty
                        // list before loading.
                        searchText = etSearch.getText().toString().trim();
                        if (connectionDetector.isNetworkAvailable(MyStockActivity.this)) {
                            SessionPrefsKt.putSecureValue("from_date", "");
                            SessionPrefsKt.putSecureValue("to_date", "");
                            pageLimit = 10;
                            currentPage = 1;
                            isLastPage = false;
                            stockAdapter.clearStocks();
                            totalPages = 1;
                            loadStocks("loadfirst");
                            // Only stops the swipe spinner; the queued request still runs.
                            swipeRefreshLayout.setRefreshing(false);

                        } else {
                            AppUtils.showMessageDialog(MyStockActivity.this, getResources().getString(R.string.nointernet));
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

//<<<<<<<<<<<<<<<<<< Recycler View Implement >>>>>>>>>>>>>>>>>>>>>>>>>>


        recyclerView = findViewById(R.id.my_recycler_view);
        tvNoResults = findViewById(R.id.live_noResults);
        swipeRefreshLayout = findViewById(R.id.sr_Stock);

        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        swipeRefreshLayout.setOnRefreshListener(this);

        stockAdapter = new StockAdapter(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stockAdapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return MyStockActivity.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return MyStockActivity.this.isLoading;
            }

            @Override
            public void loadMoreItems() {
                // isLoading is set before the request so the scroll listener, which checks
                // isLoading(), does not ask again while this page is pending. Nothing here clears
                // it. Offline, neither it nor the page moves, so a later scroll asks again.
                if (totalPages != 1) {
                    if (connectionDetector.isNetworkAvailable(MyStockActivity.this)) {
                        isLoading = true;
                        currentPage++;
                        loadStocks("loadNext");
                    } else {
                        AppUtils.showMessageDialog(MyStockActivity.this, getResources().getString(R.string.nointernet));
                    }
                }
            }
        });

        // The first load at creation. Offline, the list stays empty until a refresh or search
        // succeeds.
        if (connectionDetector.isNetworkAvailable(this)) {
            loadStocks("loadfirst");
        } else {
            AppUtils.showMessageDialog(this, getResources().getString(R.string.nointernet));
        }
    }

    /**
     * Returns the toolbar to its non-search state: it empties and unfocuses the field, hides the
     * search card and shows the main back arrow. Any exception, such as from a view not yet found,
     * is swallowed.
     */
    public static void resetSearch() {
        try {
            if (etSearch.getVisibility() == View.VISIBLE) {
                etSearch.setText("");
                etSearch.setHint("Search by reg. no");
                etSearch.clearFocus();
            }
            if (layoutInvisible.getVisibility() == View.VISIBLE) {
                layoutInvisible.setVisibility(View.GONE);
            }
            if (ivBackMain.getVisibility() == View.GONE) {
                ivBackMain.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){  }
    }

    /**
     * Only stops the spinner and shows a message when offline, so the current list and filters are
     * kept.
     * searchText is not cleared here; callers clear it first when they want the full list.
     */
    public final void refreshStocks() {
        if (connectionDetector.isNetworkAvailable(this)) {
            try {
                resetSearch();
            }catch (Exception e){
            }
            // A refresh also drops the date filter, not just the search.
            SessionPrefsKt.putSecureValue("from_date", "");
            SessionPrefsKt.putSecureValue("to_date", "");
            pageLimit = 10;
            currentPage = 1;
            isLastPage = false;
            stockAdapter.clearStocks();
            totalPages = 1;
            loadStocks("loadfirst");
            // Stops the spinner right after queuing; it does not wait for the reply.
            swipeRefreshLayout.setRefreshing(false);

        } else {
            swipeRefreshLayout.setRefreshing(false);
            AppUtils.showMessageDialog(this, getResources().getString(R.string.nointernet));
        }
    }

    // Converts a yyyy-MM-dd date into dd MMM yyyy
    public final String formatDate(String date_to_format){
        // Both formats use the default locale, so the month name follows the device language. An
        // empty or unparsable date gives "", which the filter dialog checks for.
        String dateOutput;

        // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
        // over into the next year instead of raising ParseException.
        DateFormat formattedInputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formattedOutputFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        try {
            date = formattedInputFormat.parse(date_to_format);
        } catch (ParseException e) {
            return "";
        }
        dateOutput = formattedOutputFormat.format(date);
        return dateOutput;
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh always brings back the full, unsearched list.
        searchText = "";
        refreshStocks();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            searchText = "";
            // The flag is cleared before refreshing, so one request to refresh causes exactly one
            // reload.
            refreshOnResume = false;
            refreshStocks();
        }
    }
//<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<   Adapter Class For Stock List  >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    public class StockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<CarDetails> items;
        public Activity activity;
        /**
         * Set by showProgress and cleared by clearStocks.
         */
        public boolean showFooter = false;

        public StockAdapter(Context context) {
            activity = (Activity) context;
            items = new ArrayList<>();
        }

        public class StockViewHolder extends RecyclerView.ViewHolder {
            public TextView tvLocation, tvMake, tvRegNo, tvModel, tvInsuranceType, tvPrice, tvLeadDetails, tvLeadCount, tvKilometer, tvOwner, tvManufacturing, tvColor;
            public ImageView ivMore;
            public CircleImageView ivStockImage;

            public StockViewHolder(View view) {
                super(view);
                tvLocation = view.findViewById(R.id.tv_location);
                tvMake = view.findViewById(R.id.tv_make);
                tvRegNo = view.findViewById(R.id.tv_regNo);
                ivStockImage = view.findViewById(R.id.iv_mystimg);
                tvModel = view.findViewById(R.id.tv_model);
                tvInsuranceType = view.findViewById(R.id.tv_insuranceType);
                tvPrice = view.findViewById(R.id.tv_price);
                tvLeadDetails = view.findViewById(R.id.tv_leadDetails);
                tvLeadCount = view.findViewById(R.id.tv_leadCount);
                tvKilometer = view.findViewById(R.id.tv_kilometer);
                tvOwner = view.findViewById(R.id.tv_owner);
                tvManufacturing = view.findViewById(R.id.tv_manufacturing);
                tvColor = view.findViewById(R.id.tv_color);
                ivMore = view.findViewById(R.id.iv_more);
            }
        }

        public class ProgressViewHolder extends RecyclerView.ViewHolder {
            public ProgressViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position can be the footer. Example: with 5 items and showFooter true,
            // position 4 gives 1 and positions 0 to 3 give 0.
            return position == items.size() - 1 && showFooter ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null only for a view type other than 0 or 1, which getItemViewType never
            // returns.
            RecyclerView.ViewHolder baseViewHolder = null;
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case 0:
                    View view = layoutInflater.inflate(R.layout.row_mystock, parent, false);
                    baseViewHolder = new StockViewHolder(view);
                    break;
                case 1:
                    view = layoutInflater.inflate(R.layout.item_progress, parent, false);
                    baseViewHolder = new ProgressViewHolder(view);
                    break;
            }
            return baseViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer rows have nothing to bind.
            if (this.getItemViewType(position) == 0) {
                StockViewHolder viewHolder = (StockViewHolder) holder;

                viewHolder.tvInsuranceType.setText(items.get(position).getUserFname());
                viewHolder.tvLocation.setText(items.get(position).getCityName());
                viewHolder.tvMake.setText(items.get(position).getMake());
                viewHolder.tvRegNo.setText(items.get(position).getRegisterNo());
                viewHolder.tvModel.setText(items.get(position).getModel());
                viewHolder.tvPrice.setText("₹ " + String.valueOf(items.get(position).getPrice()));
                // Concatenating with "" passes a String, so a numeric count is not taken by
                // setText(int) as a resource id.
                viewHolder.tvLeadCount.setText("" + items.get(position).getLeadCount());
                viewHolder.tvKilometer.setText(items.get(position).getKilometer() + " Km");

                // The suffix is "st", "nd" or "rd" for "1", "2" and "3", and "th" for any other
                // number of 4 or more. A value of 0 or below, or text that is not a number, leaves
                // it empty, and the parse error is swallowed. Example: "5" shows as 5<sup>th</sup>
                // Owner.
                if (items.get(position).getOwner() != null) {
                    String posfix = "";
                    try {
                        if (items.get(position).getOwner().equalsIgnoreCase("1")) {
                            posfix = "st";
                        } else if (items.get(position).getOwner().equalsIgnoreCase("2")) {
                            posfix = "nd";
                        } else if (items.get(position).getOwner().equalsIgnoreCase("3")) {
                            posfix = "rd";
                        } else if (Integer.parseInt(items.get(position).getOwner()) >= 4) {
                            posfix = "th";
                        }
                    } catch (Exception e) {
                    }

                    // Html.fromHtml turns the sup tags into raised text.
                    viewHolder.tvOwner.setText(Html.fromHtml(items.get(position).getOwner() + "<sup>" + posfix + "</sup> Owner"));
                }

                viewHolder.tvManufacturing.setText(items.get(position).getYearOfManufacture());
                viewHolder.tvColor.setText(items.get(position).getColor());

                // Both listeners are rebuilt on every bind and capture the position at bind time.
                viewHolder.tvLeadDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, StockLeadDetails.class)
                                .putExtra("stock_id", String.valueOf(items.get(position).getId()))
                                .putExtra("make", items.get(position).getMake())
                                .putExtra("model", items.get(position).getModel())
                                .putExtra("variant", items.get(position).getVariant()));
                    }
                });

                viewHolder.ivMore.setOnClickListener(new MoreButtonClickListener(this, viewHolder, position));

                // A null or empty plate URL shows the static no-image drawable instead of loading.
                if (items.get(position).getRegisterationPlate() != null && !items.get(position).getRegisterationPlate().equalsIgnoreCase("")) {

                    RequestCreator img_stock = Picasso.get().load(items.get(position).getRegisterationPlate());
                    // Skipping the memory cache and the HTTP cache means each bind fetches the
                    // image again. The placeholder shows until the 200x200 result arrives, with no
                    // fade.
                    img_stock.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    img_stock.networkPolicy(NetworkPolicy.NO_CACHE);
                    img_stock.placeholder(R.drawable.ic_no_car_image);
                    img_stock.resize(200, 200);
                    img_stock.noFade();
                    img_stock.into(viewHolder.ivStockImage, null);

                } else {
                    viewHolder.ivStockImage.setImageResource(R.drawable.ic_no_car_image);
                }
            }
        }

        /**
         * Appends at the end and notifies one insertion per item, so existing rows keep their
         * positions.
         */
        public void addStocks(List<CarDetails> data) {
            for (CarDetails result : data) {
                items.add(result);
                notifyItemInserted(items.size() - 1);
            }
        }

        /**
         * The blank CarDetails takes a real slot in items, so it counts in getItemCount and shifts
         * nothing before it.
         */
        public void showProgress() {
            showFooter = true;
            CarDetails placeholder = new CarDetails();
            items.add(placeholder);
            notifyItemInserted(items.size() - 1);
        }


        /**
         * The footer flag is dropped first. indexOf on the head element finds index 0 under a
         * reflexive equals, so each pass removes the first row and notifies that single removal
         * until the list is empty.
         */
        public void clearStocks() {
            this.showFooter = false;
            while (getItemCount() > 0) {
                CarDetails item = items.get(0);
                int position = items.indexOf(item);
                if (position > -1) {
                    items.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }

        /**
         * The position must be within the list, or List.remove throws IndexOutOfBoundsException.
         */
        public void removeRow(int position) {
            items.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Accepts any position from 0 to size inclusive; inserting at size appends.
         */
        public void addRow(CarDetails stock, int position) {
            items.add(position, stock);
            notifyItemInserted(position);
        }

    }

    /**
     * Builds the request from the current paging, search and date state. Owner type and sort order
     * are fixed. Example: pageLimit 10 and currentPage 3 send limit "10" and page "3". Only
     * "loadfirst" shows the loader dialog. loadType is also handed to MyStockLoadCallback.
     */
    public final void loadStocks(final String loadType) {

        InventoryFilterRequest stockParams = new InventoryFilterRequest();
        // The track id and dealer id come from secure session prefs, not from this screen.
        stockParams.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        stockParams.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
        stockParams.setFilterBy("my");
        stockParams.setOrderBy("stock_cre_date");
        stockParams.setOrderDirection("desc");
        stockParams.setPerPage(String.valueOf(pageLimit));
        stockParams.setPage(String.valueOf(currentPage));
        stockParams.setFromDate(SessionPrefsKt.getSecureValue("from_date"));
        stockParams.setToDate(SessionPrefsKt.getSecureValue("to_date"));
        // An empty searchText is sent as an empty registration filter.
        stockParams.setSearchRegno(searchText);

        // The match ignores case, so any casing of "loadfirst" shows the dialog.
        if (loadType.equalsIgnoreCase("loadfirst")) {
            ProgressHelper.showProgress(this, "Loading...");
        }

        // The whole filter object is encrypted into the payload before posting, and the reply
        // arrives asynchronously on MyStockLoadCallback.
        RequestPayload payload = CryptoHelper.getEncryptedRequest(stockParams);
        ApiClient.service.postData(payload, "api/dealer_app/list_stocks")
                .enqueue(new MyStockLoadCallback(this, loadType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_main:
                finish();
                break;
            // Hides the keyboard, closes the search bar and reloads the full list.
            case R.id.iv_back:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                resetSearch();
                searchText = "";
                refreshStocks();
                break;
            // Only empties the field; the list and searchText are left as they are.
            case R.id.iv_close:
                etSearch.setText("");
                break;
            // The reverse of resetSearch: it shows the search card and hides the main back arrow.
            case R.id.toolbar_search:
                if (ivBackMain.getVisibility() == View.VISIBLE) {
                    ivBackMain.setVisibility(View.GONE);
                }
                if (layoutInvisible.getVisibility() == View.GONE) {
                    layoutInvisible.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.toolbar_sort:


                // Builds the date-filter dialog each time the sort icon is tapped.
                final Dialog dialog = new Dialog(this);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setContentView(R.layout.filter_dalog);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                // The second setAttributes is the one that takes effect: full width and a height
                // that wraps the content.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.CENTER);

                ImageView m_close = dialog.findViewById(R.id.iv_close);
                // Kept in a field so that onResponse can write the chosen range into it later.
                tvToDate = dialog.findViewById(R.id.tv_toDate);

                Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
                Button btnClear = (Button) dialog.findViewById(R.id.btn_clear);

                m_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                // The saved range is shown only when from_date is non-empty and to_date parses.
                // Otherwise the field keeps its layout text.
                if (!SessionPrefsKt.getSecureValue("from_date").equalsIgnoreCase("") && !formatDate(SessionPrefsKt.getSecureValue("to_date")).equalsIgnoreCase("")) {
                    tvToDate.setText(formatDate(SessionPrefsKt.getSecureValue("from_date")) + " To " + formatDate(SessionPrefsKt.getSecureValue("to_date")));
                }

                // The click listener is handed this activity; onResponse below is where a
                // "filterDate" range is saved and shown.
                tvToDate.setOnClickListener(new StockFilterDateClickListener(this));

                // Clear only empties the text and the saved dates. The list reloads only after
                // Submit.
                btnClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvToDate.setText("");
                        SessionPrefsKt.putSecureValue("from_date", "");
                        SessionPrefsKt.putSecureValue("to_date", "");
                    }
                });

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paging and the list are reset even when offline; only the load waits for
                        // a connection. searchText is kept, so an active search still applies
                        // together with the chosen dates.
                        dialog.dismiss();
                        pageLimit = 10;
                        isLastPage = false;
                        stockAdapter.clearStocks();
                        totalPages = 1;
                        currentPage = 1;

                        if (connectionDetector.isNetworkAvailable(MyStockActivity.this)) {
                            loadStocks("loadfirst");
                        } else {
                            AppUtils.showMessageDialog(MyStockActivity.this, getResources().getString(R.string.nointernet));
                        }

                    }
                });

                dialog.show();

                break;
            // Like the keyboard Go action, this searches from page 1 with the date filter emptied.
            case R.id.tv_go:
                InputMethodManager im_tv_go = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im_tv_go.hideSoftInputFromWindow(v.getWindowToken(), 0);
                searchText = etSearch.getText().toString().trim();
                if (connectionDetector.isNetworkAvailable(MyStockActivity.this)) {
                    SessionPrefsKt.putSecureValue("from_date", "");
                    SessionPrefsKt.putSecureValue("to_date", "");
                    pageLimit = 10;
                    currentPage = 1;
                    isLastPage = false;
                    stockAdapter.clearStocks();
                    totalPages = 1;
                    loadStocks("loadfirst");
                    swipeRefreshLayout.setRefreshing(false);

                } else {
                    AppUtils.showMessageDialog(this, getResources().getString(R.string.nointernet));
                }
                break;
        }

    }

    /**
     * Ignored only when both dates are empty, so a single empty date is still stored and shows as
     * empty text around " To ". Only the "filterDate" source updates the field and prefs, and
     * tvToDate must already have been set by the filter dialog.
     */
    @Override
    public void onResponse(String fromDate, String toDate, String where) {
        if (!(fromDate.equals("") && toDate.equals(""))) {
            if (where.equalsIgnoreCase("filterDate")) {
                tvToDate.setText(formatDate(fromDate) + " To " + formatDate(toDate));
                SessionPrefsKt.putSecureValue("from_date", fromDate);
                SessionPrefsKt.putSecureValue("to_date", toDate);
            }
        }
    }
}
