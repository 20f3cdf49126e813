/*
 * Click handler that dismisses the dialog it was constructed with, for a button on an add-lead
 * screen dialog.
 */
package app.dealer.ui;

import android.app.Dialog;
import android.view.View;

import telvotia.mf.dealerapp.activity.AddLeadActivity;

public class AddLeadDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public AddLeadDialogDismissListener(AddLeadActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
