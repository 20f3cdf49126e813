/*
 * Click handler for the OTP dialog's submit button. It checks that the OTP field is not empty,
 * then hands the typed OTP and the dialog to LoginActivity.loginUser.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import telvotia.mf.dealerapp.activity.LoginActivity;

public final class OtpSubmitClickListener implements View.OnClickListener {
    public final EditText otpField;
    public final Dialog dialog;
    public final LoginActivity activity;

    public OtpSubmitClickListener(LoginActivity activity, EditText otpField, Dialog dialog) {
        this.activity = activity;
        this.otpField = otpField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Log.i(LoginActivity.TAG, "onClick");
        // Only an exactly empty field is rejected; spaces count as input and are passed on
        // unchanged.
        if (otpField.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter OTP", Toast.LENGTH_LONG).show();
        } else {
            try {
                // An exception thrown by loginUser becomes a short toast, and a null message shows
                // as the text "null".
                activity.loginUser(otpField.getText().toString(), dialog);
            } catch (Exception e) {
                Log.e(LoginActivity.TAG, "Exception: " + e.getMessage());
                Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
