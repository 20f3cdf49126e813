/*
 * Counts down a wait for LoginActivityNew's resend button. Each tick shows the whole seconds left
 * in timerView. On finish, the send button is hidden and the resend button is recoloured, enabled
 * and shown.
 */
package app.dealer.ui;

import android.os.CountDownTimer;
import android.view.View;

import androidx.core.content.ContextCompat;

import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.activity.LoginActivityNew;

public class ResendCountDownTimer extends CountDownTimer {
    public final LoginActivityNew activity;

    public ResendCountDownTimer(LoginActivityNew activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendButton.setVisibility(View.GONE);
        activity.resendButton.setTextColor(ContextCompat.getColor(activity, R.color.underheader_txt));
        activity.resendButton.setEnabled(true);
        activity.resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 44999 ms shows "44s", and any value under 1000 gives 0,
        // which clears the text instead of showing "0s".
        long seconds = millisUntilFinished / 1000;
        if (seconds == 0) {
            activity.timerView.setText("");
        } else {
            activity.timerView.setText(seconds + "s");
        }
    }
}
