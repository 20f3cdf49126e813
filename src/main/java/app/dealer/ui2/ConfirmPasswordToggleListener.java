/*
 * Handles touches on the confirm-password field of ChangePasswordFragment: lifting a finger over
 * the field's right-hand drawable flips the text between shown and masked. The fragment's
 * touchedConfirm flag is the state shared with the fragment, and every toggle ends with the cursor
 * at the end of the text.
 */
package app.dealer.ui2;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class ConfirmPasswordToggleListener implements View.OnTouchListener {
    public final ChangePasswordFragment target;

    public ConfirmPasswordToggleListener(ChangePasswordFragment fragment) {
        this.target = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ChangePasswordFragment fragment = this.target;
        Objects.requireNonNull(fragment);
        // Index 2 of getCompoundDrawables() is the right-hand drawable. With getRight() 1000 and a
        // drawable 60 wide, only a release at rawX 940 or more toggles; anything else returns
        // false so the field handles the touch as usual.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || motionEvent.getRawX() < fragment.confirmPasswordEt.getRight() - fragment.confirmPasswordEt.getCompoundDrawables()[2].getBounds().width()) {
            return false;
        }
        Log.i(fragment.tag, "initViews: ");
        // A true flag means the last toggle masked the text, so this tap reveals it and clears the
        // flag.
        if (fragment.touchedConfirm) {
            fragment.confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.touchedConfirm = false;
        } else {
            fragment.confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.touchedConfirm = true;
        }
        // Puts the cursor after the last character once the transformation has changed.
        fragment.confirmPasswordEt.setSelection(fragment.confirmPasswordEt.length());
        return true;
    }
}
