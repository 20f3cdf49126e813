/*
 * Lets the dealer change their password. onClick checks connectivity, the three fields, and that
 * the new and confirm values match, in that order, and shows the first problem as a toast. If all
 * checks pass, it sends a ChangePasswordRequest with the stored access token through a Retrofit
 * service. The reply is handled by DealerInfoCallback wrapping ChangePasswordCallback.
 */
package telvotia.mf.dealerapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dealer.ui.ChangePasswordCallback;
import app.core.model.ChangePasswordRequest;
import app.core.network.UnsafeApiClient;
import app.ui.password.DealerInfoCallback;
import app.ui.password.PasswordRequests;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;

import telvotia.mf.dealerapp.R;

import retrofit2.Call;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText currentPasswordInput, newPasswordInput, confirmPasswordInput;
    public Button submitButton;
    public AppUtils connectivityChecker;
    public Toolbar toolbar;
    public String logTag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate: ");
        setContentView(R.layout.activity_change_password);
        connectivityChecker = new AppUtils(ChangePasswordActivity.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // No up arrow is shown, so the screen offers no toolbar back action.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        currentPasswordInput = findViewById(R.id.et_currentpassword);
        newPasswordInput = findViewById(R.id.et_newPassword);
        confirmPasswordInput = findViewById(R.id.et_confirmPassword);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            // msg holds the first failed check and is shown once at the end. The success path
            // returns early, so no toast is shown there.
            String msg = "";
            // Connectivity is checked first, so an offline user sees the no-internet message even
            // when fields are empty.
            if (!connectivityChecker.isNetworkAvailable(ChangePasswordActivity.this)) {
                msg = getResources().getString(R.string.nointernet);

            } else if (currentPasswordInput.getText().toString().isEmpty()) {
                msg = "Please enter current password";
            } else if (newPasswordInput.getText().toString().isEmpty()) {
                msg = "Please enter new password";
            } else if (confirmPasswordInput.getText().toString().isEmpty()) {
                msg = "Please enter confirm password";
            } else if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                msg = "The confirm password and new password must match";
            } else {
                ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
                // The access token is read from secure session storage, and the trimmed field
                // values are sent.
                changePasswordRequest.setAccessToken(SessionPrefsKt.getSecureValue("access_token"));
                changePasswordRequest.setCurrentPassword(currentPasswordInput.getText().toString().trim());
                changePasswordRequest.setNewPassword(newPasswordInput.getText().toString().trim());
                changePasswordRequest.setConfirmPassword(confirmPasswordInput.getText().toString().trim());

                ProgressHelper.showProgress(ChangePasswordActivity.this,"Loading...");
                // The service is created on every submit from the shared retrofit instance, and
                // the call is enqueued asynchronously after the progress indicator is shown.
                PasswordRequests.PasswordService service = UnsafeApiClient.retrofit.create(PasswordRequests.PasswordService.class);
                Call call = service.changePassword(changePasswordRequest);
                call.enqueue(new DealerInfoCallback(new ChangePasswordCallback(this), ChangePasswordActivity.this));
                return;
            }
            Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }


}
