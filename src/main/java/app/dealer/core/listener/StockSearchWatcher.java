package app.dealer.core.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import telvotia.mf.dealerapp.activity.AddStockActivity;

/**
 * Filters the picker list of Add Stock by the text typed into its search field.
 */
public class StockSearchWatcher implements TextWatcher {
    public final AddStockActivity activity;
    public final ArrayAdapter adapter;

    public StockSearchWatcher(AddStockActivity activity, ArrayAdapter adapter) {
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
