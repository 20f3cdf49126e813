/*
 * Clears the lead filters when tapped: empties the filter label, moves the spinner back to its
 * first entry, and blanks the stored date range and the static search and status values, without
 * reloading any leads.
 */
package app.dealer.ui2;

import android.view.View;
import android.widget.Spinner;

import app.core.util.SessionPrefsKt;

public final class ClearFiltersClickListener implements View.OnClickListener {
    public final Spinner spinner;
    
    public ClearFiltersClickListener(Spinner spinner) {
        this.spinner = spinner;
    }
    
    @Override
    public void onClick(View v) {
        AllLeadsFragment.filterLabel.setText("");
        spinner.setSelection(0);
        SessionPrefsKt.putSecureValue("from_date", "");
        SessionPrefsKt.putSecureValue("to_date", "");
        AllLeadsFragment.searchQuery = "";
        AllLeadsFragment.leadStatus = "";
    }
}
