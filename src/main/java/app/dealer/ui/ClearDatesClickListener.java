package app.dealer.ui;

import android.view.View;

import app.core.util.SessionPrefsKt;

import telvotia.mf.dealerapp.activity.MyStockActivity;

public class ClearDatesClickListener implements View.OnClickListener {
    public final MyStockActivity activity;

    public ClearDatesClickListener(MyStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the to-date field is cleared on screen, but both stored dates are reset.
        activity.tvToDate.setText("");
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
    }
}
