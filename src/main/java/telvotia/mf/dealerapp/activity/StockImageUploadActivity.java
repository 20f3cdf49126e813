/*
 * Lets the user photograph up to twelve vehicle image slots and upload them in one encrypted
 * request. Tapping a slot launches the camera with the slot number as request code.
 * onActivityResult decodes a downscaled bitmap from the camera's file, shows it, and stores it as
 * a base64 JPEG data URI in that slot's field. The upload button needs at least one capture on
 * this screen and a plate image, which may be a newly taken photo or one already stored in the
 * StockImageData singleton. It sends only the newly captured slots, writes the returned URLs back
 * into the singleton and finishes with result code 2 and the count of stored images.
 */
package telvotia.mf.dealerapp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.core.AutoLogoutActivity;
import app.core.codec.CryptoHelper;
import app.core.data.StockImageData;
import app.core.network.ApiClient;
import app.core.util.AppUtils;
import app.core.util.ConfigHolder;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;

import org.json.JSONObject;

/**
 * Reads and writes the StockImageData singleton, so URLs uploaded here survive this screen and are
 * reloaded as previews the next time it opens.
 */
public class StockImageUploadActivity extends AutoLogoutActivity implements View.OnClickListener
{

    /**
     * Slots in order are plate, front, rear, left, right, dashboard, chassis, interior, rc,
     * insurance, pollution and optional; each view's number is the request code used for it in
     * onClick and onActivityResult.
     */
    public ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,imageView9,imageView10,imageView11,imageView12;
    /**
     * Set by captureImage before the camera starts and read by onActivityResult, which checks its
     * length to tell whether the camera wrote anything.
     */
    public File photoFile;
    public Button uploadButton;
    /**
     * Content URI for photoFile that the camera writes through; decodeScaledBitmap later reads the
     * photo back through this URI.
     */
    public Uri photoUri;
    public AppUtils connectionChecker;
    /**
     * Each slot string is empty until a photo is taken on this screen, then holds a
     * "data:image/jpg;base64," URI. Only non-empty slots are sent and looked up in the response.
     * registrationPlateBase64 also takes the stored plate URL in onCreate, so it gates the upload
     * even when the plate was uploaded earlier. sessionId suffixes every request and response key.
     */
    public String registrationPlateImage = "", frontViewImage = "", rearViewImage = "", leftSideImage = "", rightSideImage = "",
            dashboardImage = "", chassisImage = "", interiorImage = "", rcImage = "", insuranceImage = "", pollutionImage = "",
            optionalImage = "",registrationPlateBase64 = "",sessionId;
    public Toolbar toolbar;
    /**
     * Starts at 0 for each screen instance and is filled only by the success callback, which
     * counts all stored URLs.
     */
    public int imageCount = 0;
    /**
     * Stays false until a camera result with a non-empty file arrives; while false, the upload
     * button does nothing and shows no message.
     */
    public boolean hasCapturedImage = false;
    public String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        setContentView(R.layout.stockimageupload);
        connectionChecker = new AppUtils(this);
        // A screen rebuilt while the camera app was open gets back the file the camera writes to.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setTitle("Vehicle Images");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Leaves without calling setResult, so the caller receives RESULT_CANCELED and no
                // image count.
                finish();
            }
        });


        uploadButton = (Button) findViewById(R.id.btn_uploadimage);
        imageView1 = (ImageView) findViewById(R.id.iv_img1);
        imageView2 = (ImageView) findViewById(R.id.iv_img2);
        imageView3 = (ImageView) findViewById(R.id.iv_img3);
        imageView4 = (ImageView) findViewById(R.id.iv_img4);
        imageView5 = (ImageView) findViewById(R.id.iv_img5);
        imageView6 = (ImageView) findViewById(R.id.iv_img6);
        imageView7 = (ImageView) findViewById(R.id.iv_img7);
        imageView8 = (ImageView) findViewById(R.id.iv_img8);
        imageView9 = (ImageView) findViewById(R.id.iv_img9);
        imageView10 = (ImageView) findViewById(R.id.iv_img10);
        imageView11 = (ImageView) findViewById(R.id.iv_img11);
        imageView12 = (ImageView) findViewById(R.id.iv_img12);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        imageView7.setOnClickListener(this);
        imageView8.setOnClickListener(this);
        imageView9.setOnClickListener(this);
        imageView10.setOnClickListener(this);
        imageView11.setOnClickListener(this);
        imageView12.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        // Seconds since the epoch as text; for example, 1234567 ms gives "1234", so the front view
        // is sent and read back under "front_view1234".
        sessionId = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        // A previously stored plate URL counts as a plate image for the upload check. The other
        // stored URLs are only shown, and their data strings stay empty, so those slots are not
        // resent.
        if (!StockImageData.getInstance().registrationPlateUrl.equalsIgnoreCase("")) {
            registrationPlateBase64 = StockImageData.getInstance().registrationPlateUrl;
            loadImage(StockImageData.getInstance().registrationPlateUrl, imageView1);
        }
        if (!StockImageData.getInstance().frontViewUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().frontViewUrl, imageView2);
        if (!StockImageData.getInstance().rearViewUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().rearViewUrl, imageView3);
        if (!StockImageData.getInstance().leftSideUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().leftSideUrl, imageView4);
        if (!StockImageData.getInstance().rightSideUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().rightSideUrl, imageView5);
        if (!StockImageData.getInstance().dashboardUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().dashboardUrl, imageView6);
        if (!StockImageData.getInstance().chassisUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().chassisUrl, imageView7);
        if (!StockImageData.getInstance().interiorUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().interiorUrl, imageView8);
        if (!StockImageData.getInstance().rcUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().rcUrl, imageView9);
        if (!StockImageData.getInstance().insuranceUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().insuranceUrl, imageView10);
        if (!StockImageData.getInstance().pollutionUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().pollutionUrl, imageView11);
        if (!StockImageData.getInstance().optionalImageUrl.equalsIgnoreCase(""))
            loadImage(StockImageData.getInstance().optionalImageUrl, imageView12);

        // Any capture from an earlier visit does not count; a new photo must be taken before the
        // upload button acts.
        hasCapturedImage = false;
        //get permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Runtime permissions are requested only on API 23 and later, under request code 0,
            // which onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Index 0 is the CAMERA grant, because it is the first permission in the array requested
        // in onCreate. The grant value is only read into a local.
        if (requestCode == 0)
        {
            if (grantResults.length > 0)
            {
                int cameraPremission = grantResults[0];
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each image view starts a capture whose request code equals its slot number, and
        // onActivityResult uses that code to choose the field and view to fill.
        switch (v.getId())
        {
            case R.id.iv_img1:
                captureImage(1);
                break;
            case R.id.iv_img2:
                captureImage(2);
                break;
            case R.id.iv_img3:
                captureImage(3);
                break;
            case R.id.iv_img4:
                captureImage(4);
                break;
            case R.id.iv_img5:
                captureImage(5);
                break;
            case R.id.iv_img6:
                captureImage(6);
                break;
            case R.id.iv_img7:
                captureImage(7);
                break;
            case R.id.iv_img8:
                captureImage(8);
                break;
            case R.id.iv_img9:
                captureImage(9);
                break;
            case R.id.iv_img10:
                captureImage(10);
                break;
            case R.id.iv_img11:
                captureImage(11);
                break;
            case R.id.iv_img12:
                captureImage(12);
                break;
            case R.id.btn_uploadimage:
            {
                // With no capture made on this screen, the tap is ignored silently, even if stored
                // URLs exist.
                if (hasCapturedImage)
                {
                    // Uses registrationPlateBase64 rather than registrationPlateImage, so a plate
                    // uploaded on an earlier visit satisfies this check.
                    if (registrationPlateBase64.equalsIgnoreCase(""))
                    {
                        Toast.makeText(StockImageUploadActivity.this, "Please Capture Reg Plate Image", Toast.LENGTH_SHORT).show();

                    } else
                    {
                        if (connectionChecker.isNetworkAvailable(StockImageUploadActivity.this)) {
                            try {
                                // The envelope carries the dealer id and track id from secure
                                // session storage, plus the time of day; simno and ip are always
                                // sent as "NA".
                                JsonObject jobjreq = new JsonObject();
                                jobjreq.addProperty("referid", SessionPrefsKt.getSecureValue("dealer_id"));
                                jobjreq.addProperty("trackid", SessionPrefsKt.getSecureValue("mobile_trackid"));
                                jobjreq.addProperty("mobtime", getFormattedTime());
                                jobjreq.addProperty("simno", "NA");
                                jobjreq.addProperty("ip", "NA");

                                // Each slot's object carries fixed "0.0" coordinates, the time of
                                // day, the type "jpg" and the data URI. Its key is the slot name
                                // plus sessionId, and must match the key that onResponse reads
                                // back.
                                if (!registrationPlateImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", registrationPlateImage);
                                    jobjreq.add("registeration_plate" + sessionId, jObj);
                                }
                                if (!frontViewImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", frontViewImage);
                                    jobjreq.add("front_view" + sessionId, jObj);
                                }
                                if (!rearViewImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", rearViewImage);
                                    jobjreq.add("rear_view" + sessionId, jObj);
                                }
                                if (!leftSideImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", leftSideImage);
                                    jobjreq.add("left_side" + sessionId, jObj);
                                }
                                if (!rightSideImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", rightSideImage);
                                    jobjreq.add("right_side" + sessionId, jObj);
                                }
                                if (!dashboardImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", dashboardImage);
                                    jobjreq.add("dashboard" + sessionId, jObj);
                                }
                                if (!chassisImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", chassisImage);
                                    jobjreq.add("chassis" + sessionId, jObj);
                                }
                                if (!interiorImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", interiorImage);
                                    jobjreq.add("interior" + sessionId, jObj);
                                }
                                if (!rcImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", rcImage);
                                    jobjreq.add("rc" + sessionId, jObj);
                                }
                                if (!insuranceImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", insuranceImage);
                                    jobjreq.add("insurance" + sessionId, jObj);
                                }
                                if (!pollutionImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", pollutionImage);
                                    jobjreq.add("pollution" + sessionId, jObj);
                                }
                                if (!optionalImage.equalsIgnoreCase("")) {
                                    JsonObject jObj = new JsonObject();
                                    jObj.addProperty("dlat", "0.0");
                                    jObj.addProperty("dlong", "0.0");
                                    jObj.addProperty("mdate", getFormattedTime());
                                    jObj.addProperty("type", "jpg");
                                    jObj.addProperty("img", optionalImage);
                                    jobjreq.add("optional_image" + sessionId, jObj);
                                }
                                // Runs only when the network check passes. Any exception while
                                // building the request is logged and nothing is sent.
                                postImages(jobjreq);

                            } catch (Exception e) {
                                // No progress dialog has been shown at this point, so nothing
                                // needs dismissing, and the user gets no message.
                                Log.e(TAG, ": " + e.getMessage());
                            }
                        } else {
                            Toast.makeText(StockImageUploadActivity.this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
            break;
        }
    }

    /**
     * Serializes the request, encrypts it with CryptoHelper, and hex-encodes the bytes into the
     * single "request-data" property. It then posts asynchronously to the image endpoint. The
     * callbacks run on the main thread and update the singleton and this screen's result.
     */
    public void postImages(JsonObject jobjrequest )
    {
        String imagecall = ConfigHolder.imageUrl;
        String requestDataStr = jobjrequest.toString();
        String encryptedRequestData = "";
        JsonObject jobjrequestData = new JsonObject();
        try {
            CryptoHelper cryptoHelper = new CryptoHelper();
            byte[] ctxt = cryptoHelper.encrypt(requestDataStr);
            encryptedRequestData = CryptoHelper.toHex(ctxt);
            // If encryption throws, the exception is swallowed and the wrapper is posted without a
            // "request-data" property.
            jobjrequestData.addProperty("request-data", encryptedRequestData);
        } catch (Exception e) {
        }

        // Shown before the call is queued and dismissed first thing in both callbacks, so the
        // dialog ends whether the call succeeds or fails.
        ProgressHelper.showProgress(this,"Loading..");
        ApiClient.service.postData(jobjrequestData,"image-api/is_imageapi.php").enqueue(new Callback<Object>()
        {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response)
            {
                ProgressHelper.dismissProgress(StockImageUploadActivity.this);
                try
                {
                    Object responseBody = response.body();
                    // The body arrives as a generic object, so it is turned back into JSON text
                    // with Gson before CryptoHelper decrypts it into the JSON that holds the URLs.
                    String encryptedVal = new Gson().toJson(responseBody);
                    String responseData = CryptoHelper.decryptResponse(encryptedVal);
                    JSONObject responseObj = new JSONObject(responseData);
                    // Looks up a URL only for slots sent in this request, using the same
                    // name-plus-sessionId keys. A missing key makes getString throw, which skips
                    // to the catch. The singleton then keeps any URLs already written, and the
                    // screen neither sets a result nor finishes.
                    if(!registrationPlateImage.equalsIgnoreCase("")){StockImageData.getInstance().registrationPlateUrl=responseObj.getString("registeration_plate"+sessionId);}
                    if(!frontViewImage.equalsIgnoreCase("")){StockImageData.getInstance().frontViewUrl=responseObj.getString("front_view"+sessionId);}
                    if(!rearViewImage.equalsIgnoreCase("")){StockImageData.getInstance().rearViewUrl=responseObj.getString("rear_view"+sessionId);}
                    if(!leftSideImage.equalsIgnoreCase("")){StockImageData.getInstance().leftSideUrl=responseObj.getString("left_side"+sessionId);}
                    if(!rightSideImage.equalsIgnoreCase("")){StockImageData.getInstance().rightSideUrl=responseObj.getString("right_side"+sessionId);}
                    if(!dashboardImage.equalsIgnoreCase("")){StockImageData.getInstance().dashboardUrl=responseObj.getString("dashboard"+sessionId);}
                    if(!chassisImage.equalsIgnoreCase("")){StockImageData.getInstance().chassisUrl=responseObj.getString("chassis"+sessionId);}
                    if(!interiorImage.equalsIgnoreCase("")){StockImageData.getInstance().interiorUrl=responseObj.getString("interior"+sessionId);}
                    if(!rcImage.equalsIgnoreCase("")){StockImageData.getInstance().rcUrl=responseObj.getString("rc"+sessionId);}
                    if(!insuranceImage.equalsIgnoreCase("")){StockImageData.getInstance().insuranceUrl=responseObj.getString("insurance"+sessionId);}
                    if(!pollutionImage.equalsIgnoreCase("")){StockImageData.getInstance().pollutionUrl=responseObj.getString("pollution"+sessionId);}
                    if(!optionalImage.equalsIgnoreCase("")){StockImageData.getInstance().optionalImageUrl=responseObj.getString("optional_image"+sessionId);}
                    // Counts every non-empty stored URL, including ones from earlier visits. For
                    // example, three earlier uploads plus two new slots give 5.
                    if(!StockImageData.getInstance().registrationPlateUrl.equalsIgnoreCase(""))
                       imageCount++;
                    if(!StockImageData.getInstance().frontViewUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().rearViewUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().leftSideUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().rightSideUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().dashboardUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().chassisUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().interiorUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().rcUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().insuranceUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().pollutionUrl.equalsIgnoreCase(""))
                        imageCount++;
                    if(!StockImageData.getInstance().optionalImageUrl.equalsIgnoreCase(""))
                        imageCount++;

                    // Kept in the singleton so other screens can read the total without the
                    // returned intent.
                    StockImageData.getInstance().imageCount=imageCount;
                    Toast.makeText(StockImageUploadActivity.this, "Image Uploaded Successfully", Toast.LENGTH_SHORT).show();


                    Intent returnIntent = new Intent();
                    Bundle bundle = new Bundle();
                    // The count travels as a string; for example, 5 is sent as "5".
                    bundle.putString("ImgCount",""+ StockImageData.getInstance().imageCount);
                    returnIntent.putExtras(bundle);
                    // Uses result code 2 rather than RESULT_OK, so the caller must check for 2 to
                    // pick up "ImgCount".
                    setResult(2,returnIntent);
                    finish();

                }catch (Exception e)
                {
                    Log.e(TAG, ": " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t)
            {
                // Only the dialog is dismissed. The captured data strings remain, so tapping
                // upload again resends the same slots under the same sessionId.
                ProgressHelper.dismissProgress(StockImageUploadActivity.this);

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Only the camera file and URI are saved. The captured data strings, hasCapturedImage and
        // sessionId start over when the screen is rebuilt.
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        Log.i(TAG, "onActivityResult: ");
        // A cancelled or failed capture leaves the slot, its preview and hasCapturedImage
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Replaces each filled slot's layout params so the photo fills its parent, as
            // loadImage does for stored URLs.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // A zero-length file means the camera returned OK without writing a photo, so nothing
            // is decoded and the slot stays as it was.
            if(photoFile.length()!=0)
            {
                hasCapturedImage = true;
                Bitmap photo = null;
                try {
                    // An IOException while reading the photo is swallowed, and photo stays null.
                    photo = decodeScaledBitmap(photoUri);
                } catch (IOException e) {
                }
                // The request code chosen in onClick selects the slot. Only one branch can match,
                // and codes outside 1 to 12 change nothing.
                if (requestCode == 1) {
                    imageView1.setLayoutParams(layoutParams);
                    imageView1.setImageBitmap(photo);
                    // Sets both plate fields, so the upload check and the request payload see the
                    // new photo together.
                    registrationPlateBase64 = registrationPlateImage = encodeBitmap(photo);
                }
                if (requestCode == 2) {
                    imageView2.setLayoutParams(layoutParams);
                    imageView2.setImageBitmap(photo);
                    frontViewImage = encodeBitmap(photo);
                }
                if (requestCode == 3) {
                    imageView3.setLayoutParams(layoutParams);
                    imageView3.setImageBitmap(photo);
                    rearViewImage = encodeBitmap(photo);
                }
                if (requestCode == 4) {
                    imageView4.setLayoutParams(layoutParams);
                    imageView4.setImageBitmap(photo);
                    leftSideImage = encodeBitmap(photo);
                }
                if (requestCode == 5) {
                    imageView5.setLayoutParams(layoutParams);
                    imageView5.setImageBitmap(photo);
                    rightSideImage = encodeBitmap(photo);
                }
                if (requestCode == 6) {
                    imageView6.setLayoutParams(layoutParams);
                    imageView6.setImageBitmap(photo);
                    dashboardImage = encodeBitmap(photo);
                }
                if (requestCode == 7) {
                    imageView7.setLayoutParams(layoutParams);
                    imageView7.setImageBitmap(photo);
                    chassisImage = encodeBitmap(photo);
                }
                if (requestCode == 8) {
                    imageView8.setLayoutParams(layoutParams);
                    imageView8.setImageBitmap(photo);
                    interiorImage = encodeBitmap(photo);
                }
                if (requestCode == 9) {
                    imageView9.setLayoutParams(layoutParams);
                    imageView9.setImageBitmap(photo);
                    rcImage = encodeBitmap(photo);
                }
                if (requestCode == 10) {
                    imageView10.setLayoutParams(layoutParams);
                    imageView10.setImageBitmap(photo);
                    insuranceImage = encodeBitmap(photo);
                }
                if (requestCode == 11) {
                    imageView11.setLayoutParams(layoutParams);
                    imageView11.setImageBitmap(photo);
                    pollutionImage = encodeBitmap(photo);
                }
                if (requestCode == 12) {
                    imageView12.setLayoutParams(layoutParams);
                    imageView12.setImageBitmap(photo);
                    optionalImage = encodeBitmap(photo);
                }

            }
        }
    }



    /**
     * Does nothing when no app handles the capture intent. Otherwise it creates a fresh file and
     * passes its content URI as the camera's output, which onActivityResult reads after the camera
     * returns.
     */
    public final void captureImage(int iCount)
    {
        Intent intent	=	new	Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager())	!=	null)
        {
            // The file name is the current time in milliseconds; for example, 1234567 gives
            // "1234567.jpg" in the app's external cache directory.
            photoFile		=	new	File(getExternalCacheDir(),System.currentTimeMillis()+".jpg");
            photoUri	=	Uri.fromFile(photoFile);
            // content URI of the output file, shared with the camera app
            photoUri	=	FileProvider
                    .getUriForFile(this,getApplicationContext()
                            .getPackageName()	+	".provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The slot number becomes the request code, so the result is routed back to the slot
            // that was tapped.
            startActivityForResult(intent,iCount);
        }
    }

    /**
     * Decodes the photo in two passes. The first reads only the dimensions. The second decodes at
     * a power-of-two sample size chosen from the longer side, so large photos load at a reduced
     * size. It returns null if the dimensions cannot be read.
     */
    public Bitmap decodeScaledBitmap(Uri photoUri) throws IOException
    {
        int	inWidth	=	0;
        int	inHeight	=	0;
        InputStream in	=	getContentResolver().openInputStream(photoUri);

        BitmapFactory.Options dbo = new BitmapFactory.Options();
        dbo.inJustDecodeBounds = true;
        dbo.inDither = true;
        dbo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeStream(in,null,dbo);

        in.close();

        inWidth = dbo.outWidth;
        inHeight = dbo.outHeight;
        // BitmapFactory reports -1 for both dimensions when the stream cannot be decoded as an
        // image.
        if (inWidth == -1 || inHeight == -1) {
            return null;
        }

        int longer=0;
        float scale=1;
        longer = (inHeight>inWidth)?inHeight:inWidth;
        // The division is done in integers before the cast. For example, a longer side of 4000
        // gives 3, of 1500 gives 1, and of 1024 or less the scale stays 1.
        if(longer>1024)scale = (float)(longer/1024);

        Bitmap roughBitmap=null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // sample size is the largest power of two not above the scale factor
        options.inSampleSize = (int)Math.floor(scale);
        // For example, a 4000 by 3000 photo gives a scale of 3, which becomes a sample size of 2
        // and a decoded bitmap of about 2000 by 1500.
        options.inSampleSize = Integer.highestOneBit(options.inSampleSize);
        // The sample size is kept at least 1, which decodes at full size.
        if(options.inSampleSize==0){options.inSampleSize=1;}

        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        in = getContentResolver().openInputStream(photoUri);
        roughBitmap = BitmapFactory.decodeStream(in, null, options);

        in.close();

        return roughBitmap;
    }

    /**
     * Shows a stored URL in the given slot. It skips Picasso's memory cache on read and write and
     * the HTTP cache, so a URL that now points to a newly uploaded image is fetched fresh. Any
     * exception is swallowed, leaving the view as it was.
     */
    public final void loadImage(String url, ImageView imageView)
    {try {
        // Sets the same full-size layout params that onActivityResult uses for captured photos.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RequestCreator rq = Picasso.get().load(url);
            rq.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            rq.networkPolicy(NetworkPolicy.NO_CACHE);
            rq.noFade();
        // Passing a null callback means load errors are not reported.
        rq.into(imageView, null);}
    catch (Exception f)
    {
    }
    }

    /**
     * Compresses at JPEG quality 80 and prefixes the Base64 text with a data URI header.
     * Base64.DEFAULT inserts line breaks into the encoded text, and that text is sent as is.
     */
    public String encodeBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,80, baos);
        return "data:image/jpg;base64,"+Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns only the time of day in UTC+5:30, with no date, as a 12-hour hour with an AM/PM
     * marker, so 08:30 UTC gives "02:00 PM".
     */
    public String getFormattedTime()
    {
        // The Calendar's time zone does not change the instant returned, so the conversion to
        // UTC+5:30 comes only from the formatter's zone below.
        Date d = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30")).getTime();
        // The pattern uses the device's default locale, so the AM/PM marker follows that locale.
        SimpleDateFormat timeOnly = new SimpleDateFormat("hh:mm a");
        timeOnly.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        return timeOnly.format(d);
    }

}
