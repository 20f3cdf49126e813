/*
 * Fills AddStockActivity's form from a stock-details lookup. The progress indicator is dismissed
 * and stockDetailsList reset first. The body is then decrypted and parsed as CarStockListResponse,
 * its status code goes to handleAuthError, and its data replaces the list. On a "success" status,
 * the first entry fills the views and checkboxes, and each non-empty image URL is stored in the
 * shared StockImageData and counted for the upload label. Other statuses show a toast, while
 * exceptions and failed calls show the api_failure dialog.
 */
package app.dealer.ui;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.data.StockImageData;
import app.model.dealer.CarStockListResponse;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import java.util.ArrayList;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.AddStockActivity;

public class StockLookupCallback implements retrofit2.Callback<Object> {

    public final AddStockActivity activity;

    public StockLookupCallback(AddStockActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {
        ProgressHelper.dismissProgress(activity);
        // If an exception is thrown before the assignment below, the list stays empty instead of
        // keeping older results.
        activity.stockDetailsList = new ArrayList<>();
        try {
            // response.body() is turned back into JSON text with Gson so it can be passed to
            // decryptResponse and parsed again as CarStockListResponse.
            String resStr = new Gson().toJson(response.body());
            resStr = CryptoHelper.decryptResponse(resStr);
            CarStockListResponse listResponse =
                    new Gson().fromJson(resStr, CarStockListResponse.class);
            // This runs before the success test, so non-success replies also pass through
            // handleAuthError.
            SessionPrefsKt.handleAuthError(listResponse.getStatusCode());
            // The list is replaced before the status check, so a non-success reply still stores
            // whatever data it carries, possibly null.
            activity.stockDetailsList = listResponse.getData();
            if (listResponse.getStatus().equalsIgnoreCase("success")) {

                // Only entry 0 is read, and an empty data list makes get(0) throw, which the catch
                // turns into the failure dialog.
                activity.et_price.setText(String.valueOf(activity.stockDetailsList.get(0).getPrice()));
                activity.tv_make.setText(activity.stockDetailsList.get(0).getMake());
                activity.tv_model.setText(activity.stockDetailsList.get(0).getModel());
                activity.tv_variant.setText(activity.stockDetailsList.get(0).getVariant());
                activity.tv_regYear.setText(activity.stockDetailsList.get(0).getYearOfRegistration());
                activity.tv_manufacturing.setText(activity.stockDetailsList.get(0).getYearOfManufacture());
                activity.et_kilometer.setText(activity.stockDetailsList.get(0).getKilometer());
                activity.tv_color.setText(activity.stockDetailsList.get(0).getColor());
                activity.tv_city.setText(activity.stockDetailsList.get(0).getCityName());
                activity.tv_state.setText(activity.stockDetailsList.get(0).getStateName());
                activity.et_regNo.setText(activity.stockDetailsList.get(0).getRegisterNo());
                // Owner is the only value checked for null, and the empty-string prefix turns
                // whatever getOwner returns into text.
                if (activity.stockDetailsList.get(0).getOwner() != null)
                    activity.tv_owner.setText("" + activity.stockDetailsList.get(0).getOwner());

                // The checkboxes are only ever set to checked here, so any value other than "yes"
                // leaves them as they were; a null value throws.
                if (activity.stockDetailsList.get(0).getFinancierChannelPartner().equalsIgnoreCase("yes")) {
                    activity.cb_mmfslChannel.setChecked(true);
                }
                if (activity.stockDetailsList.get(0).getInternetPlatform().equalsIgnoreCase("yes")) {
                    activity.cb_internet.setChecked(true);
                }
                // Each non-empty image URL is stored and advances the image counter
                if (!activity.stockDetailsList.get(0).getRegisterationPlate().equalsIgnoreCase("")) {
                    // The URL goes into the StockImageData singleton, so it stays visible to any
                    // code that calls getInstance after this callback ends.
                    StockImageData.getInstance().registrationPlateUrl = activity.stockDetailsList.get(0).getRegisterationPlate();
                    // One increment per stored URL, and the count is not reset here. With front,
                    // rear and RC set and the other nine empty, imagecount rises by 3 from its
                    // current value.
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getFrontView().equalsIgnoreCase("")) {
                    StockImageData.getInstance().frontViewUrl = activity.stockDetailsList.get(0).getFrontView();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getRearView().equalsIgnoreCase("")) {
                    StockImageData.getInstance().rearViewUrl = activity.stockDetailsList.get(0).getRearView();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getLeftSide().equalsIgnoreCase("")) {
                    StockImageData.getInstance().leftSideUrl = activity.stockDetailsList.get(0).getLeftSide();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getRightSide().equalsIgnoreCase("")) {
                    StockImageData.getInstance().rightSideUrl = activity.stockDetailsList.get(0).getRightSide();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getDashboard().equalsIgnoreCase("")) {
                    StockImageData.getInstance().dashboardUrl = activity.stockDetailsList.get(0).getDashboard();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getChassis().equalsIgnoreCase("")) {
                    StockImageData.getInstance().chassisUrl = activity.stockDetailsList.get(0).getChassis();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getInterior().equalsIgnoreCase("")) {
                    StockImageData.getInstance().interiorUrl = activity.stockDetailsList.get(0).getInterior();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getRc().equalsIgnoreCase("")) {
                    StockImageData.getInstance().rcUrl = activity.stockDetailsList.get(0).getRc();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getInsurance().equalsIgnoreCase("")) {
                    StockImageData.getInstance().insuranceUrl = activity.stockDetailsList.get(0).getInsurance();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getPollution().equalsIgnoreCase("")) {
                    StockImageData.getInstance().pollutionUrl = activity.stockDetailsList.get(0).getPollution();
                    AddStockActivity.incrementImageCount(activity);
                }
                if (!activity.stockDetailsList.get(0).getOptionalImage().equalsIgnoreCase("")) {
                    StockImageData.getInstance().optionalImageUrl = activity.stockDetailsList.get(0).getOptionalImage();
                    AddStockActivity.incrementImageCount(activity);
                }
                // The label shows imagecount as it stands after the incrementImageCount calls above.
                activity.tv_upload.setText("Upload Vehicle Images (" + activity.imagecount + ")");
            } else {
                // A non-success reply gets a generic toast rather than the server message, and the
                // form fields are left untouched.
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A failure partway through filling leaves the fields already set with their new
            // values.
            Log.e(activity.TAG , "Exception: "+e.getLocalizedMessage());
            AppUtils.showMessageDialog(activity,activity.getResources().getString(R.string.api_failure));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Object> call, Throwable t) {
        // Unlike onResponse, a failed call leaves stockDetailsList as it was.
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity,activity.getResources().getString(R.string.api_failure));
    }
}
