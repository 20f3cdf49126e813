/*
 * Touch handler that shows or masks a LoginActivity password field when a touch lifts over its
 * right-hand compound drawable. Non-lift events and touches left of the drawable return false and
 * reach the field.
 */
package app.dealer.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import telvotia.mf.dealerapp.activity.LoginActivity;

public final class SecondPasswordVisibilityTouchListener implements View.OnTouchListener {
    public final LoginActivity activity;
    public final EditText passwordField;

    public SecondPasswordVisibilityTouchListener(LoginActivity activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        passwordField.setTextIsSelectable(false);
        // The icon's left edge is the field's right edge minus the drawable width, so a right edge
        // of 600 with a 48-pixel icon puts it at 552.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // not a click event
        } else if (event.getRawX() < passwordField.getRight() - passwordField.getCompoundDrawables()[2].getBounds().width()) {
            // not a touch on the right-hand drawable
        } else {
            Log.i(LoginActivity.TAG, "initViews: " + activity.confirmPasswordMasked);
            // This uses the activity's confirmPasswordMasked flag, not newPasswordMasked. True
            // means the next tap reveals the text.
            if (activity.confirmPasswordMasked) {
                passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.confirmPasswordMasked = false;
            } else {
                passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.confirmPasswordMasked = true;
            }
            // Puts the cursor after the last character once the mask changes.
            passwordField.setSelection(passwordField.getText().length());
            handled = true;
        }

        return handled;
    }
}
