/*
 * Item handler for the add-lead selection dialogs. The tapped item's text is written into the
 * field named by fieldName, matched without regard to case against City, Make, Model, Variant,
 * State, Branch City and Branch Name, and State and Branch Name picks also look up an id in the
 * activity's maps. Any other name changes no field, and the dialog, when given, is dismissed
 * afterwards.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

import telvotia.mf.dealerapp.activity.AddLeadActivity;

public class LookupItemClickListener implements AdapterView.OnItemClickListener {
    public final AddLeadActivity activity;
    public final String fieldName;
    public final Dialog dialog;

    public LookupItemClickListener(AddLeadActivity activity, String fieldName, Dialog dialog) {
        this.activity = activity;
        this.fieldName = fieldName;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the item's toString, so a custom item type shows whatever its toString returns.
        String value = parent.getAdapter().getItem(position).toString();
        ((TextView) view.findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        if (fieldName.equalsIgnoreCase("City")) {
            activity.locationView.setText(value);
        } else if (fieldName.equalsIgnoreCase("Make")) {
            activity.makeView.setText(value);
        } else if (fieldName.equalsIgnoreCase("Model")) {
            activity.modelView.setText(value);
        } else if (fieldName.equalsIgnoreCase("Variant")) {
            activity.variantView.setText(value);
        } else if (fieldName.equalsIgnoreCase("State")) {
            activity.stateView.setText(value);
            // A State pick looks its id up in stateIds. The last matching key wins, and with no
            // match the previous stateId is kept.
            if (activity.stateIds != null) {
                for (Map.Entry<String, String> entry : activity.stateIds.entrySet()) {
                    // Case-insensitive, so a picked "north" matches a key "North".
                    if (value.equalsIgnoreCase(entry.getKey())) {
                        activity.stateId = entry.getValue();
                    }
                }
            }
        } else if (fieldName.equalsIgnoreCase("Branch City")) {
            activity.cityView.setText(value);
        } else if (fieldName.equalsIgnoreCase("Branch Name")) {
            activity.branchView.setText(value);
            // A Branch Name pick looks its code up in branchCodes. The last matching key wins.
            if (activity.branchCodes != null) {
                for (Map.Entry<String, String> entry : activity.branchCodes.entrySet()) {
                    if (value.equalsIgnoreCase(entry.getKey())) {
                        activity.branchCode = entry.getValue();
                        // Logs each matched code at error level under the tag branchId.
                        Log.e("branchId", activity.branchCode);
                    }
                }
            }
        }
        // A null dialog is allowed; the field is still set.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
