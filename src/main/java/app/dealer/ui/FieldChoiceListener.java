/*
 * Click listener for a choice dialog. For the "Finance Type" key it copies the picked option into
 * the activity's finance field. Any other key only closes the dialog.
 */
package app.dealer.ui;

import android.content.DialogInterface;

import telvotia.mf.dealerapp.activity.AddLeadActivity;

public class FieldChoiceListener implements DialogInterface.OnClickListener {
    public final AddLeadActivity activity;
    public final String key;
    public final String[] options;

    public FieldChoiceListener(AddLeadActivity activity, String key, String[] options) {
        this.activity = activity;
        this.key = key;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (key.equalsIgnoreCase("Finance Type")) {
            // which is the index of the picked row, so options must be in the same order as the
            // dialog's items.
            activity.financeView.setText(options[which]);
        }
        dialog.dismiss();
    }
}
