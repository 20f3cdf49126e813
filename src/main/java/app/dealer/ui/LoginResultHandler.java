/*
 * Handles an ApiStatusResponse for LoginActivity. A "success" status with resetMode set swaps the
 * forgot password dialog for a new reset_password dialog and wires its close, submit and resend
 * buttons and its two password fields. Without resetMode, the message is written to messageView.
 * Both success paths add a long toast, other statuses only fill messageView, and failed calls show
 * api_failure.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common.shared.support.helper.AppHelper;

import app.callback.RequestCallback;
import app.core.model.ApiStatusResponse;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import retrofit2.Response;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.LoginActivity;

public class LoginResultHandler implements RequestCallback {
    public final LoginActivity activity;
    public final boolean resetMode;
    public final TextView messageView;

    public LoginResultHandler(LoginActivity activity, boolean resetMode, TextView messageView) {
        this.activity = activity;
        this.resetMode = resetMode;
        this.messageView = messageView;
    }

    @Override
    public void onSuccess(Object result) {
        ProgressHelper.dismissProgress(activity);
        // The result must be a retrofit Response with an ApiStatusResponse body, or the cast
        // throws ClassCastException.
        ApiStatusResponse response = (ApiStatusResponse) ((Response<?>) result).body();

        if (response.getStatus().equalsIgnoreCase("success")) {
            if (resetMode) {
                // The old dialog is closed first, since the field is about to point at the new one
                // and the old dialog would otherwise stay on screen.
                activity.forgotPasswordDialog.dismiss();

                // The new dialog replaces the old one in forgotPasswordDialog, so code that later
                // reads that field works on the reset dialog.
                activity.forgotPasswordDialog = new Dialog(activity);
                // This feature request has to come before setContentView, as Android requires.
                activity.forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                activity.forgotPasswordDialog.getWindow().setGravity(Gravity.CENTER);
                activity.forgotPasswordDialog.setContentView(R.layout.reset_password);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = activity.forgotPasswordDialog.getWindow();
                // The width and height written into lp are overridden below, so the applied
                // attributes are full width and wrapped content height.
                AppHelper.setWindowLayout(window, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, lp);
                window.setGravity(Gravity.CENTER);

                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                // The transparent background drops the default dialog frame so only the layout is
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                EditText etOTP = activity.forgotPasswordDialog.findViewById(R.id.et_otp);
                EditText etNewPassword = activity.forgotPasswordDialog.findViewById(R.id.et_new_password);
                EditText etConfirmPassword = activity.forgotPasswordDialog.findViewById(R.id.et_confirm_password);

                TextView tvErrorMsg = activity.forgotPasswordDialog.findViewById(R.id.tvErrorText);
                Button btnSubmit = activity.forgotPasswordDialog.findViewById(R.id.btn_submit);
                Button btnResend = activity.forgotPasswordDialog.findViewById(R.id.btn_resend);
                ImageView ivClose = activity.forgotPasswordDialog.findViewById(R.id.iv_close);

                ivClose.setOnClickListener(new DismissLoginDialogClickListener(activity));
                btnSubmit.setOnClickListener(new ResetPasswordSubmitListener(activity, tvErrorMsg,
                        etOTP, etNewPassword, etConfirmPassword,
                        btnResend));
                btnResend.setOnClickListener(new ResetOtpResendListener(activity, tvErrorMsg));
                etNewPassword.setOnTouchListener(new PasswordVisibilityTouchListener(activity, etNewPassword));
                etConfirmPassword.setOnTouchListener(new SecondPasswordVisibilityTouchListener(activity, etConfirmPassword));

                activity.forgotPasswordDialog.show();
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(response.getMessage());
            }

            // Reached from both success branches: in reset mode the toast is the only place the
            // message appears, and otherwise it repeats what messageView shows.
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            // A non-success status writes the message to messageView without a toast, and the
            // dialog is left as it is.
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(response.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        ProgressHelper.dismissProgress(activity);
        AppUtils.showMessageDialog(activity, activity.getResources().getString(R.string.api_failure));
    }
}
