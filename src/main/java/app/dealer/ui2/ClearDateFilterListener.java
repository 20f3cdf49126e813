/*
 * Clears the dashboard's date label and the stored from and to dates without reloading the
 * dashboard data.
 */
package app.dealer.ui2;

import android.view.View;

import app.core.util.SessionPrefsKt;

public final class ClearDateFilterListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DashboardFragment.tvDate.setText("");
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
    }
}
