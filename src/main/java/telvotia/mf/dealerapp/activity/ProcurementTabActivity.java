/*
 * Hosts the procurement stock screen: a "my" tab and an "other" tab, each shown by swapping a
 * fragment into fl_main, plus a search box and a filter dialog. The selected tab and the search
 * views are static, so the static helpers showTabFragment and resetSearch can reach them without
 * an instance. On open, every filter value in secure prefs is cleared, and a one-shot
 * SessionHolder value picks the starting tab. Picking city, make or model in the filter dialog
 * goes through fetchFilterOptions and showSelectionDialog; a picked date range comes back through
 * onResponse.
 */
package telvotia.mf.dealerapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.callback.ResponseCallback;
import app.core.model.VehicleOrderRequest;
import app.core.network.ApiClient;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.dealer.session.SessionHolder;
import app.dealer.ui.ProcurementDismissListener;
import app.dealer.ui.ProcurementDialogDismissListener;
import app.dealer.ui.ProcurementItemClickListener;
import app.dealer.ui.SearchTextWatcher;
import app.dealer.ui.ProcurementCloseListener;
import app.dealer.ui.ProcurementTabFilterDateListener;
import app.dealer.ui.ClearFiltersClickListener;
import app.dealer.ui.CityPickClickListener;
import app.dealer.ui.MakePickClickListener;
import app.dealer.ui.ModelPickClickListener;
import app.dealer.ui.ApplyFiltersClickListener;
import app.dealer.ui.ProcurementOptionsCallback;
import app.dealer.ui2.StockListFragment;
import app.dealer.ui2.MyStockFragment;
import app.ui.password.IbbClient;
import app.ui.password.ToastCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import telvotia.mf.dealerapp.R;

public class ProcurementTabActivity extends AppCompatActivity implements View.OnClickListener, ResponseCallback {

    public TextView myTab;
    public TextView otherTab;
    public ImageView sortButton;
    public TextView dateText;
    public TextView locationText;
    public TextView makeText;
    public TextView modelText;

    /**
     * Set here only to "my" or "other". It is static, so it is shared by every instance of this
     * activity and read by showTabFragment.
     */
    public static String filterType="";
    public TextView toolbarTitle;
    /**
     * Holds the fragment last built by showTabFragment; tab clicks and onCreate use local
     * variables and leave it unchanged.
     */
    public Fragment targetFragment;
    /**
     * Static so resetSearch can reach it; each onCreate points it at the newest instance's view.
     */
    public static EditText searchEditText;
    public static CardView searchLayout;
    public static ImageView backButtonMain;

    public String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate: ");

        setContentView(R.layout.activity_stocklisting);
        getSharedPreferences("MFSetuApp", MODE_PRIVATE);
        // Clears the date range and the city, make and model picks, so every visit starts with no
        // filters.
        SessionPrefsKt.putSecureValue("from_date","");
        SessionPrefsKt.putSecureValue("to_date","");
        SessionPrefsKt.putSecureValue("proc_city","");
        SessionPrefsKt.putSecureValue("proc_make","");
        SessionPrefsKt.putSecureValue("proc_model","");


        sortButton = findViewById(R.id.toolbar_sort);
        searchLayout = findViewById(R.id.layout_invisible);
        searchEditText = findViewById(R.id.et_search);
        myTab = findViewById(R.id.tv_my);
        otherTab = findViewById(R.id.tv_other);
        toolbarTitle = findViewById(R.id.toolbar_title);
        backButtonMain = findViewById(R.id.iv_back_main);
        sortButton.setOnClickListener(this);
        toolbarTitle.setText(getResources().getString(R.string.tab_procurement));
        backButtonMain.setOnClickListener(this);
        myTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        // Default tab; the SessionHolder branches below can switch it to "other".
        filterType = "my";
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action is handled: the keyboard is hidden and the current tab's
                // fragment is rebuilt with the trimmed query.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (v != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    showTabFragment(ProcurementTabActivity.this,searchEditText.getText().toString().trim());
                }
                // Returning false leaves the event unconsumed, so the editor's own handling of the
                // action still runs.
                return false;
            }
        });

        // Set the default selected option
        Fragment defaultFragment = new MyStockFragment();

        // SessionHolder's value picks the starting tab once, and each recognised value is reset to
        // "" after use; "mfsetu-dealer-stocks" opens the "other" tab with an empty search. An
        // empty or unrecognised value shows MyStockFragment with the tab colours as laid out, and
        // an unrecognised value is left in place.
        if (SessionHolder.getInstance().value.equalsIgnoreCase("")) {
            replaceFragment(defaultFragment);

        } else if (SessionHolder.getInstance().value.equalsIgnoreCase("mfsetu-dealer-stocks")) {
            otherTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            myTab.setTextColor(getResources().getColor(R.color.black));
            filterType = "other";
            resetSearch();
            SessionHolder.getInstance().value = "";
            Fragment targetFragment = new StockListFragment("");
            replaceFragment(targetFragment);

        } else if (SessionHolder.getInstance().value.equalsIgnoreCase("mfsetu-dealer-stock")) {
            myTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            otherTab.setTextColor(getResources().getColor(R.color.black));
            filterType = "my";
            resetSearch();
            SessionHolder.getInstance().value = "";
            Fragment targetFragment = new MyStockFragment();
            replaceFragment(targetFragment);

        } else if (SessionHolder.getInstance().value.equalsIgnoreCase("mfsetu-lmsexe-stock")) {
            myTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            otherTab.setTextColor(getResources().getColor(R.color.black));
            filterType = "my";
            resetSearch();
            SessionHolder.getInstance().value = "";
            Fragment targetFragment = new MyStockFragment();
            replaceFragment(targetFragment);

        } else {
            replaceFragment(defaultFragment);
        }

    }
    /**
     * For the "my" tab the query is ignored because MyStockFragment is built without it. Any other
     * tab gets a StockListFragment with the query, so a search from the Go key filters only that
     * tab.
     */
    public static void showTabFragment(ProcurementTabActivity activity,String searchQuery) {

        if (filterType.equalsIgnoreCase("my")) {
            activity.targetFragment = new MyStockFragment();
        }else {
            activity.targetFragment = new StockListFragment(searchQuery);

        }
        // Add the target fragment to the container view
        Fragment targetFragment = activity.targetFragment;
        if (targetFragment != null) {
            activity.replaceFragment(targetFragment);
        }
    }
    /**
     * Swaps the fragment without a tag and without adding it to the back stack, so Back leaves the
     * activity instead of stepping through tabs. commit() applies the change later on the main
     * thread and throws IllegalStateException if called after the activity's state has been saved.
     */
    public final void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fl_main, fragment, null);
        fragmentTransaction.commit();

    }

    /**
     * Any exception is swallowed, for example from a null static view when no instance has
     * assigned them yet. A throw partway through skips the remaining steps.
     */
    public static void resetSearch() {
        try {
            if(searchEditText.getVisibility()==View.VISIBLE){
                searchEditText.setText("");
                searchEditText.setHint("Search by reg. no");
                searchEditText.clearFocus();

            }
            if(searchLayout.getVisibility() == View.VISIBLE){
                searchLayout.setVisibility(View.GONE);

            }
            if(backButtonMain.getVisibility()==View.GONE){
                backButtonMain.setVisibility(View.VISIBLE);

            }

        } catch (Exception ignored) {
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_main:
                finish();
                break;
            case R.id.tv_my:
                // The picked tab turns colorPrimary, filterType changes before resetSearch, and a
                // fresh fragment replaces the current one.
                myTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                otherTab.setTextColor(getResources().getColor(R.color.black));
                filterType = "my";
                resetSearch();
                Fragment myFragment = new MyStockFragment();
                replaceFragment(myFragment);

                break;
            case R.id.tv_other:
                otherTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                myTab.setTextColor(getResources().getColor(R.color.black));
                filterType = "other";
                resetSearch();
                // The search only reaches this tab, so its emptied card is shown here again.
                searchLayout.setVisibility(View.VISIBLE);
                // Opens with an empty query, as it does at start-up.
                Fragment otherFragment = new StockListFragment("");
                replaceFragment(otherFragment);

                break;
            case R.id.toolbar_sort:
                // Dialog Filter
                final Dialog filterDialog = new Dialog(ProcurementTabActivity.this);
                filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                filterDialog.getWindow().setGravity(Gravity.CENTER);
                filterDialog.setContentView(R.layout.procurement_filter);
                // Sized to fill the screen first, then given full width and a height that wraps
                // its content.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                Window window = filterDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(layoutParams);
                ImageView closeDialog = filterDialog.findViewById(R.id.iv_close);
                // These fields now point at this dialog's views. onResponse and fetchFilterOptions
                // read them, so those must run only after a filter dialog has been opened.
                dateText = filterDialog.findViewById(R.id.tv_toDate);
                locationText = filterDialog.findViewById(R.id.tv_Location);
                makeText = filterDialog.findViewById(R.id.tv_make);
                modelText = filterDialog.findViewById(R.id.tv_model);
                Button submitButton = filterDialog.findViewById(R.id.btn_submit);
                Button resetButton = filterDialog.findViewById(R.id.btn_clear);


                closeDialog.setOnClickListener(new ProcurementCloseListener(this,filterDialog));
                // The date line is filled only when from_date is non-empty and to_date parses as
                // yyyy-MM-dd.
                if (!SessionPrefsKt.getSecureValue("from_date").equalsIgnoreCase("") && !formatDate(SessionPrefsKt.getSecureValue("to_date")).equalsIgnoreCase("")) {
                    dateText.setText(formatDate(SessionPrefsKt.getSecureValue("from_date")) + " To " + formatDate(SessionPrefsKt.getSecureValue("to_date")));

                }

                dateText.setOnClickListener(new ProcurementTabFilterDateListener(this));
                resetButton.setOnClickListener(new ClearFiltersClickListener(this));
                // Shows the city, make and model last stored in secure prefs; each is "" until
                // something stores a pick.
                locationText.setText(SessionPrefsKt.getSecureValue("proc_city"));
                makeText.setText(SessionPrefsKt.getSecureValue("proc_make"));
                modelText.setText(SessionPrefsKt.getSecureValue("proc_model"));

                locationText.setOnClickListener(new CityPickClickListener(this));
                makeText.setOnClickListener(new MakePickClickListener(this));
                modelText.setOnClickListener(new ModelPickClickListener(this));
                submitButton.setOnClickListener(new ApplyFiltersClickListener(this,filterDialog));
                filterDialog.show();
                break;
            default:
                break;
        }
    }
    /**
     * Turns yyyy-MM-dd into a two-digit day, the month name abbreviated in the default locale, and
     * a four-digit year; input that does not parse gives "".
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



    /**
     * Requests the option list named by typeOfList. A "make" request also sends an empty search
     * key and page "1", a "model" request sends the make shown in the dialog, and any other type
     * sends only the common fields. The reply goes to ProcurementOptionsCallback wrapped in
     * ToastCallback.
     */
    public static void fetchFilterOptions(final ProcurementTabActivity activity, final String typeOfList){
        VehicleOrderRequest vehicleOrderRequest = new VehicleOrderRequest();
        vehicleOrderRequest.setForType(typeOfList);
        vehicleOrderRequest.setTag("app");
        vehicleOrderRequest.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        vehicleOrderRequest.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));

        if (typeOfList.equalsIgnoreCase("make")){
            vehicleOrderRequest.setSearchKey("");
            vehicleOrderRequest.setPageNumber("1");

        } else if (typeOfList.equalsIgnoreCase("model")) {
            // Reads the dialog's make field, so a make should be picked first or an empty make is
            // sent; before any filter dialog has been opened this field is null.
            vehicleOrderRequest.setMake(activity.makeText.getText().toString().trim());

        }
        ProgressHelper.showProgress(activity,"Loading...");

        ProcurementOptionsCallback procurementOptionsCallback=new ProcurementOptionsCallback(activity);
        // A new service instance is created from ApiClient.retrofit on every call.
        ApiClient.retrofit.create(IbbClient.IbbService.class).fetchIndex(vehicleOrderRequest).enqueue(new ToastCallback(procurementOptionsCallback,activity));

    }
    /**
     * Shows a full-screen list of the given options with a search box, titled "Select " plus type:
     * type "Make" gives the title "Select Make" and the hint "Search Make". The list goes to
     * ArrayAdapter as a raw List, so each item is shown by its toString. The text watcher gets the
     * same adapter the list view shows.
     */
    public static void showSelectionDialog(ProcurementTabActivity activity, List list,String type) {

        Dialog dialog = new Dialog(activity, R.style.full_screen_dialog);
        // The dialog fills the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_list_cymmvoc);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wmlp);
        ImageView dismissIV = dialog.findViewById(R.id.dialog_cancel_btn);
        ImageView backIV = dialog.findViewById(R.id.backicon);
        TextView titleText = dialog.findViewById(R.id.searchtittle);
        // The font is read from assets on every call; createFromAsset throws a RuntimeException if
        // the file is missing.
        Typeface face = Typeface.createFromAsset(activity.getAssets(), "Roboto-Regular.ttf");
        titleText.setTypeface(face);
        titleText.setText("Select " +type);

        backIV.setOnClickListener((new ProcurementDismissListener(activity,dialog)));

        dismissIV.setOnClickListener(new ProcurementDialogDismissListener(activity,dialog));
        EditText searchValue = (EditText) dialog.findViewById(R.id.alertdialog_edittext);
        searchValue.setTypeface(face);
        searchValue.setHint("Search " +type);
        ListView listView = (ListView) dialog.findViewById(R.id.alertdialog_Listview);
        listView.setChoiceMode(8);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener(new ProcurementItemClickListener(activity,type,dialog));
        searchValue.addTextChangedListener(new SearchTextWatcher(activity,dataAdapter));
        dialog.show();
    }
    @Override
    public void onResponse(String fromDate, String toDate, String cmd) {
        // Skipped only when both dates are empty. With cmd "filterDate" the range is written to
        // the dialog's date line and to secure prefs. Nothing is reloaded here; the next filter
        // dialog reads the stored range.
        if(!(fromDate.equals("") && toDate.equals(""))){
            if(cmd.equalsIgnoreCase("filterDate")){
                dateText.setText(formatDate(fromDate) + " To " + formatDate(toDate));
                SessionPrefsKt.putSecureValue("from_date",fromDate);
                SessionPrefsKt.putSecureValue("to_date",toDate);

            }


        }

    }
}
