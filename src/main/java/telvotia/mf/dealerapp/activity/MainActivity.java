/*
 * Runs the main screen, where each drawer choice either puts a fragment into fl_main or starts
 * another activity. The toolbar title set along the way is the only state that the search, filter,
 * back and date-callback code checks to decide which screen is active. Toolbar views, the drawer
 * toggle, currentActivity and sessionStore sit in static fields so the static helpers resetSearch
 * and updateNotificationIcon can reach them, and they hold views only after onCreate has run.
 * Filter dialogs are built here, their buttons are handled by listener classes, and chosen dates
 * come back through onResponse, which writes them to the dialog's label and to the from_date and
 * to_date secure values. Each onResume posts a version check and, when needsRefresh is set,
 * reloads the lead list.
 */
package telvotia.mf.dealerapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.core.AutoLogoutActivity;
import app.callback.ResponseCallback;
import app.core.codec.CryptoHelper;
import app.dealer.ui2.AllLeadsFragment;
import app.dealer.ui2.ApplyDateFilterListener;
import app.dealer.ui2.ApplyFilterClickListener;
import app.dealer.ui2.ApplyMeetingFilterListener;
import app.dealer.ui2.BaseFragment;
import app.dealer.ui2.ClearDateFilterListener;
import app.dealer.ui2.ClearFiltersClickListener;
import app.dealer.ui2.ClearFiltersListener;
import app.dealer.ui2.DashboardFragment;
import app.dealer.ui2.DismissClickListener;
import app.dealer.ui2.DismissDialogListener;
import app.dealer.ui2.FilterDateClickListener;
import app.dealer.ui2.IbbPriceCheckFragment;
import app.dealer.ui2.MilanMeetingFragment;
import app.dealer.ui2.OpenDateFilterListener;
import app.dealer.ui2.OpenLeadsDateFilterListener;
import app.dealer.ui2.PlanningFragment;
import app.dealer.ui2.SpinnerSelectListener;
import app.core.model.AppVersionRequest;
import app.core.network.UnsafeApiClient;
import app.dealer.ui.UpdateCheckCallback;
import app.core.util.AppUtils;
import app.core.util.EncryptedPrefs;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import telvotia.mf.dealerapp.MyApplication;
import telvotia.mf.dealerapp.R;

public class MainActivity extends AutoLogoutActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ResponseCallback {

    public FloatingActionButton fab;
    /**
     * Static so resetSearch can switch the hamburger indicator back on after the search icon has
     * turned it off.
     */
    public static ActionBarDrawerToggle drawerToggle;
    public TextView termsView;
    public static TextView titleView, goView;
    public static ImageView searchIcon, filterIcon, backIcon, clearIcon, notificationIcon;
    public static CardView searchCard;
    public static EditText searchField;
    public static LinearLayout visibleLayout;
    /**
     * Checked and cleared in onResume, where true brings back the unfiltered All Leads screen.
     * onCreate starts it as false.
     */
    public static boolean needsRefresh;
    /**
     * Used by updateNotificationIcon to post icon changes onto the UI thread, and by the search
     * icon branch to read resources.
     */
    public static Activity currentActivity;
    /**
     * Created in onCreate, and again in showLogoutDialog when it is still null there, for example
     * if the dialog is opened from another activity before this one was created.
     */
    public static AppUtils sessionStore;

    /**
     * Asks for confirmation with a dialog that back or an outside touch cannot close
     * (setCancelable(false)), so only the two buttons end it.
     */
    public static void showLogoutDialog(final Activity activity) {
        AlertDialog.Builder builder;
        // From Lollipop on, the platform Material alert theme is used; older devices get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setCancelable(false);
        builder.setTitle("MFSetu App").setMessage("Are you sure you want to logout ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (sessionStore == null) {
                                sessionStore = new AppUtils(activity);
                            }
                            // commit writes the preferences synchronously, so they are already
                            // empty when the login screen starts. Any exception in this sequence
                            // is swallowed, which leaves the user on the current screen.
                            SharedPreferences.Editor editor = sessionStore.prefs.edit();
                            editor.clear();
                            editor.commit();

                            dialog.dismiss();
                            // Steps run in this order: local preferences are cleared, the remote
                            // logout is requested, the session is cleared, and only then does the
                            // login screen start.
                            SessionPrefsKt.logoutRemote("show");
                            SessionPrefsKt.clearSession();
                            Intent mainIntent = new Intent(activity, LoginActivityNew.class);
                            activity.startActivity(mainIntent);
                            // Finishing the given activity keeps back from returning to a
                            // logged-out screen.
                            activity.finish();
                        } catch (Exception ignored) {
                        }
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Swaps the single fragment in fl_main without adding to the back stack, so back never
     * restores an earlier fragment. commit only schedules the change; it does not run it at once.
     */
    public final void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_main, fragment, null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only with the drawer shut does it go to the
        // dispatcher's default handling.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * The drawer: screens that are fragments go into fl_main and take their menu title, which the
     * toolbar's search, filter and back handling branch on; the other entries start their
     * activity. The drawer closes after every choice.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        String title = item.getTitle().toString();
        boolean isScreen = true;
        // The search bar is cleared and hidden before any switch, so a query typed on one screen
        // never carries over to the next.
        resetSearch();
        if (id == R.id.nav_allleads) {
            // The flags are fab, search and filter in that order. All Leads is the only screen
            // with all three; Planning and Price Check show none.
            showScreen(title, AllLeadsFragment.newInstance(""), true, true, true);
        } else if (id == R.id.nav_dashboard) {
            showScreen(title, new DashboardFragment(), false, false, true);
        } else if (id == R.id.nav_planning) {
            showScreen(title, new PlanningFragment(), false, false, false);
        } else if (id == R.id.nav_milanmeeting) {
            showScreen(title, MilanMeetingFragment.newInstance("", ""), false, true, true);
        } else if (id == R.id.nav_pricecheck) {
            showScreen(title, new IbbPriceCheckFragment(), false, false, false);
        } else {
            isScreen = false;
            if (id == R.id.nav_mystock) {
                startActivity(new Intent(this, MyStockActivity.class));
            } else if (id == R.id.nav_procurement) {
                startActivity(new Intent(this, ProcurementTabActivity.class));
            } else if (id == R.id.nav_procurementleads) {
                startActivity(new Intent(this, ProcurementLeadsActivity.class).putExtra("title", title));
            } else if (id == R.id.nav_dealerinventory) {
                startActivity(new Intent(this, DealerInventryActivity.class).putExtra("title", title));
            } else if (id == R.id.nav_changepassword) {
                startActivity(new Intent(this, ChangePasswordActivity.class));
            } else if (id == R.id.nav_logout) {
                showLogoutDialog(this);
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Only the fragment screens stay checked in the drawer.
        return isScreen;
    }

    /**
     * Shows a drawer fragment under its title, with the fab, search and filter icons that screen
     * uses.
     */
    public final void showScreen(String title, Fragment fragment, boolean showFab, boolean showSearch, boolean showFilter) {
        // Both the custom title view and the action bar get the title, but only titleView is read
        // later to tell which screen is showing.
        titleView.setText(title);
        getSupportActionBar().setTitle(title);
        fab.setVisibility(showFab ? View.VISIBLE : View.GONE);
        searchIcon.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        filterIcon.setVisibility(showFilter ? View.VISIBLE : View.GONE);
        replaceFragment(fragment);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate: ");
        setContentView(R.layout.activity_main);
        // The static fields are filled here, before any view lookups. Before that point
        // resetSearch and updateNotificationIcon have no views and fall into their catch blocks.
        sessionStore = new AppUtils(this);
        needsRefresh = false;
        currentActivity = MainActivity.this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AddLeadActivity.class);
                startActivity(intent);
            }
        });
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        // syncState matches the hamburger icon to the drawer's current open or closed state right
        // after the toggle is attached.
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        fab.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_allleads));
        // The drawer header shows the user's name, mobile number and email, read from the secure
        // session values.
        View headerView = navigationView.getHeaderView(0);
        ((TextView) headerView.findViewById(R.id.tv_userName)).setText(SessionPrefsKt.getSecureValue("user_fname"));
        ((TextView) headerView.findViewById(R.id.tv_number)).setText(SessionPrefsKt.getSecureValue("user_mobile"));
        ((TextView) headerView.findViewById(R.id.tv_emailid)).setText(SessionPrefsKt.getSecureValue("email"));
        termsView = (TextView) navigationView.findViewById(R.id.tv_termsCondition);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        goView = (TextView) findViewById(R.id.tv_go);
        searchIcon = (ImageView) findViewById(R.id.toolbar_search);
        filterIcon = (ImageView) findViewById(R.id.toolbar_filter);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        clearIcon = (ImageView) findViewById(R.id.iv_close);
        notificationIcon = (ImageView) findViewById(R.id.toolbar_notification);
        searchCard = (CardView) findViewById(R.id.layout_invisible);
        searchField = (EditText) findViewById(R.id.et_search);
        visibleLayout = (LinearLayout) findViewById(R.id.layout_visible);
        // These clickable views all send their clicks to onClick, which tells them apart by view
        // id.
        goView.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        termsView.setOnClickListener(this);
        notificationIcon.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.menu_allleads));
        // The leadTab secure value is reset to empty each time this activity is created.
        SessionPrefsKt.putSecureValue("leadTab", "");
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's Go action hides the keyboard and runs the same search as
                // the Go button.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (v != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    performSearch(searchField.getText().toString().trim());
                }
                // Returning false lets the framework go on with its default handling of the editor
                // action.
                return false;
            }
        });
        // The first fragment is All Leads, which matches the title and the visible fab set just
        // above.
        replaceFragment(AllLeadsFragment.newInstance(""));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Most cases return straight away. Only the terms link and the notification icon break out
        // to the shared startActivity call at the end.
        switch (v.getId()) {
            case R.id.tv_go:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                performSearch(searchField.getText().toString().trim());
                return;
            case R.id.toolbar_search:
                // Opening search hides the drawer indicator, and the back icon or resetSearch
                // switches it on again.
                drawerToggle.setDrawerIndicatorEnabled(false);
                if (searchCard.getVisibility() == View.GONE) {
                    searchCard.setVisibility(View.VISIBLE);
                    try {
                        // The hint depends on the active screen: Milan Meeting gets a plain search
                        // hint, and every other screen gets the registration-number hint.
                        if (titleView.getText().toString().equalsIgnoreCase(currentActivity.getResources().getString(R.string.menu_milanmeeting))) {
                            searchField.setHint("Search");
                        } else {
                            searchField.setHint("Search by reg. no");
                        }
                    } catch (Resources.NotFoundException e) {
                        // ignore
                    }
                }
                return;
            case R.id.toolbar_filter:
                // The active screen, read from the title, picks the filter dialog. All Leads adds
                // a lead-status spinner to the date range.
                if (titleView.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.menu_allleads))) {
                    // The dialog's context is the activity reference that AllLeadsFragment keeps
                    // statically.
                    Dialog customDialog = new Dialog(AllLeadsFragment.activity);
                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.getWindow().setGravity(Gravity.CENTER);
                    customDialog.setContentView(R.layout.lead_filter_dialog);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = customDialog.getWindow();
                    Objects.requireNonNull(window);
                    layoutParams.copyFrom(window.getAttributes());
                    // The window first gets full-screen attributes, then WRAP_CONTENT height, so it
                    // ends full width and only as tall as its content.
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams);
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(layoutParams);
                    ImageView closeIcon = (ImageView) customDialog.findViewById(R.id.iv_close);
                    // The date label goes into AllLeadsFragment.filterLabel so that onResponse can
                    // later fill in the chosen range.
                    AllLeadsFragment.filterLabel = (TextView) customDialog.findViewById(R.id.tv_toDate);
                    Button submitButton = (Button) customDialog.findViewById(R.id.btn_submit);
                    Button clearButton = (Button) customDialog.findViewById(R.id.btn_clear);
                    Spinner selectSpinner = (Spinner) customDialog.findViewById(R.id.sp_leadstatus);
                    // Spinner index 0 is the "Select Lead Status" prompt, and the seven statuses
                    // follow at indexes 1 to 7.
                    selectSpinner.setAdapter(new ArrayAdapter(AllLeadsFragment.activity, R.layout.simple_spinner, new String[]{"Select Lead Status", "Open Lead", "Follow Up", "No Response", "In Process", "Cancelled", "DO Generated", "Converted Cases"}));
                    // leadStatus holds a number as text. An empty value leaves the prompt
                    // selected; otherwise index value minus one is chosen, so "3" selects index 2,
                    // "Follow Up".
                    if (!AllLeadsFragment.leadStatus.equalsIgnoreCase("")) {
                        selectSpinner.setSelection(Integer.parseInt(AllLeadsFragment.leadStatus) - 1);
                    }
                    selectSpinner.setOnItemSelectedListener(new SpinnerSelectListener(selectSpinner));
                    closeIcon.setOnClickListener(new DismissDialogListener(customDialog));
                    // The saved range appears on the label only when from_date is non-empty and
                    // to_date still formats to non-empty text.
                    if (!SessionPrefsKt.getSecureValue("from_date").equalsIgnoreCase("") && !AllLeadsFragment.formatDate(SessionPrefsKt.getSecureValue("to_date")).equalsIgnoreCase("")) {
                        AllLeadsFragment.filterLabel.setText(AllLeadsFragment.formatDate(SessionPrefsKt.getSecureValue("from_date")) + " To " + AllLeadsFragment.formatDate(SessionPrefsKt.getSecureValue("to_date")));
                    }
                    AllLeadsFragment.filterLabel.setOnClickListener(new OpenLeadsDateFilterListener());
                    clearButton.setOnClickListener(new ClearFiltersClickListener(selectSpinner));
                    submitButton.setOnClickListener(new ApplyFilterClickListener(customDialog, selectSpinner));
                    customDialog.show();
                    return;
                } else if (titleView.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.menu_dashboard))) {
                    // The Dashboard dialog uses the shared filter_dalog layout with only the date
                    // range. Its label is exposed through DashboardFragment.tvDate.
                    Dialog customDialog = new Dialog(DashboardFragment.activity);
                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.getWindow().setGravity(Gravity.CENTER);
                    customDialog.setContentView(R.layout.filter_dalog);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = customDialog.getWindow();
                    Objects.requireNonNull(window);
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams);
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(layoutParams);
                    ImageView closeIcon = (ImageView) customDialog.findViewById(R.id.iv_close);
                    DashboardFragment.tvDate = (TextView) customDialog.findViewById(R.id.tv_toDate);
                    Button submitButton = (Button) customDialog.findViewById(R.id.btn_submit);
                    Button clearButton = (Button) customDialog.findViewById(R.id.btn_clear);
                    closeIcon.setOnClickListener(new DismissDialogListener(customDialog));
                    if (!SessionPrefsKt.getSecureValue("from_date").equalsIgnoreCase("") && !DashboardFragment.formatDate(SessionPrefsKt.getSecureValue("to_date")).equalsIgnoreCase("")) {
                        DashboardFragment.tvDate.setText(DashboardFragment.formatDate(SessionPrefsKt.getSecureValue("from_date")) + " To " + DashboardFragment.formatDate(SessionPrefsKt.getSecureValue("to_date")));
                    }
                    DashboardFragment.tvDate.setOnClickListener(new OpenDateFilterListener());
                    clearButton.setOnClickListener(new ClearDateFilterListener());
                    submitButton.setOnClickListener(new ApplyDateFilterListener(customDialog));
                    customDialog.show();
                    return;
                } else if (titleView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.menu_milanmeeting))) {
                    // The Milan Meeting dialog reuses filter_dalog but has its own dismiss, clear
                    // and apply listener classes.
                    Dialog customDialog = new Dialog(MilanMeetingFragment.activity);
                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.getWindow().setGravity(Gravity.CENTER);
                    customDialog.setContentView(R.layout.filter_dalog);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = customDialog.getWindow();
                    Objects.requireNonNull(window);
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams);
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(layoutParams);
                    ImageView closeIcon = (ImageView) customDialog.findViewById(R.id.iv_close);
                    MilanMeetingFragment.headerView = (TextView) customDialog.findViewById(R.id.tv_toDate);
                    Button submitButton = (Button) customDialog.findViewById(R.id.btn_submit);
                    Button clearButton = (Button) customDialog.findViewById(R.id.btn_clear);
                    closeIcon.setOnClickListener(new DismissClickListener(customDialog));
                    // formatDmyDate reads the saved dates here because onResponse saves Milan
                    // Meeting dates after convertDate has turned them into dd-MM-yyyy.
                    if (!SessionPrefsKt.getSecureValue("from_date").equalsIgnoreCase("") && !MilanMeetingFragment.formatDmyDate(SessionPrefsKt.getSecureValue("to_date")).equalsIgnoreCase("")) {
                        MilanMeetingFragment.headerView.setText(MilanMeetingFragment.formatDmyDate(SessionPrefsKt.getSecureValue("from_date")) + " To " + MilanMeetingFragment.formatDmyDate(SessionPrefsKt.getSecureValue("to_date")));
                    }
                    MilanMeetingFragment.headerView.setOnClickListener(new FilterDateClickListener());
                    clearButton.setOnClickListener(new ClearFiltersListener());
                    submitButton.setOnClickListener(new ApplyMeetingFilterListener(customDialog));
                    customDialog.show();
                    return;
                } else {
                    // Screens other than these three get no filter dialog.
                    return;
                }
            case R.id.iv_close:
                // The close icon only empties the text. The search bar stays open and the fragment
                // is not reloaded.
                searchField.setText("");
                return;
            case R.id.iv_back:
                // Back from search hides the keyboard, closes the search bar and reloads the
                // current list with an empty query, which drops any search result shown.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                resetSearch();
                if (titleView.getText().toString().equalsIgnoreCase("All Leads")) {
                    replaceFragment(AllLeadsFragment.newInstance(""));
                } else if (titleView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.menu_milanmeeting))) {
                    replaceFragment(MilanMeetingFragment.newInstance("", ""));
                } else {
                    // On screens other than All Leads and Milan Meeting, back only closes the
                    // search bar.
                    return;
                }
                return;
            case R.id.tv_termsCondition:
                // The terms entry opens the policy page in whatever app handles ACTION_VIEW for
                // that URI.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lender.example/PrivacyPolicy.aspx"));
                break;
            case R.id.toolbar_notification:
                // mark notifications as read in the encrypted preferences
                String storedKey = "notification_status";
                String storedValue = "";
                String notificationValue = "false";
                EncryptedPrefs prefs = new EncryptedPrefs(MyApplication.context, true);
                if (prefs.encryptKeys) {
                    storedKey = prefs.encrypt("notification_status", prefs.keyCipher);
                }
                if (!notificationValue.equals("")) {
                    storedValue = prefs.encrypt(notificationValue, prefs.valueCipher);
                }
                // apply writes the change to disk in the background. The new value is already
                // visible in memory when updateNotificationIcon reads notification_status just
                // after.
                prefs.preferences.edit().putString(storedKey, storedValue).apply();
                updateNotificationIcon();
                intent = new Intent(this, NotificationActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Shows the badge bell when notification_status equals "true", ignoring case, and the plain
     * bell for anything else. The change is posted through runOnUiThread so it can be called from
     * any thread.
     */
    public static void updateNotificationIcon() {
        try {
            // Nothing happens until currentActivity has been set in onCreate. Any exception, such
            // as a missing icon view, is swallowed.
            if (currentActivity != null) {
                if (SessionPrefsKt.getSecureValue("notification_status").equalsIgnoreCase("true")) {
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notificationIcon.setImageResource(R.drawable.bell_notofication);
                        }
                    });
                    // The return stops the plain-bell update from also being posted.
                    return;
                }
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notificationIcon.setImageResource(R.drawable.bell);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A version check is posted on every resume while the network is up; without a
            // network, a toast is shown and no request is made.
            if (sessionStore.isNetworkAvailable(this)) {
                AppVersionRequest request = new AppVersionRequest();
                request.setAppName("mfsetu-app-android");
                request.setCurrentAppVersion("11");
                ProgressHelper.showProgress(MainActivity.this, "Loading...");
                // The request is encrypted by CryptoHelper and posted under the "version_check"
                // tag. Its reply goes to UpdateCheckCallback, which gets this activity.
                UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(request), "version_check").enqueue(new UpdateCheckCallback(MainActivity.this));
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
            }
            // needsRefresh resets the title and layout to All Leads and clears itself before
            // reloading, so one request triggers only one reload.
            if (needsRefresh) {
                if (visibleLayout.getVisibility() == View.GONE) {
                    visibleLayout.setVisibility(View.VISIBLE);
                }
                titleView.setText(getResources().getString(R.string.menu_allleads));
                needsRefresh = false;
                replaceFragment(AllLeadsFragment.newInstance(""));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the search bar, clears its text and hint, shows the normal toolbar and turns the
     * drawer indicator back on. It is static so it can be called without an instance, and the
     * catch covers calls made before onCreate has set the views.
     */
    public static void resetSearch() {
        try {
            if (searchField.getVisibility() == View.VISIBLE) {
                searchField.setText("");
                searchField.setHint("Search by reg. no");
                searchField.clearFocus();
            }
            if (searchCard.getVisibility() == View.VISIBLE) {
                searchCard.setVisibility(View.GONE);
            }
            if (visibleLayout.getVisibility() == View.GONE) {
                visibleLayout.setVisibility(View.VISIBLE);
            }
            drawerToggle.setDrawerIndicatorEnabled(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns yyyy-MM-dd text into dd-MM-yyyy. Text that fails to parse gives an empty string, as
     * does any null input the catch would swallow.
     */
    public final String convertDate(String inputDate) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date convertedDate = null;
        try {
            convertedDate = inputFormat.parse(inputDate);
        } catch (ParseException e) {
            // ignore
        }
        return convertedDate == null ? "" : outputFormat.format(convertedDate);
    }

    /**
     * Rebuilds the active list fragment with the query. All Leads takes the text alone, while
     * Milan Meeting also gets the mode "search". Other screens ignore the search.
     */
    public final void performSearch(String searchText) {
        try {
            BaseFragment fragment;
            if (titleView.getText().toString().equalsIgnoreCase("All Leads")) {
                fragment = AllLeadsFragment.newInstance(searchText);
            } else if (titleView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.menu_milanmeeting))) {
                fragment = MilanMeetingFragment.newInstance(searchText, "search");
            } else {
                return;
            }
            replaceFragment(fragment);
        } catch (Exception ignored) {
        }
    }

    /**
     * Takes the date range chosen in a filter dialog: status is the start, message is the end, and
     * only the "filterDate" section is handled.
     */
    @Override
    public void onResponse(String status, String message, String section) {
        try {
            // The update goes ahead when either date is non-empty, so one empty side still shows
            // next to the other.
            if ((!status.equals("") || !message.equals("")) && section.equalsIgnoreCase("filterDate")) {
                if (titleView.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.menu_allleads))) {
                    TextView view = AllLeadsFragment.filterLabel;
                    // A null label means that screen's filter dialog has not been built since the
                    // label field was last set, so nothing is written.
                    if (view == null) {
                        return;
                    }
                    view.setText(AllLeadsFragment.formatDate(status) + " To " + AllLeadsFragment.formatDate(message));
                } else if (titleView.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.menu_dashboard))) {
                    TextView view = DashboardFragment.tvDate;
                    if (view == null) {
                        return;
                    }
                    view.setText(DashboardFragment.formatDate(status) + " To " + DashboardFragment.formatDate(message));
                } else if (titleView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.menu_milanmeeting))) {
                    TextView view = MilanMeetingFragment.headerView;
                    if (view == null) {
                        return;
                    }
                    view.setText(MilanMeetingFragment.formatIsoDate(status) + " To " + MilanMeetingFragment.formatIsoDate(message));
                    // Milan Meeting saves its dates after convertDate and returns early, skipping
                    // the raw save used by the other two screens.
                    SessionPrefsKt.putSecureValue("from_date", convertDate(status));
                    SessionPrefsKt.putSecureValue("to_date", convertDate(message));
                    return;
                } else {
                    return;
                }
                // All Leads and Dashboard save the dates exactly as received. The filter dialogs
                // read them back through those fragments' formatDate.
                SessionPrefsKt.putSecureValue("from_date", status);
                SessionPrefsKt.putSecureValue("to_date", message);
            }
        } catch (Exception ignored) {
        }
    }
}
