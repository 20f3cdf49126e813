/*
 * Fills the stock details screen from the reply to a stock details request. The body is turned
 * back into JSON with Gson, decrypted and parsed as a CarStockListResponse. On success, the first
 * entry's fields fill the activity's text views, and the owner number gets an ordinal suffix. The
 * entry's non-empty image URLs become the array behind a new ImagePagerAdapter on the view pager.
 * A non-success status shows a short toast, and any decode or display error shows the API failure
 * dialog.
 */
package app.dealer.ui;

import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import app.core.codec.CryptoHelper;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.model.dealer.CarStockListResponse;

import java.util.ArrayList;
import java.util.Arrays;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.StockDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockDetailsCallback implements Callback<Object> {
    public final StockDetailsActivity activity;

    public StockDetailsCallback(StockDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        ProgressHelper.dismissProgress(activity);
        // The list and URL array are reset before parsing, so a reply that fails to decode leaves
        // an empty list and an empty image array rather than the previous car's data.
        activity.stockList = new ArrayList<>();
        activity.imageUrls = new String[]{};
        ArrayList<String> imgList = new ArrayList<>();
        try {
            String jsonResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body()));
            CarStockListResponse carDetailsResponse =
                    new Gson().fromJson(jsonResponse, CarStockListResponse.class);
            // The list is stored before the status is checked, so a non-success reply also
            // replaces it with whatever data it carried.
            activity.stockList = carDetailsResponse.getData();
            if (carDetailsResponse.getStatus().equalsIgnoreCase("success")) {
                // Only the first entry is shown. An empty list throws here, and the outer catch
                // shows the failure dialog. The prefix is the rupee sign.
                activity.price.setText("\u20b9 " + activity.stockList.get(0).getPrice());
                activity.make.setText(activity.stockList.get(0).getMake());
                // Model and variant are shown together, separated by a space, such as a model
                // "Swift" with variant "VXI" showing "Swift VXI".
                activity.model.setText(activity.stockList.get(0).getModel() + " " + activity.stockList.get(0).getVariant());
                activity.year.setText(activity.stockList.get(0).getYearOfRegistration());
                activity.km.setText(activity.stockList.get(0).getKilometer());
                activity.color.setText(activity.stockList.get(0).getColor());
                activity.city.setText(activity.stockList.get(0).getCityName());
                activity.carNo.setText(activity.stockList.get(0).getRegisterNo());
                activity.manufactureYear.setText(activity.stockList.get(0).getYearOfManufacture());
                // The owner view is only set when the owner value is present. A null owner leaves
                // the view's earlier text in place.
                if(activity.stockList.get(0).getOwner() != null){
                    // The suffix comes from the owner text. For example, "1" gives "st", "2" gives
                    // "nd", "3" gives "rd" and "6" gives "th". "0" gets no suffix, and non-numeric
                    // text makes parseInt throw, which is ignored, so the suffix stays empty.
                    String extension = "";
                    try {
                        if(activity.stockList.get(0).getOwner().equalsIgnoreCase("1")){
                            extension = "st";
                        }else if(activity.stockList.get(0).getOwner().equalsIgnoreCase("2")){
                            extension = "nd";
                        }else if(activity.stockList.get(0).getOwner().equalsIgnoreCase("3")){
                            extension = "rd";
                        }else if(Integer.parseInt(activity.stockList.get(0).getOwner()) >= 4){
                            extension = "th";
                        }
                    } catch (Exception ignored) {
                    }
                    // Html.fromHtml turns the sup tag into a superscript, so owner "2" shows as 2
                    // with a raised "nd", then " Owner".
                    activity.owner.setText(Html.fromHtml(activity.stockList.get(0).getOwner()
                            + "<sup>" + extension + "</sup> Owner"));
                }
                // Slider Images
                try {

                    // The slots are read in order 1 to 12, and null or empty URLs are skipped. For
                    // example, if URLs 1, 2 and 4 are set and URL 3 is null, the list has 3 images.
                    try {
                        // If any of these checks throws, the inner catch keeps the URLs already
                        // gathered, and the pager is still built from them.
                        if (activity.stockList.get(0).getRegisterationPlate() != null && !activity.stockList.get(0).getRegisterationPlate().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getRegisterationPlate());
                        }
                        if (activity.stockList.get(0).getFrontView() != null && !activity.stockList.get(0).getFrontView().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getFrontView());
                        }

                        if (activity.stockList.get(0).getRearView() != null && !activity.stockList.get(0).getRearView().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getRearView());
                        }
                        if (activity.stockList.get(0).getLeftSide() != null && !activity.stockList.get(0).getLeftSide().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getLeftSide());
                        }
                        if (activity.stockList.get(0).getRightSide() != null && !activity.stockList.get(0).getRightSide().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getRightSide());
                        }
                        if (activity.stockList.get(0).getDashboard() != null && !activity.stockList.get(0).getDashboard().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getDashboard());
                        }
                        if (activity.stockList.get(0).getChassis() != null && !activity.stockList.get(0).getChassis().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getChassis());
                        }
                        if (activity.stockList.get(0).getInterior() != null && !activity.stockList.get(0).getInterior().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getInterior());
                        }
                        if (activity.stockList.get(0).getRc() != null && !activity.stockList.get(0).getRc().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getRc());
                        }
                        if (activity.stockList.get(0).getInsurance() != null && !activity.stockList.get(0).getInsurance().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getInsurance());
                        }
                        if (activity.stockList.get(0).getPollution() != null && !activity.stockList.get(0).getPollution().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getPollution());
                        }
                        if (activity.stockList.get(0).getOptionalImage() != null && !activity.stockList.get(0).getOptionalImage().equalsIgnoreCase("")) {
                            imgList.add(activity.stockList.get(0).getOptionalImage());
                        }
                    } catch (Exception ignored) {}


                    // toArray returns Object[], so Arrays.copyOf with String[].class makes the
                    // String array the adapter needs.
                    Object[] temp = imgList.toArray();
                    activity.imageUrls = Arrays.copyOf(temp, temp.length, String[].class);
                    // The counter starts on the first image. For example, three gathered URLs show
                    // "Images : 1/3".
                    activity.imageCount.setText("Images : 1/" + imgList.size());

                    // A new adapter on each reply replaces any pages from an earlier load.
                    ImagePagerAdapter adapter = new ImagePagerAdapter(activity, activity.imageUrls);
                    activity.viewPager.setAdapter(adapter);
                } catch (Exception e) {
                    // A pager error is only logged. The text fields set above stay filled.
                    Log.i(activity.tag, "Exception: "+e.getMessage());
                }
            } else{
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i(activity.tag, "Exception: "+e.getMessage());
            // This also covers an empty data list, a null status and failed decryption.
            AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
