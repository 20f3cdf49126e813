package app.dealer.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

/**
 * Narrows the selection dialog's list to the entries that match the typed text.
 */
public class SelectionSearchWatcher implements TextWatcher {
    public final ProcurementTabActivity activity;
    public final ArrayAdapter<String> adapter;

    public SelectionSearchWatcher(ProcurementTabActivity activity, ArrayAdapter<String> adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
