package app.dealer.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

/**
 * Filters the list of an IbbPriceCheckFragment selection dialog by the text typed in its search
 * box.
 */
public class SearchTextWatcher implements TextWatcher {
    public final IbbPriceCheckFragment fragment;
    public final ArrayAdapter<String> adapter;

    public SearchTextWatcher(IbbPriceCheckFragment fragment, ArrayAdapter<String> adapter) {
        this.fragment = fragment;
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
