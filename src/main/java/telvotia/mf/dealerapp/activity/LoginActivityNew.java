/*
 * Runs the same code login on one screen with separate Send, Resend and Login buttons. Send checks
 * that the number has at least 10 characters, records it in lastRequestedNumber and posts
 * "sendotp"; a TRUE reply disables Send, starts the 60-second resend countdown and shows the
 * server message. Login checks the number, a code of at least 6 characters and that the number
 * still matches lastRequestedNumber, then posts an encrypted "userlogin" request that
 * LoginCallback handles. Resend posts "resendotp" through SendOtpCallback. As in the older screen,
 * a 503 reply offers multi-device login. Back restarts at SplashActivity, and Support shows a
 * contact alert.
 */
package telvotia.mf.dealerapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import androidx.appcompat.widget.PopupMenu;

import app.dealer.ui.DismissDialogListener;
import app.dealer.ui.SupportDialogDismissListener;
import app.dealer.ui.LoginCallback;
import app.dealer.ui.LoginDialogCloseListener;
import app.dealer.ui.OtpRequestClickListener;
import app.dealer.ui.ResendCountDownTimer;
import app.dealer.ui.SendOtpCallback;
import app.core.codec.CryptoHelper;
import app.core.model.LoginRequest;
import app.core.network.ApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.model.common.OtpRequest;
import app.model.common.StatusResponse;
import app.model.otp.ForceLoginRequest;
import app.model.otp.ForceLoginResponse;
import app.model.otp.OtpTimingsRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;

public class LoginActivityNew extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public static final String TAG = LoginActivityNew.class.getSimpleName();
    public EditText mobileField;
    public EditText otpField;
    public FloatingActionButton fab;
    public AppUtils connectivityHelper;
    /**
     * Sent as allowForceLogin by sendOtp. It starts as "no", and only Continue in the multi-device
     * alert sets it to "yes".
     */
    public String multiDeviceFlag = "no";
    public Dialog forgotPasswordDialog;
    /**
     * Starts at 1 and rises by one on each Resend tap. The resend request itself sends an empty
     * attempts value.
     */
    public int resendCount = 1;
    public boolean newPasswordMasked = true;
    public boolean confirmPasswordMasked = true;
    /**
     * Only the fab path fetches the token. After Send alone it is still empty when Login sends it.
     */
    public String fcmToken = "";
    public String pendingNumber = "";
    public TextView timerView;
    public TextView backView;
    public TextView supportView;
    public Button loginButton;
    public Button sendButton;
    public Button resendButton;
    /**
     * Number captured at the last Send, Resend or fab tap. Login requires the field to still match
     * it, which keeps the code tied to the number it was sent to.
     */
    public String lastRequestedNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        setContentView(R.layout.activity_login_new);
        connectivityHelper = new AppUtils(this);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Kept local because it only needs a click listener.
        TextView forgotPasswordView = (TextView) findViewById(R.id.tv_forgotpassword);
        fab.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.btnLogin);
        sendButton = (Button) findViewById(R.id.btnSend);
        resendButton = (Button) findViewById(R.id.btnResend);
        timerView = (TextView) findViewById(R.id.tvTimer);
        backView = (TextView) findViewById(R.id.tvBack);
        supportView = (TextView) findViewById(R.id.tvSupport);
        mobileField = (EditText) findViewById(R.id.etPH);
        otpField = (EditText) findViewById(R.id.etOTP);

        backView.setOnClickListener(this);
        supportView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);

        // Runtime requests exist only from API 23 on. The request code 0 is the case
        // onRequestPermissionsResult handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.INTERNET,
                            android.Manifest.permission.ACCESS_NETWORK_STATE,
                            android.Manifest.permission.ACCESS_WIFI_STATE,
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.CALL_PHONE,
                            android.Manifest.permission.READ_SMS,
                            android.Manifest.permission.RECEIVE_SMS

                    }, 0);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The toast appears for every item, including ids the switch does not know.
        Toast.makeText(this, "Selected Item: " + item.getTitle(), Toast.LENGTH_SHORT).show();
        // The listed ids report the event as consumed and do nothing more; other ids return false.
        switch (item.getItemId()) {
            case R.id.aboutUs:
            case R.id.customerCare:
            case R.id.forgotPassword:

                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Starts empty so every case that breaks reaches the toast at the end; cases that return
        // skip it.
        String message = "";
        switch (v.getId()) {
            case R.id.fab:

                // With no network, the no-internet text is shown even when the number is empty.
                if (!connectivityHelper.isNetworkAvailable(this)) {
                    message = getResources().getString(R.string.nointernet);
                } else {
                    if (mobileField.getText().toString().trim().isEmpty()) {
                        message = "Please enter Phone Number";

                    } else {

                        try {
                            // The token is fetched only while the field is empty, so later taps
                            // reuse it. If the call in the catch also throws, the exception leaves
                            // onClick.
                            if (fcmToken.equalsIgnoreCase("")) {
                                fcmToken = FirebaseInstanceId.getInstance().getToken();
                            }
                        } catch (Exception e) {
                            fcmToken = FirebaseInstanceId.getInstance().getToken();
                        }
                        // The request is built but not sent; login continues through the OTP flow.
                        LoginRequest loginRequest = new LoginRequest();
                        loginRequest.setDeviceToken(fcmToken);
                        loginRequest.setDeviceType("android");
                        // Recorded as Send does, so Login accepts the code sent to this number.
                        lastRequestedNumber = mobileField.getText().toString();
                        sendOtp();
                        return;

                    }
                }
                break;

            case R.id.tvBack:

                Intent splashIntent = new Intent(this, SplashActivity.class);
                // Clearing the task leaves SplashActivity as the only activity, and finish also
                // closes this screen.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(splashIntent);
                finish();
                return;

            case R.id.tvSupport:
                final AlertDialog.Builder dialog = new AlertDialog.Builder(LoginActivityNew.this);
                dialog.setTitle("Support");
                dialog.setMessage("Dear user any kind of Login issues/support please reach support.desk@helpline.example");
                dialog.setNegativeButton("Ok", SupportDialogDismissListener.INSTANCE);
                dialog.show();
                return;

            case R.id.btnLogin:

                // Both values are read untrimmed, so spaces count toward the length checks. For
                // example, nine digits plus a trailing space pass the 10-character check.
                String userMobile = mobileField.getText().toString();
                String userOtp = otpField.getText().toString();


                // Checks run in order and the first match sets the message. For example, "12345"
                // gives "Please enter proper mobile no" before the code is looked at.
                if (userMobile.equalsIgnoreCase("")) {
                    message = "Please enter registered mobile no";
                } else if (userMobile.length() < 10) {
                    message = "Please enter proper mobile no";
                } else if (userOtp.equalsIgnoreCase("")) {
                    message = "Please enter otp no";
                } else if (userOtp.length() < 6) {
                    message = "Please enter proper otp no";
                } else if (lastRequestedNumber.equalsIgnoreCase("")) {
                    message = "Please request for OTP before login";
                } else if (!lastRequestedNumber.equalsIgnoreCase(userMobile)) {
                    // This case shows a long toast through showToast and returns, instead of using
                    // the short toast at the end.
                    message = "Please don't change the number after requesting otp";
                    showToast(message);
                    return;
                } else {
                    OtpRequest otpRequest = new OtpRequest();

                    try {
                        // The number is trimmed here, although the match above compared the
                        // untrimmed text.
                        otpRequest.setMobile(mobileField.getText().toString().trim());
                        otpRequest.setOtp(userOtp);
                        otpRequest.setPassword("");
                        otpRequest.setDeviceToken(fcmToken);

                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e);
                    }

                    // Shown before the call; LoginCallback gets the activity and handles the
                    // reply.
                    ProgressHelper.showProgress(this, "Loading..");
                    ApiClient.service.postData(CryptoHelper.getEncryptedRequest(otpRequest), "userlogin").enqueue(new LoginCallback(this));
                    return;

                }

                break;
            case R.id.btnSend:

                String phone = mobileField.getText().toString();
                // Recorded before validation, so a rejected tap still overwrites it. For example,
                // tapping Send with an empty field sets it to "", and Login then asks for an OTP
                // request first.
                lastRequestedNumber = phone;

                if (phone.equalsIgnoreCase("")) {
                    message = "Please enter registered mobile no";
                } else if (phone.length() < 10) {
                    message = "Please enter proper mobile no";
                } else {
                    sendOtp();
                    return;
                }

                break;

            case R.id.btnResend:

                // Recorded without the length checks Send applies, and no progress dialog is shown
                // for this request.
                lastRequestedNumber = mobileField.getText().toString();

                // For example, the first Resend tap raises the count from 1 to 2.
                resendCount += 1;
                OtpTimingsRequest otpTimingsRequest = new OtpTimingsRequest();
                otpTimingsRequest.setMobile(mobileField.getText().toString().trim());
                // Timings and attempts are sent as empty strings; only the trimmed number has a
                // value.
                otpTimingsRequest.setTimings("");
                otpTimingsRequest.setResendOtpAttempts("");
                ApiClient.service.postData(CryptoHelper.getEncryptedRequest(otpTimingsRequest), "resendotp").enqueue(new SendOtpCallback(this));
                return;

            case R.id.tv_forgotpassword:
                forgotPasswordDialog = new Dialog(this);
                forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                forgotPasswordDialog.getWindow().setGravity(Gravity.CENTER);
                forgotPasswordDialog.setContentView(R.layout.forgot_password);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = forgotPasswordDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(lp);

                forgotPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                EditText etMobile = (EditText) forgotPasswordDialog.findViewById(R.id.et_mobile);
                TextView tvFpError = (TextView) forgotPasswordDialog.findViewById(R.id.tvErrorText);
                Button btnSubmitFp = (Button) forgotPasswordDialog.findViewById(R.id.btn_submit);
                ImageView ivClose = (ImageView) forgotPasswordDialog.findViewById(R.id.iv_close);

                ivClose.setOnClickListener(new LoginDialogCloseListener(this));

                btnSubmitFp.setOnClickListener(new OtpRequestClickListener(this, etMobile, tvFpError));
                forgotPasswordDialog.show();
                return;

            default:
                return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public static void startResendTimer(LoginActivityNew activity, long time) {
        // Ticks every 1000 ms for the given total time; the timer gets the activity to update its
        // views.
        new ResendCountDownTimer(activity, time, 1000L).start();
    }

    public final void sendOtp() {

        ForceLoginRequest forceLoginRequest = new ForceLoginRequest();
        try {

            // The setters run in a try; if one throws, the error is logged and the request is
            // still sent.
            forceLoginRequest.setMobile(mobileField.getText().toString().trim());
            forceLoginRequest.setAllowForceLogin(multiDeviceFlag);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        }

        // Shown before the call and dismissed in both callbacks below.
        ProgressHelper.showProgress(this, "Loading...");
        ApiClient.service.postData(CryptoHelper.getEncryptedRequest(forceLoginRequest), "sendotp").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                ProgressHelper.dismissProgress(LoginActivityNew.this);
                Log.i(TAG, "onResponse ");
                try {
                    String decryptedResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body())).toString();
                    // The reply is parsed as ForceLoginResponse but read only through its
                    // StatusResponse status, statusCode and message.
                    StatusResponse res = new Gson().fromJson(decryptedResponse, ForceLoginResponse.class);
                    if (res.getStatus().equalsIgnoreCase("TRUE")) {
                        // Send stays disabled and greyed with border_color; nothing in this class
                        // enables it again.
                        sendButton.setEnabled(false);
                        sendButton.setTextColor(ContextCompat.getColor(LoginActivityNew.this, R.color.border_color));
                        // The 60-second countdown starts only after a TRUE reply.
                        startResendTimer(LoginActivityNew.this, 60000L);
                        showToast(res.getMessage());

                    } else {
                        // The code is compared as text. For example, "FALSE" with "503" opens the
                        // multi-device alert, and any other code shows the server message in a
                        // plain alert.
                        if (res.getStatusCode().equalsIgnoreCase("503")) {
                            showMultiDeviceAlert(res.getMessage());
                        } else {
                            final AlertDialog.Builder dialog = new AlertDialog.Builder(LoginActivityNew.this);
                            dialog.setMessage(res.getMessage());
                            dialog.setNegativeButton("Ok", DismissDialogListener.INSTANCE);
                            dialog.show();
                        }
                    }

                } catch (Exception e) {
                    // Decrypt or parse errors are shown as a failure, as onFailure does.
                    Log.e(TAG, "Exception: " + e);
                    showToast("onFailure: " + e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ProgressHelper.dismissProgress(LoginActivityNew.this);

                showToast("onFailure: " + t.getMessage());
            }
        });
    }

    public final void showToast(String msg) {
        // The empty-string prefix turns a null message into the text "null" instead of failing.
        Toast.makeText(this, "" + msg, Toast.LENGTH_LONG).show();
    }

    public void showMultiDeviceAlert(String msg) {
        try {

            AlertDialog.Builder finalDialog = new AlertDialog.Builder(this);
            finalDialog.setTitle("Multi Device Alert");
            finalDialog.setMessage(msg);
            // Cancel only closes the alert, and the flag keeps its current value.
            finalDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            });
            finalDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Set before sendOtp builds its request, so the repeat carries "yes". It then
                    // stays "yes" for every later send from this activity.
                    multiDeviceFlag = "yes";
                    dialog.cancel();

                    sendOtp();

                }
            });


            final AlertDialog dialog = finalDialog.create();

            dialog.show();

        } catch (Exception e) {
            // Failures while building or showing the alert are only logged, and no alert appears.
            Log.e(TAG, "Exception: " + e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches the request code 0 passed in onCreate.
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return;
            }
        }
    }
}
