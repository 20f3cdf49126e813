/*
 * Collects a used-vehicle stock listing from a dealer and posts it to the server, or, when started
 * with a "stockid" extra, first loads that stock for editing. Each picker field calls fetchData
 * with a lookup type, which posts an encrypted request handled by StockFilterCallback;
 * showSelectionDialog builds the full-screen searchable list used to pick an option. Dependent
 * fields are cleared when an upstream choice changes, so year, make, model and variant must be
 * picked in that order, and state before city. Image URLs are shared through the StockImageData
 * singleton, which StockImageUploadActivity fills and the toolbar back action resets.
 */
package telvotia.mf.dealerapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.core.AutoLogoutActivity;
import app.core.codec.CryptoHelper;
import app.model.dealer.CarStockDetails;
import app.dealer.ui.AddStockDialogDismissListener;
import app.dealer.ui.DismissDialogClickListener;
import app.dealer.ui.StockFilterCallback;
import app.dealer.ui.StockItemClickListener;
import app.dealer.ui.StockLookupCallback;
import app.dealer.ui.SearchTextWatcher;
import app.dealer.ui.StockSubmitCallback;
import app.core.model.SessionAccount;
import app.core.model.VehicleListingRequest;
import app.core.model.VehicleOrderRequest;
import app.core.network.ApiClient;
import app.core.data.StockImageData;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import java.util.List;

import telvotia.mf.dealerapp.R;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class AddStockActivity extends AutoLogoutActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public AppUtils cd;
    public Toolbar toolbar;
    /**
     * Only cb_mmfslChannel feeds the request, through isMmfslChannelChecked; cb_mmfsl is made
     * unclickable in onCreate, and cb_internet gets no listener.
     */
    public CheckBox cb_mmfsl, cb_mmfslChannel, cb_internet;
    public Button btn_addLead;
    public EditText et_kilometer, et_regNo, et_price;
    public TextView tv_channelName, tv_manufacturing, tv_make, tv_model, tv_variant, tv_owner, tv_color, tv_state, tv_city, tv_regYear, tv_upload;
    public List<String> optionNames;
    public List<CarStockDetails> stockDetailsList;
    /**
     * tagg is set to "manufacturing" or "regYear" just before a "year" lookup so
     * showSelectionDialog can title the shared year list, and every other picker resets it to
     * empty so the title falls back to the lookup type. stockId holds the "stockid" intent extra
     * and is null when none was passed.
     */
    public String tagg = "", stockId = "";
    /**
     * Written only by onCheckedChanged for cb_mmfslChannel, then sent as companyChannelPartner
     * "yes" or "no".
     */
    public boolean isMmfslChannelChecked = false;
    /**
     * Read and advanced only through incrementImageCount.
     */
    public int imagecount = 0;
    public String TAG = getClass().getSimpleName();


    @Override
    public void onClick(View view) {
        // Only the views registered with this listener in onCreate reach this switch.
        switch (view.getId()) {

            // Registration year and manufacture year share the "year" lookup, and tagg tells them
            // apart. The manufacture year must be picked first.
            case R.id.tv_stockregYear:
                if (tv_manufacturing.getText().toString().trim().equalsIgnoreCase(""))
                    Toast.makeText(AddStockActivity.this, "Please Select Manufactured Year", Toast.LENGTH_SHORT).show();
                else {
                    tagg = "regYear";
                    fetchData("year");
                }
                break;


            // A new manufacture year clears make, model, variant and registration year, because
            // the make lookup is filtered by the year (see fetchData) and the older picks may no
            // longer fit.
            case R.id.tv_manufacturing:
                tv_make.setText("");
                tv_model.setText("");
                tv_variant.setText("");
                tv_regYear.setText("");
                tagg = "manufacturing";
                fetchData("year");
                break;

            // City lists are fetched per state, so a new state clears the chosen city.
            case R.id.tv_state:
                tagg = "";
                tv_city.setText("");

                fetchData("state");
                break;

            case R.id.tv_city:
                tagg = "";
                // The "cityByState" lookup sends the state text, so an empty state is rejected
                // before any request is made.
                if (tv_state.getText().toString().trim().equalsIgnoreCase(""))
                    Toast.makeText(AddStockActivity.this, "Please Select State", Toast.LENGTH_SHORT).show();
                else {
                    fetchData("cityByState");
                }
                break;

            // Make needs the year because fetchData sends it. Picking a new make also clears model
            // and variant.
            case R.id.tv_make:
                tagg = "";
                if (tv_manufacturing.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Manufacturing Year", Toast.LENGTH_SHORT).show();
                else {
                    tv_model.setText("");
                    tv_variant.setText("");
                    fetchData("make");
                }
                break;

            // A new model list invalidates the chosen variant, so the variant is cleared before
            // the fetch.
            case R.id.tv_model:
                tagg = "";
                if (tv_make.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Make", Toast.LENGTH_SHORT).show();
                else {
                    tv_variant.setText("");
                    fetchData("model");
                }
                break;

            // The variant lookup sends both make and model, so both must be filled.
            case R.id.tv_variant:
                tagg = "";
                if (tv_make.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Make", Toast.LENGTH_SHORT).show();
                else if (tv_model.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Model", Toast.LENGTH_SHORT).show();
                else {
                    fetchData("variant");
                }
                break;

            case R.id.tv_owner:
                tagg = "";
                fetchData("owner");
                break;

            case R.id.tv_color:
                tagg = "";
                fetchData("color");
                break;

            case R.id.tv_imageUpload:

                // Request code 2 launches the image screen. onActivityResult then updates the
                // image count shown on tv_upload.
                Intent intent = new Intent(AddStockActivity.this, StockImageUploadActivity.class);
                startActivityForResult(intent, 2);
                break;

            // Each check shows a toast for the first empty field in form order and stops. The last
            // condition requires a non-empty registration plate image URL; without it the outer
            // else shows "Please Capture images".
            case R.id.btn_addLead:
                if (tv_manufacturing.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Manufacturing Year", Toast.LENGTH_SHORT).show();
                else if (tv_make.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Make", Toast.LENGTH_SHORT).show();
                else if (tv_model.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Model", Toast.LENGTH_SHORT).show();
                else if (tv_variant.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Variant", Toast.LENGTH_SHORT).show();
                else if (et_kilometer.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Enter Kilometer", Toast.LENGTH_SHORT).show();
                else if (tv_owner.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Owner", Toast.LENGTH_SHORT).show();
                else if (et_regNo.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Enter Vehicle Reg No.", Toast.LENGTH_SHORT).show();
                else if (tv_color.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Color", Toast.LENGTH_SHORT).show();
                else if (tv_state.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Registration State", Toast.LENGTH_SHORT).show();
                else if (tv_city.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select City", Toast.LENGTH_SHORT).show();
                else if (tv_regYear.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Select Reg Year", Toast.LENGTH_SHORT).show();
                else if (et_price.getText().toString().isEmpty())
                    Toast.makeText(AddStockActivity.this, "Please Enter Offer Price", Toast.LENGTH_SHORT).show();
                else if (!StockImageData.getInstance().registrationPlateUrl.equalsIgnoreCase(""))
                    if (cd.isNetworkAvailable(AddStockActivity.this)) {

                        // This point is reached only when every field is filled, a registration
                        // plate image exists and the network is available. Values are trimmed, and
                        // the user and track ids come from secure session storage.
                        VehicleListingRequest vehicleListingRequest = new VehicleListingRequest();
                        vehicleListingRequest.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
                        vehicleListingRequest.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
                        vehicleListingRequest.setYearOfManufacture(tv_manufacturing.getText().toString().trim());
                        vehicleListingRequest.setMake(tv_make.getText().toString().trim());
                        vehicleListingRequest.setModel(tv_model.getText().toString().trim());
                        vehicleListingRequest.setVariant(tv_variant.getText().toString().trim());
                        vehicleListingRequest.setKilometer(et_kilometer.getText().toString().trim());
                        vehicleListingRequest.setOwner(tv_owner.getText().toString().trim());
                        vehicleListingRequest.setRegisterNo(et_regNo.getText().toString().trim());
                        vehicleListingRequest.setColor(tv_color.getText().toString().trim());
                        vehicleListingRequest.setCityName(tv_city.getText().toString().trim());
                        vehicleListingRequest.setPrice(et_price.getText().toString().trim());
                        vehicleListingRequest.setYearOfRegistration(tv_regYear.getText().toString().trim());
                        // Sent as "yes" on every submit, whatever the state of cb_mmfsl.
                        vehicleListingRequest.setCompanyTeam("yes");
                        vehicleListingRequest.setStateName(tv_state.getText().toString().trim());

                        try {
                            if (isMmfslChannelChecked) {
                                vehicleListingRequest.setCompanyChannelPartner("yes");
                            } else {
                                vehicleListingRequest.setCompanyChannelPartner("no");
                            }
                        } catch (Exception e) {
                            vehicleListingRequest.setCompanyChannelPartner("no");
                        }
                        // Always "no"; cb_internet is not read.
                        vehicleListingRequest.setInternetPlatform("no");

                        // The image URLs are copied from the shared singleton. Only the
                        // registration plate was checked, so the other fields may be sent as empty
                        // strings.
                        vehicleListingRequest.setRegisterationPlate(StockImageData.getInstance().registrationPlateUrl);
                        vehicleListingRequest.setFrontView(StockImageData.getInstance().frontViewUrl);
                        vehicleListingRequest.setRearView(StockImageData.getInstance().rearViewUrl);
                        vehicleListingRequest.setLeftSide(StockImageData.getInstance().leftSideUrl);
                        vehicleListingRequest.setRightSide(StockImageData.getInstance().rightSideUrl);
                        vehicleListingRequest.setDashboard(StockImageData.getInstance().dashboardUrl);
                        vehicleListingRequest.setChassis(StockImageData.getInstance().chassisUrl);
                        vehicleListingRequest.setInterior(StockImageData.getInstance().interiorUrl);
                        vehicleListingRequest.setRc(StockImageData.getInstance().rcUrl);
                        vehicleListingRequest.setInsurance(StockImageData.getInstance().insuranceUrl);
                        vehicleListingRequest.setPollution(StockImageData.getInstance().pollutionUrl);
                        vehicleListingRequest.setOptionalImage(StockImageData.getInstance().optionalImageUrl);

                        try {
                            // An id is attached only in edit mode. When stockId is null,
                            // equalsIgnoreCase throws a NullPointerException, the catch swallows
                            // it, and the request goes out with no id.
                            if (!stockId.equalsIgnoreCase("")) {
                                vehicleListingRequest.setId(stockId);
                            }
                        } catch (Exception e) {

                        }

                        ProgressHelper.showProgress(AddStockActivity.this, "Loading...");
                        // Add and edit both post to the create_stock endpoint and differ only by
                        // the id. The request is encrypted by CryptoHelper and sent
                        // asynchronously, and StockSubmitCallback handles the reply.
                        Call<Object> call = ApiClient.service.postData(CryptoHelper.getEncryptedRequest(vehicleListingRequest), "api/dealer_app/create_stock");
                        call.enqueue(new StockSubmitCallback(AddStockActivity.this));
                    } else {
                        Toast.makeText(AddStockActivity.this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                    }
                else {
                    Toast.makeText(AddStockActivity.this, "Please Capture images", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        setContentView(R.layout.activity_add_stock);
        cd = new AppUtils(AddStockActivity.this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enabling home-as-up supplies the navigation icon that is tinted white just below.
        // Without it, getNavigationIcon would have nothing to tint.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));


        tv_channelName = (TextView) findViewById(R.id.tv_channelName);
        tv_manufacturing = (TextView) findViewById(R.id.tv_manufacturing);
        tv_make = (TextView) findViewById(R.id.tv_make);
        tv_model = (TextView) findViewById(R.id.tv_model);
        tv_variant = (TextView) findViewById(R.id.tv_variant);
        tv_owner = (TextView) findViewById(R.id.tv_owner);
        tv_color = (TextView) findViewById(R.id.tv_color);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_regYear = (TextView) findViewById(R.id.tv_stockregYear);
        tv_upload = (TextView) findViewById(R.id.tv_imageUpload);
        et_kilometer = (EditText) findViewById(R.id.et_kilometer);
        et_regNo = (EditText) findViewById(R.id.et_regNo);
        et_price = (EditText) findViewById(R.id.et_price);
        btn_addLead = (Button) findViewById(R.id.btn_addLead);
        cb_mmfsl = (CheckBox) findViewById(R.id.cb_mmfsl);
        cb_mmfslChannel = (CheckBox) findViewById(R.id.cb_mmfslChannel);
        cb_internet = (CheckBox) findViewById(R.id.cb_intenet);

        cb_mmfsl.setOnCheckedChangeListener(this);
        cb_mmfslChannel.setOnCheckedChangeListener(this);
        // The box can still be toggled in code, but the user cannot toggle it.
        cb_mmfsl.setClickable(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leaving through the toolbar clears every shared image URL and resets the count.
                // Otherwise the next form would start with this stock's images and pass the
                // registration-plate check.
                try {
                    StockImageData.getInstance().registrationPlateUrl = "";
                    StockImageData.getInstance().frontViewUrl = "";
                    StockImageData.getInstance().rearViewUrl = "";
                    StockImageData.getInstance().leftSideUrl = "";
                    StockImageData.getInstance().rightSideUrl = "";
                    StockImageData.getInstance().dashboardUrl = "";
                    StockImageData.getInstance().chassisUrl = "";
                    StockImageData.getInstance().interiorUrl = "";
                    StockImageData.getInstance().rcUrl = "";
                    StockImageData.getInstance().insuranceUrl = "";
                    StockImageData.getInstance().pollutionUrl = "";
                    StockImageData.getInstance().optionalImageUrl = "";
                    StockImageData.getInstance().imageCount = 0;
                } catch (Exception e) {

                }

                finish();
            }
        });

        // The state is prefilled from the session, but the city must still be picked.
        tv_state.setText(SessionPrefsKt.getSecureValue("state"));


        tv_make.setOnClickListener(this);
        tv_model.setOnClickListener(this);
        tv_variant.setOnClickListener(this);
        tv_owner.setOnClickListener(this);
        tv_color.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_regYear.setOnClickListener(this);
        tv_manufacturing.setOnClickListener(this);
        btn_addLead.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_channelName.setText(SessionPrefsKt.getSecureValue("user_fname"));

        try {
            // The label shows the count kept in the singleton, for example "Upload Vehicle Images
            // (3)" after three uploads.
            tv_upload.setText("Upload Vehicle Images (" + StockImageData.getInstance().imageCount + ")");
        } catch (Exception e) {

        }


        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, which the next block relies on.
        stockId = intent.getStringExtra("stockid");

        try {
            // A non-empty id switches to edit mode and loads the stock. An empty string takes the
            // else branch, and a null id throws inside the try, so both show "Add Stock".
            if (!stockId.equalsIgnoreCase("")) {
                getSupportActionBar().setTitle("Edit Stock");
                btn_addLead.setText("SUBMIT");
                if (cd.isNetworkAvailable(AddStockActivity.this)) {
                    // SessionAccount carries the track id, user id and stock id for the
                    // stock_details lookup, and StockLookupCallback handles the result.
                    SessionAccount myAccountRequest = new SessionAccount();
                    myAccountRequest.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
                    myAccountRequest.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
                    myAccountRequest.setId(stockId);


                    ProgressHelper.showProgress(AddStockActivity.this, "Loading...");
                    Call<Object> call = ApiClient.service.postData(CryptoHelper.getEncryptedRequest(myAccountRequest), "api/dealer_app/stock_details");
                    call.enqueue(new StockLookupCallback(AddStockActivity.this));
                } else {
                    AppUtils.showMessageDialog(AddStockActivity.this, getString(R.string.nointernet));
                }
            } else {
                getSupportActionBar().setTitle("Add Stock");
                btn_addLead.setText("Add Stock");
            }
        } catch (Exception es) {
            getSupportActionBar().setTitle("Add Stock");
            btn_addLead.setText("Add Stock");
        }


    }


    /**
     * Builds a VehicleOrderRequest for the given lookup type and adds only the parameters that
     * type depends on: "cityByState" sends the state; "make" sends the manufacture year and order
     * flag "1"; "model" sends the make; "variant" sends make and model. Types such as "year",
     * "state", "owner" and "color" carry only the common tag, track id and user id. The encrypted
     * request goes to api/Ibbapis/index and StockFilterCallback handles the reply. When offline,
     * only a toast is shown.
     */
    public final void fetchData(String type) {

        VehicleOrderRequest vehicleOrderRequest = new VehicleOrderRequest();
        vehicleOrderRequest.setForType(type);
        if (type.equalsIgnoreCase("cityByState")) {
            vehicleOrderRequest.setState(tv_state.getText().toString().trim());
        }

        if (type.equalsIgnoreCase("make")) {
            vehicleOrderRequest.setYear(tv_manufacturing.getText().toString().trim());
            vehicleOrderRequest.setOrderFlag("1");
        } else if (type.equalsIgnoreCase("model")) {
            vehicleOrderRequest.setMake(tv_make.getText().toString().trim());
        } else if (type.equalsIgnoreCase("variant")) {
            vehicleOrderRequest.setMake(tv_make.getText().toString().trim());
            vehicleOrderRequest.setModel(tv_model.getText().toString().trim());
        }

        vehicleOrderRequest.setTag("app");
        vehicleOrderRequest.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        vehicleOrderRequest.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));


        if (cd.isNetworkAvailable(AddStockActivity.this)) {
            ProgressHelper.showProgress(AddStockActivity.this, "Loading...");
            Call<Object> call = ApiClient.service.postData(CryptoHelper.getEncryptedRequest(vehicleOrderRequest), "api/Ibbapis/index");
            call.enqueue(new StockFilterCallback(AddStockActivity.this));
        } else {
            Toast.makeText(AddStockActivity.this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static, and takes the activity as a parameter so listener classes can reach its fields. The
     * title and hint come from tagg for the two year pickers, for example "Select Manufactured
     * Year", and from the type otherwise, for example type "make" gives "Select make" and "Search
     * make". Item clicks go to StockItemClickListener with the same type and dialog. The search
     * box's SearchTextWatcher gets the same adapter that backs the list.
     */
    public static void showSelectionDialog(AddStockActivity addStockActivity, List optionNames, String type) {

        final Dialog dialog = new Dialog(addStockActivity, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_list_cymmvoc);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The attributes are copied from the window so only width, height and gravity change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Gravity is set after the first setAttributes, so the second call is what applies it.
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.dialog_cancel_btn);
        ImageView backicon = (ImageView) dialog.findViewById(R.id.backicon);
        TextView seachtittle = (TextView) dialog.findViewById(R.id.searchtittle);

        // The back icon and the cancel button each get their own dismiss listener bound to this
        // dialog.
        backicon.setOnClickListener(new AddStockDialogDismissListener(addStockActivity, dialog));
        cancelButton.setOnClickListener(new DismissDialogClickListener(addStockActivity, dialog));
        EditText editText = (EditText) dialog.findViewById(R.id.alertdialog_edittext);
        String hint;
        if (addStockActivity.tagg.equalsIgnoreCase("manufacturing")) {
            seachtittle.setText("Select Manufactured Year");
            hint = "Search Manufactured Year";
        } else if (addStockActivity.tagg.equalsIgnoreCase("regYear")) {
            seachtittle.setText("Select Reg Year");
            hint = "Search Reg Year";
        } else {
            seachtittle.setText("Select " + type);
            hint = "Search " + type;
        }

        editText.setHint(hint);

        ListView listView = (ListView) dialog.findViewById(R.id.alertdialog_Listview);
        listView.setChoiceMode(8);
        ArrayAdapter adapter = new ArrayAdapter(addStockActivity, android.R.layout.simple_list_item_1, optionNames);
        listView.setAdapter(adapter);

        // status click
        listView.setOnItemClickListener(new StockItemClickListener(addStockActivity, type, dialog));
        // searchbar
        editText.addTextChangedListener(new SearchTextWatcher(addStockActivity, adapter));
        dialog.show();
    }

    // Returns the current count, then increments it
    public static int incrementImageCount(AddStockActivity addStockActivity) {
        // For example, with imagecount at 0 this returns 0 and leaves the field at 1.
        return addStockActivity.imagecount++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: ");
        // Branches on the result code, not the request code. Any returning activity that sets
        // result code 2 updates the label, for example ImgCount "4" gives "Upload Vehicle Images
        // (4)".
        switch (resultCode) {
            case 2:
                Bundle extras = data.getExtras();
                String imgCount = extras.getString("ImgCount");
                try {
                    tv_upload.setText("Upload Vehicle Images (" + imgCount + ")");
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes to cb_mmfsl are ignored here, so only the channel box affects the submitted
        // request.
        if (buttonView.getId() == R.id.cb_mmfslChannel) {
            isMmfslChannelChecked = isChecked;
        }
    }

}
