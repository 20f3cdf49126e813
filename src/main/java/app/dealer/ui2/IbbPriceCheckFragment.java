/*
 * Lets a dealer pick a vehicle's year, month, make, model, variant, city, color and owner from
 * lists fetched from the server, type a kilometer reading, and post the whole set as one encrypted
 * price request. Each selector tap goes through onClick, which checks that the fields the choice
 * depends on are filled, clears any choices that a new one makes stale, and calls requestOptions
 * with a type string. requestOptions posts to the same endpoint as the price check but hands the
 * reply to CarFilterCallback, and showSelectionDialog is the static helper that presents a
 * searchable list of choices. The month is sent from selectedMonthNumber, not read back from the
 * month view, so that field and the views' texts together hold the state every request is built
 * from.
 */
package app.dealer.ui2;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.core.codec.CryptoHelper;
import app.core.model.VehicleFilterRequest;
import app.core.model.VehicleOrderRequest;
import app.core.network.ApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.dealer.ui.SearchTextWatcher;
import telvotia.mf.dealerapp.R;

public class IbbPriceCheckFragment extends BaseFragment implements View.OnClickListener {

    public String logTag = IbbPriceCheckFragment.class.getSimpleName();
    /**
     * Created in onCreateView, so the network checks in onClick rely on the view having been built
     * first.
     */
    public AppUtils connectionHelper;
    public Button checkButton;
    public TextView yearView, monthView, makeView, modelView, variantView, cityView,
            colorView, ownerView;
    public EditText kilometerEdit;
    /**
     * Month value sent to the server instead of monthView's text; it starts empty and this class
     * only reads it.
     */
    public String selectedMonthNumber = "";
    public List<String> options;

    /**
     * Builds and shows a full-screen list dialog for one selector. The items fill a one-line
     * ArrayAdapter, typing in the search box goes to SearchTextWatcher with that adapter, and a
     * tap on a row goes to FilterItemClickListener together with headerText and the dialog.
     * headerText also sets the labels, e.g. "Make" gives the title "Select Make" and the hint
     * "Search Make". The back and cancel icons each get their own listener holding the fragment
     * and the dialog.
     */
    public static void showSelectionDialog(final IbbPriceCheckFragment fragment, List<String> items, final String headerText) {

        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_list_cymmvoc);
        // Copies the window's current attributes before overriding size and gravity, so the other
        // attributes the theme set are kept when they are written back through setAttributes.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        final ImageView dialogCancelButton = dialog.findViewById(R.id.dialog_cancel_btn);
        final ImageView back = dialog.findViewById(R.id.backicon);
        final TextView titleView = dialog.findViewById(R.id.searchtittle);
        back.setOnClickListener(new CloseDialogListener(fragment, dialog));
        dialogCancelButton.setOnClickListener(new CancelDialogListener(fragment, dialog));
        final EditText editText = dialog.findViewById(R.id.alertdialog_edittext);
        titleView.setText("Select " + headerText);
        editText.setHint("Search " + headerText);
        final ListView listView = dialog.findViewById(R.id.alertdialog_Listview);
        listView.setChoiceMode(8);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new FilterItemClickListener(fragment, headerText, dialog));
        // The watcher gets the same adapter the list shows, so search filtering acts on the rows
        // on screen.
        editText.addTextChangedListener(new SearchTextWatcher(fragment, arrayAdapter));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(logTag, "onCreateView: ");
        // Inflates the form, binds the kilometer field and the selector views, and routes clicks
        // on the check button and all eight selectors through onClick. The kilometer field is
        // typed in, so it gets no click handler.
        View view = inflater.inflate(R.layout.fragment_ibbprice_check, container, false);
        connectionHelper = new AppUtils(getActivity());
        checkButton = view.findViewById(R.id.btn_checkIbb);
        kilometerEdit = view.findViewById(R.id.et_kilometer);
        yearView = view.findViewById(R.id.tv_manufacturing);
        monthView = view.findViewById(R.id.tv_manufacturingMonth);
        makeView = view.findViewById(R.id.tv_make);
        modelView = view.findViewById(R.id.tv_model);
        variantView = view.findViewById(R.id.tv_variant);
        cityView = view.findViewById(R.id.tv_city);
        colorView = view.findViewById(R.id.tv_color);
        ownerView = view.findViewById(R.id.tv_owner);
        checkButton.setOnClickListener(this);
        yearView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        makeView.setOnClickListener(this);
        modelView.setOnClickListener(this);
        variantView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        colorView.setOnClickListener(this);
        ownerView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // msg is the missing-model prompt shared by the variant case and the check case; the check
        // case sets it again to the same text.
        String msg = "Please Select Model";
        // Each selector case passes a type string to requestOptions. The year, city, color and
        // owner cases check the network first. The month, make, model and variant cases check
        // instead that the fields they depend on are filled.
        switch (v.getId()) {
            case R.id.tv_manufacturing:
                // A new year makes every later choice stale, so all seven other selector texts are
                // cleared before the year list is requested; the typed kilometer value is kept.
                monthView.setText("");
                makeView.setText("");
                modelView.setText("");
                variantView.setText("");
                cityView.setText("");
                colorView.setText("");
                ownerView.setText("");
                if (connectionHelper.isNetworkAvailable(getActivity())) {
                    requestOptions("year");
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_manufacturingMonth:
                // Month needs a year, because requestOptions sends the year with a month request.
                if (!yearView.getText().toString().isEmpty()) {
                    requestOptions("month");
                } else
                    Toast.makeText(getActivity(), "Please Select Manufacturing Year", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_make:
                if (!monthView.getText().toString().isEmpty()) {
                    // A new make invalidates the model and variant chosen for the old one; the
                    // year, month, city, color and owner choices are kept.
                    modelView.setText("");
                    variantView.setText("");
                    requestOptions("make");
                } else
                    Toast.makeText(getActivity(), "Please Select Manufacturing Month", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_model:
                if (!makeView.getText().toString().isEmpty()) {
                    // Only the variant depends on the model, so it alone is cleared.
                    variantView.setText("");
                    requestOptions("model");
                } else
                    Toast.makeText(getActivity(), "Please Select Make", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_variant:
                // Make is checked before model, so when both are empty the make prompt is shown.
                if (!makeView.getText().toString().isEmpty()) {
                    if (!modelView.getText().toString().isEmpty()) {
                        requestOptions("variant");
                    } else
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), "Please Select Make", Toast.LENGTH_SHORT).show();
                break;
            // City, color and owner do not depend on other selections, so only the network is
            // checked.
            case R.id.tv_city:
                if (connectionHelper.isNetworkAvailable(getActivity())) {
                    requestOptions("city");
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_color:
                if (connectionHelper.isNetworkAvailable(getActivity())) {
                    requestOptions("color");
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_owner:
                if (connectionHelper.isNetworkAvailable(getActivity())) {
                    requestOptions("owner");
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_checkIbb:
                // Fields are checked in form order, from year through kilometer, and only the
                // first empty one is reported. For example, with year and month set but make
                // empty, the user sees "Please Select Make" and nothing is sent.
                if (connectionHelper.isNetworkAvailable(getActivity())) {
                    msg = "Please Select Model";
                    if (!yearView.getText().toString().isEmpty()) {
                        if (!monthView.getText().toString().isEmpty()) {
                            if (!makeView.getText().toString().isEmpty()) {
                                if (!modelView.getText().toString().isEmpty()) {
                                    if (!variantView.getText().toString().isEmpty()) {
                                        if (!cityView.getText().toString().isEmpty()) {
                                            if (!colorView.getText().toString().isEmpty()) {
                                                if (!ownerView.getText().toString().isEmpty()) {
                                                    if (!kilometerEdit.getText().toString().isEmpty()) {
                                                        // Filled from the trimmed view texts, with forType
                                                        // "comprehensivePrice" where requestOptions puts a
                                                        // selector type, although both post to the same
                                                        // endpoint.
                                                        VehicleFilterRequest request = new VehicleFilterRequest();
                                                        request.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
                                                        request.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
                                                        request.setForType("comprehensivePrice");
                                                        request.setTag("app");
                                                        request.setYear(yearView.getText().toString().trim());
                                                        // Month is sent from selectedMonthNumber, not from
                                                        // monthView's text.
                                                        request.setMonth(selectedMonthNumber);
                                                        request.setMake(makeView.getText().toString().trim());
                                                        request.setModel(modelView.getText().toString().trim());
                                                        request.setVariant(variantView.getText().toString().trim());
                                                        request.setLocation(cityView.getText().toString().trim());
                                                        request.setColor(colorView.getText().toString().trim());
                                                        request.setOwner(ownerView.getText().toString().trim());
                                                        request.setKilometer(kilometerEdit.getText().toString().trim());
                                                        // The progress dialog opened here is not closed in
                                                        // this class; the reply goes to PriceRangeCallback
                                                        // with this fragment.
                                                        ProgressHelper.showProgress(getActivity(), "Loading...");
                                                        ApiClient.service.postData(CryptoHelper.getEncryptedRequest(request), "api/Ibbapis/index").enqueue(new PriceRangeCallback(this));
                                                    } else
                                                        Toast.makeText(getActivity(), "Please Enter Kilometer", Toast.LENGTH_SHORT).show();
                                                } else
                                                    Toast.makeText(getActivity(), "Please Select Owner", Toast.LENGTH_SHORT).show();
                                            } else
                                                Toast.makeText(getActivity(), "Please Select Color", Toast.LENGTH_SHORT).show();
                                        } else
                                            Toast.makeText(getActivity(), "Please Select City", Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(getActivity(), "Please Select Variant", Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(), "Please Select Make", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getActivity(), "Please Select Manufactured Month", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), "Please Select Manufactured Year", Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Posts an encrypted list request for one selector and hands the reply to CarFilterCallback
     * with this fragment. Only the selections the requested list depends on are added. Month sends
     * the year. Make sends the year, selectedMonthNumber and order flag "1". Model sends the make,
     * year and month. Variant sends year, month, make and model. Any other type, such as year,
     * city, color or owner, carries only the type plus the shared tag, track ID and user ID.
     * forType is compared ignoring case, so "Make" takes the same branch as "make".
     */
    public final void requestOptions(String forType) {
        VehicleOrderRequest request = new VehicleOrderRequest();
        request.setForType(forType);
        if (forType.equalsIgnoreCase("month")) {
            request.setYear(yearView.getText().toString().trim());
        } else if (forType.equalsIgnoreCase("make")) {
            request.setYear(yearView.getText().toString().trim());
            request.setMonth(selectedMonthNumber);
            request.setOrderFlag("1");
        } else if (forType.equalsIgnoreCase("model")) {
            request.setMake(makeView.getText().toString().trim());
            request.setYear(yearView.getText().toString().trim());
            request.setMonth(selectedMonthNumber);
        } else if (forType.equalsIgnoreCase("variant")) {
            request.setYear(yearView.getText().toString().trim());
            request.setMonth(selectedMonthNumber);
            request.setMake(makeView.getText().toString().trim());
            request.setModel(modelView.getText().toString().trim());
        }
        request.setTag("app");
        request.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
        request.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
        // Progress is shown before the call is queued; closing it is left to the callback.
        ProgressHelper.showProgress(getActivity(), "Loading...");
        ApiClient.service.postData(CryptoHelper.getEncryptedRequest(request), "api/Ibbapis/index").enqueue(new CarFilterCallback(this));
    }

}
