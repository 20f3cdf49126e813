/*
 * Drives phone-number login by one-time code across two dialogs and two encrypted requests. The
 * fab checks the network and that a number was entered, then sendOtp posts a "sendotp" request
 * carrying the trimmed number and multiDeviceFlag. A TRUE reply opens the code dialog, and
 * loginUser posts the entered code with the same number and fcmToken as "userlogin"; a TRUE reply
 * saves the session and opens MainActivity. A 503 status code on send asks whether to continue on
 * another device, and Continue repeats sendOtp with the flag set to "yes". The forgot-password
 * link opens its own dialog, whose submit is handled by MobileSubmitListener.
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
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import androidx.appcompat.widget.PopupMenu;

import app.core.codec.CryptoHelper;
import app.model.common.OtpRequest;
import app.model.common.StatusResponse;
import app.model.otp.ForceLoginRequest;
import app.model.otp.ForceLoginResponse;
import app.core.network.ApiClient;
import app.core.model.LoginRequest;
import app.model.dealer.LoginResponse;
import app.dealer.ui.MobileSubmitListener;
import app.dealer.ui.LoginDismissListener;
import app.dealer.ui.ResendOtpClickListener;
import app.dealer.ui.OtpSubmitClickListener;
import app.dealer.ui.LoginPasswordToggleTouchListener;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telvotia.mf.dealerapp.R;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Tag for every log line written by this screen and its callbacks.
     */
    public static final String TAG = LoginActivity.class.getSimpleName();
    public EditText usernameField;
    public EditText passwordField;
    public FloatingActionButton fab;
    /**
     * Built in onCreate; the fab uses it to check the network before any request is made.
     */
    public AppUtils connectivityHelper;
    /**
     * Sent as allowForceLogin on each sendOtp call. It starts as "no", and only Continue in the
     * multi-device alert sets it to "yes"; nothing here sets it back.
     */
    public String multiDeviceFlag = "no";
    public int retryCount = 0;
    public TextView forgotPasswordView;
    public Dialog forgotPasswordDialog;
    public boolean passwordMasked = true;
    public boolean newPasswordMasked = true;
    public boolean confirmPasswordMasked = true;
    /**
     * Empty until the first fab tap fetches the token. loginUser sends whatever value it holds at
     * that moment.
     */
    public String fcmToken = "";
    public String pendingNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        setContentView(R.layout.activity_login);
        // Must be created before any click can arrive, because the fab case calls it with no null
        // check.
        connectivityHelper = new AppUtils(this);
        usernameField = (EditText) findViewById(R.id.etUsername);
        passwordField = (EditText) findViewById(R.id.etPassword);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        forgotPasswordView = (TextView) findViewById(R.id.tv_forgotpassword);


        fab.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);

        // Runtime permission requests exist only from API 23 on; older devices are granted at
        // install time. The request code 0 is the case onRequestPermissionsResult handles.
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

        passwordField.setOnTouchListener(new LoginPasswordToggleTouchListener(this));
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The toast appears for every item, including ids the switch does not know.
        Toast.makeText(this, "Selected Item: " + item.getTitle(), Toast.LENGTH_SHORT).show();
        // The three listed ids report the event as consumed and do nothing more; any other id
        // returns false, so the event goes on to other handlers.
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
        switch (v.getId()) {
            case R.id.fab:
                // Assigned on both paths that reach the toast below; the OTP path returns before
                // the toast, so it never needs a value there.
                String message;
                // The network is checked before the number, so with no connection the no-internet
                // text is shown even when the field is empty.
                if (!connectivityHelper.isNetworkAvailable(this)) {
                    message = getResources().getString(R.string.nointernet);
                } else {
                    if (usernameField.getText().toString().trim().isEmpty()) {
                        message = "Please enter Phone Number";

                    } else{

                        try {
                            // The token is fetched only while the field is empty, so later taps
                            // reuse the first value.
                            if (fcmToken.equalsIgnoreCase("")) {
                                fcmToken = FirebaseInstanceId.getInstance().getToken();
                            }
                        } catch (Exception e) {
                            // The catch makes the same call once more; if that also throws, the
                            // exception leaves onClick.
                            fcmToken = FirebaseInstanceId.getInstance().getToken();
                        }
                        // The request is built but not sent; login continues through the OTP flow.
                        LoginRequest loginRequest = new LoginRequest();
                        loginRequest.setUsername(usernameField.getText().toString().trim());
                        loginRequest.setPassword(passwordField.getText().toString().trim());
                        loginRequest.setDeviceToken(fcmToken);
                        loginRequest.setDeviceType("android");


                        // sendOtp trims the number, as loginUser does.
                        sendOtp();
                        // Returning here skips the shared toast, which is kept for the two error
                        // messages.
                        return;

                    }
                }
                // Reached only when there is no network or the number is empty.
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;

            case R.id.tv_forgotpassword:
                // A new dialog is built on each tap, and the field keeps only the latest one.
                forgotPasswordDialog = new Dialog(this);
                // The no-title feature has to be requested before setContentView, or Android
                // throws.
                forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                forgotPasswordDialog.getWindow().setGravity(Gravity.CENTER);
                forgotPasswordDialog.setContentView(R.layout.forgot_password);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = forgotPasswordDialog.getWindow();
                // setLayout first fills the screen, then the copied attributes reset the height to
                // wrap content, so the dialog spans the full width and is only as tall as its
                // layout.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(lp);

                // A transparent window background means only the layout's own background is drawn
                // around the form.
                forgotPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                EditText etMobile = (EditText) forgotPasswordDialog.findViewById(R.id.et_mobile);
                TextView tvFpError = (TextView) forgotPasswordDialog.findViewById(R.id.tvErrorText);
                Button btnSubmitFp = (Button) forgotPasswordDialog.findViewById(R.id.btn_submit);
                ImageView ivClose = (ImageView) forgotPasswordDialog.findViewById(R.id.iv_close);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon only dismisses; no request is made.
                        forgotPasswordDialog.dismiss();
                    }
                });

                // The listener gets the activity together with the dialog's own field and error
                // view, so it can report errors inside the dialog.
                btnSubmitFp.setOnClickListener(new MobileSubmitListener(this, etMobile, tvFpError));
                forgotPasswordDialog.show();
                break;
        }
    }

    /**
     * The dialog is not cancelable, so back and outside touches don't close it. loginUser
     * dismisses it on a successful login.
     */
    public static void showOtpDialog(final LoginActivity loginActivity) {
        final  Dialog otpDialog;
        otpDialog = new Dialog(loginActivity);
        otpDialog.setContentView(R.layout.enter_otp_layout);
        otpDialog.setCancelable(false);
        // Set after setContentView, so the window spans the width and keeps its content height.
        otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etOtp = (EditText) otpDialog.findViewById(R.id.etOtp);
        Button btnSubmit = (Button) otpDialog.findViewById(R.id.btnSubmit);
        Button btnResend = (Button) otpDialog.findViewById(R.id.btnResend);
        TextView tvTimer = (TextView) otpDialog.findViewById(R.id.tvTimer);
        // The 60-second countdown starts as the dialog is built, just before it is shown. It
        // writes the seconds into tvTimer and reveals btnResend when it ends.
        loginActivity.startResendTimer(60000, tvTimer, btnResend);

        // The submit listener gets the code field and this dialog, and loginUser takes the same
        // dialog so it can close it on success.
        btnSubmit.setOnClickListener(new OtpSubmitClickListener(loginActivity,etOtp,otpDialog));
        btnResend.setOnClickListener(new ResendOtpClickListener(loginActivity,btnResend,tvTimer));

        otpDialog.show();
    }

    public static void showToast(LoginActivity activity, String msg) {
        // The empty-string prefix turns a null message into the text "null" instead of failing.
        Toast.makeText(activity, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Completes login with the entered code. The password is always sent empty, and the mobile is
     * trimmed here, as in sendOtp.
     */
    public final void loginUser(String otp, final Dialog otpDialog) {
        // The setters run inside a try; if one throws, the error is logged and the request is
        // still sent with whatever fields were set.
        OtpRequest loginRequest = new OtpRequest();
        try {
            loginRequest.setMobile(usernameField.getText().toString().trim());
            loginRequest.setOtp(otp);
            loginRequest.setPassword("");
            loginRequest.setDeviceToken(fcmToken);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        }

        // The progress dialog is closed first thing in both callbacks, whatever the reply.
        ProgressHelper.showProgress(this, "Loading..");
        // The request is encrypted by CryptoHelper and posted through the shared postData endpoint
        // with the action name "userlogin". Retrofit delivers the callback on the main thread, so
        // the UI calls below are allowed.
        ApiClient.service.postData(CryptoHelper.getEncryptedRequest(loginRequest), "userlogin").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.i(TAG, "onResponse ");
                // Dismissed before parsing, so the spinner closes even when decryption throws.
                ProgressHelper.dismissProgress(LoginActivity.this);

                try {
                    // Gson re-serialises the body to JSON before decryption. An exception while
                    // decrypting or parsing is shown as a failure, and the code dialog stays open.
                    String decryptedResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body())).toString();
                    LoginResponse loginResponse = new Gson().fromJson(decryptedResponse, LoginResponse.class);

                    // Only status "TRUE" (case ignored) closes the code dialog, stores the session
                    // and opens MainActivity. finish removes this screen from the back stack. A
                    // failed status shows the server's message and leaves the dialog open, so the
                    // code can be entered again.
                    if (loginResponse.getStatus().equalsIgnoreCase("TRUE")) {
                        otpDialog.dismiss();
                        SessionPrefsKt.saveLoginSession(loginResponse);
                        Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        showToast(LoginActivity.this, loginResponse.getMessage());
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e.getLocalizedMessage());
                    // Uses the same "onFailure: " prefix as a network error, so both look the same
                    // to the user.
                    showToast(LoginActivity.this, "onFailure: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure leaves the code dialog open, so the user can submit again.
                ProgressHelper.dismissProgress(LoginActivity.this);
                Log.e(TAG, "onFailure: " + t.getLocalizedMessage());
                showToast(LoginActivity.this, "onFailure: " + t.getMessage());
            }
        });
    }

    public final void sendOtp() {
        // Built fresh on each call, so a repeat after Continue carries the updated
        // multiDeviceFlag.
        ForceLoginRequest sendOtp = new ForceLoginRequest();
        try {

            sendOtp.setMobile(usernameField.getText().toString().trim());
            sendOtp.setAllowForceLogin(multiDeviceFlag);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        }

        // Shown before the call and dismissed in both callbacks below.
        ProgressHelper.showProgress(this, "Loading...");
        ApiClient.service.postData(CryptoHelper.getEncryptedRequest(sendOtp), "sendotp").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                ProgressHelper.dismissProgress(LoginActivity.this);
                Log.i(TAG, "onResponse ");
                    try {
                        String decryptedResponse = CryptoHelper.decryptResponse(new Gson().toJson(response.body())).toString();
                        // The reply is parsed as ForceLoginResponse but read only through its
                        // StatusResponse status, statusCode and message.
                        StatusResponse res = new Gson().fromJson(decryptedResponse, ForceLoginResponse.class);
                        if (res.getStatus().equalsIgnoreCase("TRUE")){
                            // Each TRUE reply opens a new code dialog with its own timer.
                            showOtpDialog(LoginActivity.this);

                        }

                        else {
                            // The code is compared as text. For example, status "FALSE" with
                            // statusCode "503" opens the multi-device alert, while "FALSE" with
                            // any other code shows the server message in a plain alert.
                            if (res.getStatusCode().equalsIgnoreCase("503")) {
                                showMultiDeviceAlert(res.getMessage());
                            }
                            else
                            {
                                final AlertDialog.Builder dialog = new AlertDialog.Builder(LoginActivity.this);
                                    dialog.setMessage(res.getMessage());
                                    // One shared listener instance closes every such alert.
                                    dialog.setNegativeButton("Ok", LoginDismissListener.instance);
                                    dialog.show();
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e);
                        showToast(LoginActivity.this, "onFailure: " + e.getMessage());
                    }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ProgressHelper.dismissProgress(LoginActivity.this);
                showToast(LoginActivity.this, "onFailure: " + t.getMessage());
            }
        });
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
                    // The flag is set before sendOtp builds its request, so the repeat carries
                    // "yes". It then stays "yes" for every later send from this activity.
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
    public final void startResendTimer(long time, final TextView timerView, final Button resendView) {
        // Ticks every 1000 ms for the given total time. The first tick fires right after start, so
        // the 60000 ms timer begins at "(60)" or "(59)".
        new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down. For example, 59500 ms shows "(59)", and anything
                // under 1000 ms clears the text.
                long seconds = millisUntilFinished / 1000;
                if (seconds == 0)
                    timerView.setText("");
                else
                    timerView.setText("(" + seconds + ")");
            }

            @Override
            public void onFinish() {
                // Resend becomes visible only when the timer ends; the timer itself never hides
                // it.
                resendView.setVisibility(View.VISIBLE);
            }
        }.start();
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
