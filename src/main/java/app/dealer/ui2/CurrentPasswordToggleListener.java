/*
 * Touch listener for the current-password field of ChangePasswordFragment. A release over the
 * field's right-hand drawable switches the field between visible and masked text. The fragment's
 * touchedCurrent flag remembers the mode set last, and the cursor is then moved to the end.
 */
package app.dealer.ui2;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class CurrentPasswordToggleListener implements View.OnTouchListener {
    public final ChangePasswordFragment target;

    public CurrentPasswordToggleListener(ChangePasswordFragment fragment) {
        this.target = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ChangePasswordFragment fragment = this.target;
        Objects.requireNonNull(fragment);
        // Only ACTION_UP counts, and only at or right of getRight() minus the drawable's width.
        // For example, with 800 and 48 that means rawX 752 or more; other touches return false and
        // reach the field's normal handling.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || motionEvent.getRawX() < fragment.currentPasswordEt.getRight() - fragment.currentPasswordEt.getCompoundDrawables()[2].getBounds().width()) {
            return false;
        }
        Log.i(fragment.tag, "initViews: ");
        // When touchedCurrent is true the text is masked, so this branch unmasks it and resets the
        // flag.
        if (fragment.touchedCurrent) {
            fragment.currentPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.touchedCurrent = false;
        } else {
            fragment.currentPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.touchedCurrent = true;
        }
        // Keeps the cursor at the end of the text after the switch.
        fragment.currentPasswordEt.setSelection(fragment.currentPasswordEt.length());
        return true;
    }
}
