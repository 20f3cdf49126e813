/*
 * Touch handler that shows or masks a LoginActivity password field when a touch lifts over its
 * right-hand compound drawable, keeping the state in the activity's newPasswordMasked flag. Other
 * events return false, so the field handles them itself.
 */
package app.dealer.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import telvotia.mf.dealerapp.activity.LoginActivity;

public final class PasswordVisibilityTouchListener implements View.OnTouchListener {
    public final LoginActivity activity;
    public final EditText passwordField;

    public PasswordVisibilityTouchListener(LoginActivity activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        passwordField.setTextIsSelectable(false);
        // Only ACTION_UP toggles, so pressing or dragging over the icon does nothing here.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // not a click event
        } else if (event.getRawX() < passwordField.getRight() - passwordField.getCompoundDrawables()[2].getBounds().width()) {
            // not a touch on the right-hand drawable
        } else {
            Log.i(LoginActivity.TAG, "initViews: " + activity.newPasswordMasked);
            // True means this tap reveals the text and clears the flag. False means it masks the
            // text again and sets the flag.
            if (activity.newPasswordMasked) {
                passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.newPasswordMasked = false;
            } else {
                passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.newPasswordMasked = true;
            }
            passwordField.setSelection(passwordField.getText().length());
            // Returns true only for a lift that toggled, which consumes it.
            handled = true;
        }

        return handled;
    }
}
