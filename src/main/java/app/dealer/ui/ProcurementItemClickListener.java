/*
 * Handles a pick from the list for a procurement field. The item's text goes to the activity's
 * location, make or model view, chosen by fieldType ignoring case, and the dialog closes if one
 * was given. The tapped row is restyled to 12dp Roboto Regular.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

public class ProcurementItemClickListener implements AdapterView.OnItemClickListener {
    public final ProcurementTabActivity activity;
    public final String fieldType;
    public final Dialog dialog;

    public ProcurementItemClickListener(ProcurementTabActivity activity, String fieldType,
                                        Dialog dialog) {
        this.activity = activity;
        this.fieldType = fieldType;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedValue = adapterView.getAdapter().getItem(position).toString();
        ((TextView)view.findViewById(android.R.id.text1)).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP, 12);
        // The font is loaded from assets on every click, and a missing asset file makes
        // createFromAsset throw.
        Typeface externalFont = Typeface.createFromAsset(
                activity.getAssets(), "Roboto-Regular.ttf");
        ((TextView) view).setTypeface(externalFont);
        // A fieldType other than City, Make or Model sets no text but still closes the dialog.
        if (fieldType.equalsIgnoreCase("City")) {
            activity.locationText.setText(selectedValue);
        } else if (fieldType.equalsIgnoreCase("Make")) {
            activity.makeText.setText(selectedValue);
        } else if (fieldType.equalsIgnoreCase("Model")) {
            activity.modelText.setText(selectedValue);
        }
        if (dialog != null) dialog.dismiss();
    }
}
