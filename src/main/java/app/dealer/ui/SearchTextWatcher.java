/*
 * Feeds each change in a search box into an ArrayAdapter's filter, so the list narrows to matching
 * entries as the user types. Only onTextChanged acts; the other two callbacks are empty.
 */
package app.dealer.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

/**
 * Filters the list of a selection dialog by the text typed in its search box.
 */
public class SearchTextWatcher implements TextWatcher {
    /** The screen that opened the dialog: AddLeadActivity, AddStockActivity, IbbPriceCheckFragment or ProcurementTabActivity. */
    public final Object owner;
    public final ArrayAdapter adapter;

    public SearchTextWatcher(Object owner, ArrayAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs asynchronously through the adapter's Filter, and a new keystroke replaces
        // a request that is still pending.
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
