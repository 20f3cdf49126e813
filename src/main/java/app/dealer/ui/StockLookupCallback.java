package app.dealer.ui;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.dealer.core.data.VehicleImageStore;
import app.model.dealer.CarStockListResponse;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import java.util.ArrayList;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.AddStockActivity;

/**
 * Fills the add-stock form from the first vehicle of a stock lookup response and counts the image
 * URLs it already has.
 */
public class StockLookupCallback implements l.f_2<Object> {

    public final AddStockActivity activity;

    public StockLookupCallback(AddStockActivity activity) { this.activity = activity; }

    @Override
    public void b(l.d_2<Object> call, l.a0<Object> response) {
        // The progress indicator is dismissed before parsing, so it goes away on every path,
        // including the catch below.
        ProgressHelper.dismissProgress(activity);
        // Reset first, so a failed parse leaves an empty list rather than the vehicles from the
        // previous lookup.
        activity.vehicleList = new ArrayList<>();
        try {
            // response.b is turned back into JSON text with Gson so it can be passed to
            // decryptResponse and parsed again as CarStockListResponse.
            String resStr = new Gson().toJson((Object) response.b);
            resStr = CryptoHelper.decryptResponse(resStr);
            CarStockListResponse listResponse =
                    new Gson().fromJson(resStr, CarStockListResponse.class);
            // The status code goes to the session auth-error handler before the status text is
            // checked.
            SessionPrefsKt.handleAuthError(listResponse.getStatusCode());
            activity.vehicleList = listResponse.getData();
            if (listResponse.getStatus().equalsIgnoreCase("success")) {

                // Only the first vehicle is used. An empty or null data list, or a null field read
                // with equalsIgnoreCase below, throws and ends in the catch, which shows the
                // api_failure dialog.
                activity.priceInput.setText(String.valueOf(activity.vehicleList.get(0).getPrice()));
                activity.makeLabel.setText(activity.vehicleList.get(0).getMake());
                activity.modelLabel.setText(activity.vehicleList.get(0).getModel());
                activity.variantLabel.setText(activity.vehicleList.get(0).getVariant());
                activity.regYearLabel.setText(activity.vehicleList.get(0).getRegYear());
                activity.manufacturingLabel.setText(activity.vehicleList.get(0).getManufacturingYear());
                activity.kilometerInput.setText(activity.vehicleList.get(0).getKilometer());
                activity.colorLabel.setText(activity.vehicleList.get(0).getColor());
                activity.cityLabel.setText(activity.vehicleList.get(0).getCity());
                activity.stateLabel.setText(activity.vehicleList.get(0).getState());
                activity.regNoInput.setText(activity.vehicleList.get(0).getRegNo());
                // Owner is the only field checked for null. Joining it with "" turns its value
                // into text.
                if (activity.vehicleList.get(0).getOwner() != null)
                    activity.ownerLabel.setText("" + activity.vehicleList.get(0).getOwner());

                // These checkboxes are only ever set to checked here.
                if (activity.vehicleList.get(0).getFinanceChannel().equalsIgnoreCase("yes")) {
                    activity.financeChannelCheckBox.setChecked(true);
                }
                if (activity.vehicleList.get(0).getInternet().equalsIgnoreCase("yes")) {
                    activity.internetCheckBox.setChecked(true);
                }
                // Each non-empty image URL is stored and advances the image counter
                if (!activity.vehicleList.get(0).getImageUrl1().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl1 = activity.vehicleList.get(0).getImageUrl1();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl2().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl2 = activity.vehicleList.get(0).getImageUrl2();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl3().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl3 = activity.vehicleList.get(0).getImageUrl3();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl4().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl4 = activity.vehicleList.get(0).getImageUrl4();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl5().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl5 = activity.vehicleList.get(0).getImageUrl5();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl6().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl6 = activity.vehicleList.get(0).getImageUrl6();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl7().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl7 = activity.vehicleList.get(0).getImageUrl7();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl8().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl8 = activity.vehicleList.get(0).getImageUrl8();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl9().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl9 = activity.vehicleList.get(0).getImageUrl9();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl11().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl11 = activity.vehicleList.get(0).getImageUrl11();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl12().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl12 = activity.vehicleList.get(0).getImageUrl12();
                    AddStockActivity.nextImageSlot(activity);
                }
                if (!activity.vehicleList.get(0).getImageUrl13().equalsIgnoreCase("")) {
                    VehicleImageStore.getInstance().imageUrl13 = activity.vehicleList.get(0).getImageUrl13();
                    AddStockActivity.nextImageSlot(activity);
                }
                // The label shows imageCount as it stands after the nextImageSlot calls above.
                activity.imageUploadLabel.setText("Upload Vehicle Images (" + activity.imageCount + ")");
            } else {
                // A non-success status shows a generic toast and sets none of the fields above.
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parse or field failure is logged with the activity's tag and reported with the
            // same api_failure message as a transport failure.
            Log.e(activity.logTag , "Exception: "+e.getLocalizedMessage());
            AppUtils.showMessageDialog(activity,activity.getResources().getString(R.string.api_failure));
        }
    }

    @Override
    public void a(l.d_2<Object> call, Throwable t) {
        // Transport failure: the progress indicator is closed and the api_failure dialog is shown.
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity,activity.getResources().getString(R.string.api_failure));
    }
}
