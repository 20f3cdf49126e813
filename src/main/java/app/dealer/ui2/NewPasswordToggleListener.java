/*
 * Toggles the new-password field of ChangePasswordFragment between plain and masked text when a
 * touch ends over its right-hand compound drawable. The fragment's touchedNew flag holds the
 * current mode between touches, and each toggle moves the cursor to the end of the text.
 */
package app.dealer.ui2;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class NewPasswordToggleListener implements View.OnTouchListener {
    public final ChangePasswordFragment target;

    public NewPasswordToggleListener(ChangePasswordFragment fragment) {
        this.target = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ChangePasswordFragment fragment = this.target;
        Objects.requireNonNull(fragment);
        // The hit area is the drawable's width measured in from the field's right edge. A touch
        // that is not a release, or that lands left of that area, returns false and leaves the
        // event to the field.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || motionEvent.getRawX() < fragment.newPasswordEt.getRight() - fragment.newPasswordEt.getCompoundDrawables()[2].getBounds().width()) {
            return false;
        }
        Log.i(fragment.tag, "initViews: ");
        // A true flag means the text is masked now, so it is shown and the flag is cleared.
        if (fragment.touchedNew) {
            fragment.newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.touchedNew = false;
        } else {
            fragment.newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.touchedNew = true;
        }
        // Moves the cursor to the end after the transformation changes.
        fragment.newPasswordEt.setSelection(fragment.newPasswordEt.length());
        return true;
    }
}
