package app.dealer.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import telvotia.mf.dealerapp.activity.LoginActivity;

/**
 * Shows or hides the password when the end drawable of the password field is tapped.
 */
public class LoginPasswordToggleTouchListener implements View.OnTouchListener {
    public final LoginActivity activity;

    public LoginPasswordToggleTouchListener(LoginActivity activity) { this.activity = activity; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.passwordField.setTextIsSelectable(false);
        // A tap on the trailing drawable toggles password visibility
        if (event.getAction() == MotionEvent.ACTION_UP)  {
            // Index 2 of getCompoundDrawables is the right drawable. A field without one throws
            // NullPointerException here.
            if (event.getRawX() >= (activity.passwordField
                    .getRight() - activity.passwordField
                    .getCompoundDrawables()[2].getBounds().width())) {
                Log.i(LoginActivity.TAG, "initViews: " + activity.passwordMasked);
                // When passwordMasked is true the text is masked: the tap reveals it and clears the
                // flag. Otherwise it masks the text and sets the flag.
                if (activity.passwordMasked) {
                    activity.passwordField.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                    activity.passwordMasked = false;
                } else  {
                    activity.passwordField.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                    activity.passwordMasked = true;
                }
                // Puts the cursor back at the end of the text after switching.
                activity.passwordField.setSelection(
                        activity.passwordField.getText().length());
                // Returning true consumes the tap. All other touches return false and reach the
                // field's own handling.
                return true;
            }
        }
        return false;
    }
}
