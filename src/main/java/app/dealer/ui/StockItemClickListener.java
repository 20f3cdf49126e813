/*
 * Item-click handler for AddStockActivity's selection dialogs. It copies the tapped entry into the
 * activity label named by filterKey and then closes the dialog. The keys are the titles
 * StockFilterCallback passes to showSelectionDialog, compared ignoring case. An unknown key fills
 * nothing but still closes the dialog.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import telvotia.mf.dealerapp.activity.AddStockActivity;

public class StockItemClickListener implements AdapterView.OnItemClickListener {
    public final String filterKey;
    public final Dialog dialog;
    public final AddStockActivity activity;

    public StockItemClickListener(AddStockActivity activity, String filterKey, Dialog dialog) {
        this.activity = activity;
        this.filterKey = filterKey;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The value comes from the adapter's item at the tapped position, converted with
        // toString().
        String selectedValue = parent.getAdapter().getItem(position).toString();

        TextView itemName = view.findViewById(android.R.id.text1);
        // Only the tapped row's text1 label is resized, to 12 density-independent pixels.
        itemName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        if (filterKey.equalsIgnoreCase("Registration State")) {
            activity.tv_state.setText(selectedValue);
        } else if (filterKey.equalsIgnoreCase("City")) {
            activity.tv_city.setText(selectedValue);
        } else if (filterKey.equalsIgnoreCase("Make")) {
            activity.tv_make.setText(selectedValue);
        } else if (filterKey.equalsIgnoreCase("Model")) {
            activity.tv_model.setText(selectedValue);
        } else if (filterKey.equalsIgnoreCase("Variant")) {
            activity.tv_variant.setText(selectedValue);
        } else if (filterKey.equalsIgnoreCase("Owner")) {
            activity.tv_owner.setText(selectedValue);
        } else if (filterKey.equalsIgnoreCase("Color")) {
            activity.tv_color.setText(selectedValue);
        } else if (filterKey.equalsIgnoreCase("Year")) {
            // One "Year" picker serves both fields, and the activity's tagg decides which label
            // it fills.
            if (activity.tagg.equalsIgnoreCase("manufacturing")) {
                activity.tv_manufacturing.setText(selectedValue);
            } else {
                activity.tv_regYear.setText(selectedValue);
            }
        }

        // A null dialog is allowed: the selection is still written, and only the dismiss is
        // skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
