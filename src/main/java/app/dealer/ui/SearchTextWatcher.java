package app.dealer.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import telvotia.mf.dealerapp.activity.AddLeadActivity;

/**
 * Filters the list of an AddLeadActivity selection dialog by the text typed in its search box.
 */
public class SearchTextWatcher implements TextWatcher {
    public final AddLeadActivity activity;
    public final ArrayAdapter adapter;

    public SearchTextWatcher(AddLeadActivity activity, ArrayAdapter adapter) {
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
