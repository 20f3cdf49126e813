/*
 * Touch handler that shows or masks the text of a LoginActivityNew password field when a touch
 * lifts over the field's right-hand compound drawable. It stores the state in the activity's
 * confirmPasswordMasked flag. Presses, moves and lifts left of the drawable return false, so the
 * field still handles them.
 */
package app.dealer.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import telvotia.mf.dealerapp.activity.LoginActivityNew;

public final class NewLoginPasswordVisibilityTouchListener implements View.OnTouchListener {
    public final LoginActivityNew activity;
    public final EditText passwordField;

    public NewLoginPasswordVisibilityTouchListener(LoginActivityNew activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        passwordField.setTextIsSelectable(false);
        // Only ACTION_UP toggles, so a press or drag on the icon never does.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // not a click event
        } else if (event.getRawX() < passwordField.getRight() - passwordField.getCompoundDrawables()[2].getBounds().width()) {
            // not a touch on the right-hand drawable
        } else {
            Log.i(LoginActivityNew.TAG, "initViews: " + activity.confirmPasswordMasked);
            // When confirmPasswordMasked is true, the text is revealed and the flag cleared. The
            // next tap masks it again.
            if (activity.confirmPasswordMasked) {
                passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.confirmPasswordMasked = false;
            } else {
                passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.confirmPasswordMasked = true;
            }
            // After the switch the cursor goes after the last character, so an 8-character
            // password puts it at index 8.
            passwordField.setSelection(passwordField.getText().length());
            // Returning true consumes the lift, so the field does not also treat it as a tap.
            handled = true;
        }

        return handled;
    }
}
