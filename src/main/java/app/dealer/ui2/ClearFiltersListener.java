package app.dealer.ui2;

import android.view.View;

import app.core.util.SessionPrefsKt;

/**
 * Click listener that resets the milan meeting filters
 * <p>
 * Clears the header text, from_date, to_date, and searchData
 */
public final class ClearFiltersListener implements View.OnClickListener
{
    @Override
    public void onClick(View v) {

        // Only clears the header and the saved filters. Nothing is reloaded here, so the list
        // changes on the next load.
        MilanMeetingFragment.headerView.setText("");
        // Clear saved filter dates
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
        // Reset search data
        MilanMeetingFragment.searchData = "";
    }
}
