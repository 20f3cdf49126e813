/*
 * Lets a dealer create a walk-in lead: onCreate binds the form, prefilled with the saved branch,
 * city and state when a branch is stored, and sends every tap on the pickers and the submit button
 * to onClick. Each picker posts a request through CryptoHelper.getEncryptedRequest and hands the
 * reply to a callback object built with this activity. Vehicle lookups go through
 * loadDropdownOptions to one endpoint, while state, city and branch lists each use their own
 * dealer endpoint. Picks follow two chains, make then model then variant and state then city then
 * branch, and choosing an earlier link clears the later ones. Submit checks the required fields in
 * a fixed order and then posts a LeadRequest.
 */
package telvotia.mf.dealerapp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.core.AutoLogoutActivity;
import app.core.codec.CryptoHelper;
import app.core.model.CityRequest;
import app.core.model.LeadRequest;
import app.core.model.StateRequest;
import app.core.model.UserRequest;
import app.core.model.VehicleOrderRequest;
import app.core.network.ApiClient;
import app.core.network.UnsafeApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.dealer.ui.AddLeadCallback;
import app.dealer.ui.AddLeadCancelListener;
import app.dealer.ui.AddLeadDialogDismissListener;
import app.dealer.ui.BranchCityCallback;
import app.dealer.ui.BranchListCallback;
import app.dealer.ui.FieldChoiceListener;
import app.dealer.ui.LookupCallback;
import app.dealer.ui.LookupItemClickListener;
import app.dealer.ui.SearchTextWatcher;
import app.dealer.ui.StateListCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import telvotia.mf.dealerapp.R;

/**
 * The activity is its own click listener for the submit button and all eight picker views, so a
 * single switch on the view id in onClick decides what each tap does.
 */
public class AddLeadActivity extends AutoLogoutActivity implements View.OnClickListener {
    /**
     * getSimpleName is taken from the runtime class, so this holds "AddLeadActivity" here and a
     * subclass's own name if one is used.
     */
    public String logTag = getClass().getSimpleName();
    @SuppressLint("StaticFieldLeak")
    public Toolbar toolbar;
    public AppUtils networkChecker;
    public Button addLeadButton;
    public EditText nameInput, mobileInput, regNoInput, remarksInput;
    public TextView locationView, financeView, makeView, modelView, variantView,
            stateView, cityView, branchView;
    /**
     * Starts empty and is overwritten only at submit when the finance label matches one of its two
     * known texts, so a value set once stays in later submits from the same screen.
     */
    public String financeType = "";
    /**
     * These collections are public, like the other fields, so any object holding this activity,
     * such as the callbacks built with this, can read and replace them.
     */
    public ArrayList<String> stateNames;
    public HashMap<String, String> branchCodes;
    public HashMap<String, String> stateIds;
    /**
     * Both start empty; in this class they are filled only from the saved session in onCreate.
     * stateId is sent when the city list is requested, and branchCode is sent with the lead.
     */
    public String stateId = "", branchCode = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // super.onCreate must run first so the base activity is set up before the layout is
        // inflated and the views are looked up.
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate: ");
        setContentView(R.layout.activity_add_lead);
        networkChecker = new AppUtils(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // This runs after home-as-up is enabled, which is what gives the toolbar a navigation icon
        // to tint white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setTitle("Add Lead");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        addLeadButton = findViewById(R.id.btn_addLead);
        nameInput = findViewById(R.id.et_Name);
        mobileInput = findViewById(R.id.et_MobileNumber);
        makeView = findViewById(R.id.tv_make);
        regNoInput = findViewById(R.id.et_regNo);
        remarksInput = findViewById(R.id.et_remarks);
        modelView = findViewById(R.id.tv_model);
        variantView = findViewById(R.id.tv_variant);
        locationView = findViewById(R.id.tv_Location);
        financeView = findViewById(R.id.tv_finance);
        stateView = findViewById(R.id.tv_state);
        cityView = findViewById(R.id.tv_statebycity);
        branchView = findViewById(R.id.tv_branch);

        //branch by preference
        if (!SessionPrefsKt.getSecureValue("branch").equalsIgnoreCase("")) {
            branchView.setText(SessionPrefsKt.getSecureValue("branch"));

            branchCode = SessionPrefsKt.getSecureValue("branch_code");
            cityView.setText(SessionPrefsKt.getSecureValue("city"));
            stateView.setText(SessionPrefsKt.getSecureValue("state"));
            stateId = SessionPrefsKt.getSecureValue("state_id");

        }
        // The same listener is attached to all nine views; onClick tells them apart by view id.
        addLeadButton.setOnClickListener(this);
        financeView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        variantView.setOnClickListener(this);
        modelView.setOnClickListener(this);
        makeView.setOnClickListener(this);
        stateView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        branchView.setOnClickListener(this);


        // Being offline here only shows a message and does not block the screen. Each later
        // request checks the network again before sending.
        if (!networkChecker.isNetworkAvailable(this)) {
            AppUtils.showMessageDialog(this, getResources().getString(R.string.nointernet));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves like the system back action instead of navigating
                // to a parent screen.
                onBackPressed();
            }

        });

    }

    // full-screen searchable list for picking one of the given values
    public static void showSelectionDialog(AddLeadActivity activity, List list, String title) {
        // Static, with the activity passed in, so callers outside this instance's methods can open
        // the picker. The full_screen_dialog style and the window settings below make the dialog
        // fill the whole screen.
        Dialog dialog = new Dialog(activity, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_list_cymmvoc);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // setLayout sets the size first; the attributes are then copied, and width and height are
        // set to MATCH_PARENT again before being written back, so both calls end with a
        // full-screen window.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        ImageView cancelButton = dialog.findViewById(R.id.dialog_cancel_btn);
        ImageView backIcon = dialog.findViewById(R.id.backicon);
        ((TextView) dialog.findViewById(R.id.searchtittle)).setText("Select " + title);
        // The back icon and the cancel button get different listener classes, though both are
        // given the same activity and dialog.
        backIcon.setOnClickListener(new AddLeadDialogDismissListener(activity, dialog));
        cancelButton.setOnClickListener(new AddLeadCancelListener(activity, dialog));
        EditText searchInput = dialog.findViewById(R.id.alertdialog_edittext);
        try {
            // The picker titled "Branch City" gets the hint "Search City"; any other title gives
            // "Search " plus the title, such as "Search Make". A null title throws in
            // equalsIgnoreCase, the catch swallows it, and no hint is set.
            searchInput.setHint(title.equalsIgnoreCase("Branch City") ? "Search City" : "Search " + title);
        } catch (Exception ignored) {
        }
        ListView listView = dialog.findViewById(R.id.alertdialog_Listview);
        listView.setChoiceMode(8);
        // The raw list is shown with the platform's single-line item layout, so each entry appears
        // as its toString text.
        ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);
        // The item listener gets the title and the dialog, while the search watcher gets the same
        // adapter the list shows, so typed text acts on the rows shown here.
        listView.setOnItemClickListener(new LookupItemClickListener(activity, title, dialog));
        searchInput.addTextChangedListener(new SearchTextWatcher(activity, adapter));
        dialog.show();
    }

    //api call for dropdown(make,model,variant,city)
    void loadDropdownOptions(final String forType) {

        // Every lookup type shares the tag "app" and the session's track id and dealer id; only
        // the fields chosen below change with forType.
        VehicleOrderRequest body = new VehicleOrderRequest();
        body.setForType(forType);
        body.setTag("app");
        body.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        body.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));

        // forType is compared ignoring case. "make" sends an empty year and order flag "1";
        // "model" sends the make shown; "variant" sends make and model. Any other type, such as
        // "city", sends only the shared fields.
        if (forType.equalsIgnoreCase("make")) {
            body.setYear("");
            body.setOrderFlag("1");
        } else if (forType.equalsIgnoreCase("model")) {
            // Make and model are read from the on-screen text views, so they must be picked before
            // the later lookups. onClick checks this before asking for a model or variant.
            body.setMake(makeView.getText().toString().trim());
        } else if (forType.equalsIgnoreCase("variant")) {
            body.setMake(makeView.getText().toString().trim());
            body.setModel(modelView.getText().toString().trim());
        }

        // The progress indicator is shown only when a request is actually sent; offline, only a
        // short toast appears and nothing is posted.
        if (networkChecker.isNetworkAvailable(this)) {
            ProgressHelper.showProgress(this, "Loading...");
            // Vehicle and city lookups use ApiClient with the "api/Ibbapis/index" path, unlike the
            // state, city-by-state and branch lists and the submit, which use UnsafeApiClient.
            ApiClient.service.postData(CryptoHelper.getEncryptedRequest(body), "api/Ibbapis/index")
                    .enqueue(new LookupCallback(this));
        } else {
            Toast.makeText(this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.tv_make):
                // Picking a new make clears model and variant before the list loads, so an old
                // model or variant is never paired with a different make.
                modelView.setText("");
                variantView.setText("");
                loadDropdownOptions("make");
                break;

            case (R.id.tv_model):
                // A model needs a make; when one is set, the variant is cleared because it belongs
                // to the previous model.
                if (!makeView.getText().toString().isEmpty()) {
                    variantView.setText("");
                    loadDropdownOptions("model");
                } else
                    Toast.makeText(this, "Please Select Make", Toast.LENGTH_SHORT).show();
                break;

            case (R.id.tv_Location):
                // The customer city picker has no preconditions and clears nothing, since it is
                // not part of either chain.
                loadDropdownOptions("city");


                break;
            case (R.id.tv_branch):
                // A branch list needs both state and city, checked in that order, so with both
                // empty the user is told about the state first. The request sends only the city
                // text, not the state.
                if (stateView.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please Select State", Toast.LENGTH_SHORT).show();
                } else {
                    if (cityView.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Please Select City", Toast.LENGTH_SHORT).show();
                    } else {
                        if (networkChecker.isNetworkAvailable(this)) {

                            CityRequest body = new CityRequest();
                            body.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
                            body.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
                            body.setCity(cityView.getText().toString().trim());

                            ProgressHelper.showProgress(this, "Loading...");
                            UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(body), "api/dealer_app/get_branch_by_city")
                                    .enqueue(new BranchListCallback(this));
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            case (R.id.tv_statebycity):
                // Only the state is checked here; the branch is cleared before the network check,
                // so it is emptied even when the request cannot be sent.
                if (stateView.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please Select State", Toast.LENGTH_SHORT).show();
                } else {
                    branchView.setText("");
                    if (networkChecker.isNetworkAvailable(this)) {

                        StateRequest body = new StateRequest();
                        body.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
                        body.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
                        // The state is identified by the stateId field, not by the text shown in
                        // stateView, so the id and the label must be kept in step by whatever sets
                        // them.
                        body.setStateId(stateId);

                        ProgressHelper.showProgress(this, "Loading...");
                        UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(body), "api/dealer_app/get_city_by_state")
                                .enqueue(new BranchCityCallback(this));
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case (R.id.tv_state):
                // Choosing a state clears both branch and city first, whether or not the network
                // is up, since both depend on the state.
                branchView.setText("");
                cityView.setText("");
                if (networkChecker.isNetworkAvailable(this)) {

                    // The state list request carries only the session's track id and dealer id.
                    UserRequest body = new UserRequest();
                    body.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
                    body.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));

                    ProgressHelper.showProgress(this, "Loading...");
                    UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(body), "api/dealer_app/get_states")
                            .enqueue(new StateListCallback(this));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }

                break;
            case (R.id.tv_variant):
                // A variant needs both make and model, checked in that order; unlike tv_make and
                // tv_model, this tap clears nothing.
                if (makeView.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please Select Make", Toast.LENGTH_SHORT).show();
                } else {
                    if (modelView.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Please Select Model", Toast.LENGTH_SHORT).show();
                    } else {
                        loadDropdownOptions("variant");
                    }
                }
                break;

            case (R.id.tv_finance):
                // The listener gets the same array, so the picked index maps back to one of these
                // labels. Submit compares against these exact strings.
                final String[] Finance = {"Used Car Purchase", "Refinance"};
                AlertDialog.Builder builderDialogue = new AlertDialog.Builder(this);
                builderDialogue.setTitle("Finance Type");
                // FieldChoiceListener receives the "Finance Type" title along with the array, so
                // the choice is handled by a separate class rather than written here.
                builderDialogue.setItems(Finance, new FieldChoiceListener(this, "Finance Type", Finance));
                builderDialogue.show();
                break;


            case (R.id.btn_addLead):
                // Checks stop at the first failure, with one toast each, in this order: network,
                // name, mobile empty, mobile length, customer city, branch, make, model, variant,
                // registration number. Remarks and finance type are optional, and state and city
                // are not checked directly.
                if (!networkChecker.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                } else {
                    if (nameInput.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mobileInput.getText().toString().isEmpty()) {
                            Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                        } else {
                            // Length is counted on the untrimmed text, so "9876543210" passes
                            // while nine characters, or ten digits plus a trailing space, are
                            // rejected.
                            if (mobileInput.getText().toString().length() != 10) {
                                Toast.makeText(this, "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                            } else {
                                        if (locationView.getText().toString().isEmpty()) {
                                            Toast.makeText(this, "Please Select Customer City", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // A branch restored from the saved session counts as
                                            // selected, so this check can pass without the user
                                            // opening any picker.
                                            if (branchView.getText().toString().isEmpty()) {
                                                Toast.makeText(this, "Please Select Branch", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (makeView.getText().toString().isEmpty()) {
                                                    Toast.makeText(this, "Please Enter Make", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    if (modelView.getText().toString().isEmpty()) {
                                                        Toast.makeText(this, "Please Enter Model", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        if (variantView.getText().toString().isEmpty()) {
                                                            Toast.makeText(this, "Please Enter Variant", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            if (regNoInput.getText().toString().isEmpty()) {
                                                                Toast.makeText(this, "Please Enter Reg. No", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                    // The first-contacted date uses the device's default
                                                                    // time zone and locale, giving a two-digit day, a
                                                                    // short month name and a four-digit year, while the
                                                                    // time sent below is fixed to GMT+5:30.
                                                                    Date currentTime = Calendar.getInstance().getTime();
                                                                    SimpleDateFormat sfd = new SimpleDateFormat("dd-MMM-yyyy");
                                                                    String currentDateTime = sfd.format(currentTime);
                                                                    // These labels must match the Finance array of the
                                                                    // tv_finance case exactly, because equals is
                                                                    // case-sensitive. Finance is not a required field:
                                                                    // if neither label is shown, financeType keeps its
                                                                    // earlier value, which starts as "".
                                                                    if (financeView.getText().toString().equals("Used Car Purchase")) {
                                                                        financeType = "used car";
                                                                    } else if (financeView.getText().toString().equals("Refinance")) {
                                                                        financeType = "refinance";
                                                                    }

                                                                    // Each text field is trimmed before sending, so
                                                                    // surrounding spaces in name, mobile, vehicle
                                                                    // details, remarks or branch never reach the
                                                                    // request.
                                                                    LeadRequest body = new LeadRequest();
                                                                    body.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
                                                                    body.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
                                                                    body.setCustomerName(nameInput.getText().toString().trim());
                                                                    body.setCustomerMobile(mobileInput.getText().toString().trim());
                                                                    // The city field of the request receives the
                                                                    // customer city text exactly as displayed.
                                                                    body.setCityId(locationView.getText().toString().trim());
                                                                    body.setMake(makeView.getText().toString().trim());
                                                                    body.setModel(modelView.getText().toString().trim());
                                                                    body.setVariant(variantView.getText().toString().trim());
                                                                    body.setVehRegNo(regNoInput.getText().toString().trim());
                                                                    body.setGivenFor(financeType);
                                                                    // Lead type is always "0" and the SIM field always
                                                                    // "NA" for leads made on this screen.
                                                                    body.setLeadFor("0");
                                                                    body.setCcRemark(remarksInput.getText().toString().trim());
                                                                    body.setBranch(branchView.getText().toString().trim());
                                                                    // branchCode is the field restored in onCreate, not
                                                                    // read from any view, so it can differ from the
                                                                    // branch text sent just above.
                                                                    body.setBranchCode(branchCode);
                                                                    // The lead time is always taken in GMT+5:30,
                                                                    // whatever the device zone is, as a 12-hour hour
                                                                    // with the AM/PM marker, so 2:05 in the
                                                                    // afternoon there is sent as "02:05 PM".
                                                                    Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30")).getTime();
                                                                    SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
                                                                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                                                                    String formattedTime = formatter.format(date);
                                                                    body.setMobtime(formattedTime);
                                                                    body.setSimno("NA");
                                                                    body.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
                                                                    body.setFirstContactedDate(currentDateTime);
                                                                    // The track id is set a second time with the same
                                                                    // session value just above; the request then goes to
                                                                    // the create_walkin path, and AddLeadCallback
                                                                    // handles the reply with this activity.
                                                                    ProgressHelper.showProgress(this, "Loading...");
                                                                    UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(body), "api/dealer_app/create_walkin")
                                                                            .enqueue(new AddLeadCallback(this));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }


                            }
                        }
                    }
                }

                break;
        }
    }

}
