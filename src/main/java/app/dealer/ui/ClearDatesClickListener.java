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
        // The dialog's one date field (tv_toDate) shows the whole range, so clearing it and both
        // stored dates leaves screen and filter alike.
        activity.tvToDate.setText("");
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
    }
}
