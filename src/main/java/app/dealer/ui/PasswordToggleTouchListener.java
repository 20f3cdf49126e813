/*
 * Toggles password visibility in LoginActivityNew when a finger lifts on the field's trailing
 * drawable. The masked state is kept in the activity's newPasswordMasked flag. Touches elsewhere
 * return false, so the field handles them as usual.
 */
package app.dealer.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import telvotia.mf.dealerapp.activity.LoginActivityNew;

public final class PasswordToggleTouchListener implements View.OnTouchListener {
    public final LoginActivityNew activity;
    public final EditText passwordField;

    public PasswordToggleTouchListener(LoginActivityNew activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Selection is turned off on every touch, before the event type is checked.
        passwordField.setTextIsSelectable(false);
        // A tap on the trailing drawable toggles password visibility
        if (event.getAction() == MotionEvent.ACTION_UP)  {
            // The lift counts when its x position lies within the width of drawable index 2, the
            // right one, from the field's right edge. That drawable must be set, or getBounds is
            // called on null.
            if (event.getRawX() >= (passwordField.getRight() -
                    passwordField.getCompoundDrawables()[2].getBounds().width())) {

                Log.i(LoginActivityNew.TAG, "initViews: " + activity.newPasswordMasked);
                // newPasswordMasked true means masked: the tap reveals the text and clears it. A
                // false flag masks the text and sets it again.
                if (activity.newPasswordMasked) {
                    passwordField.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                    activity.newPasswordMasked = false;
                } else  {
                    passwordField.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                    activity.newPasswordMasked = true;
                }
                // Moving the cursor to the end keeps it after the text once the transformation
                // changes.
                passwordField.setSelection(passwordField.getText().length());
                // Returning true consumes the lift on the icon.
                return true;
            }
        }
        return false;
    }
}
