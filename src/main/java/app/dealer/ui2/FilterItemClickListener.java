/*
 * Handles a pick in the selection list opened for one filter. The chosen item's text goes into the
 * fragment field that matches filterType, compared ignoring case with the labels CarFilterCallback
 * uses, and then the dialog closes. A pick in the month list also stores the month number in the
 * fragment.
 */
package app.dealer.ui2;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Arrays;

import app.core.util.MonthNames;

public class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final String filterType;
    public final Dialog dialog;
    public final IbbPriceCheckFragment fragment;

    public FilterItemClickListener(final IbbPriceCheckFragment fragment, String filterType, Dialog dialog) {
        this.fragment = fragment;
        this.filterType = filterType;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position,
                            final long id) {
        // The text comes from the adapter's item at the clicked position, not from the row view.
        final String value = parent.getAdapter().getItem(position).toString();
        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        // The clicked row must contain a view with id text1, which is resized to 12dp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        if (filterType.equalsIgnoreCase("City"))
            fragment.cityView.setText(value);
        else if (filterType.equalsIgnoreCase("Make"))
            fragment.makeView.setText(value);
        else if (filterType.equalsIgnoreCase("Model"))
            fragment.modelView.setText(value);
        else if (filterType.equalsIgnoreCase("Variant"))
            fragment.variantView.setText(value);
        else if (filterType.equalsIgnoreCase("Owner"))
            fragment.ownerView.setText(value);
        else if (filterType.equalsIgnoreCase("Color"))
            fragment.colorView.setText(value);
        else if (filterType.equalsIgnoreCase("Manufactured Year"))
            fragment.yearView.setText(value);
        else if (filterType.equalsIgnoreCase("Manufactured Month")) {
            fragment.monthView.setText(value);
            // The month number is the picked name's index in MonthNames.months, so it stays
            // right when the search box has filtered the list.
            int pos = Arrays.asList(MonthNames.months).indexOf(value);
            // A name missing from the array gives index -1, which is stored as "-1".
            fragment.selectedMonthNumber = String.valueOf(pos);
        }
        // With a null dialog the pick is still applied; only the dismiss is skipped.
        if (dialog != null)
            dialog.dismiss();
    }
}
