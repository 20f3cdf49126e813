/*
 * Opens a dialog with one lead's branch, ABM and executive names and phone numbers when a lead
 * row's more icon is tapped. LeadsAdapter creates one listener per bind, holding that row's
 * position. Each click reads the lead from the adapter's list at that position and builds a fresh
 * Dialog on the adapter's activity. The listener then passes itself to CallExecutiveListener and
 * CallAbmListener, so the number taps read the same lead.
 */
package app.adapters;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import telvotia.mf.dealerapp.R;

public class LeadDetailsListener implements View.OnClickListener {
    public final LeadsAdapter adapter;
    /**
     * Fixed when the row is bound; the lead is looked up by this index on every tap.
     */
    public final int position;

    public LeadDetailsListener(LeadsAdapter leadsAdapter, int position) {
        adapter = leadsAdapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(adapter.activity);
        dialog.setContentView(R.layout.allleads_details);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The window is widened before its attributes are copied. The copy is then set back with
        // full width and content height, centred on screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.copyFrom(window.getAttributes());

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);

        window.setAttributes(layoutParams);

        // A transparent window background lets the dialog layout's own background and edges show
        // instead of the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView abmNameText = dialog.findViewById(R.id.tv_abmName);
        TextView executiveNameText = dialog.findViewById(R.id.tv_executiveName);
        TextView abmNoText = dialog.findViewById(R.id.tv_abmNo);
        TextView executiveNoText = dialog.findViewById(R.id.tv_executiveNo);
        ImageView closeImage = dialog.findViewById(R.id.iv_close);
        TextView branchNameText = dialog.findViewById(R.id.tv_branchName);

        String branchName = "";

        // A null or empty branch is shown as NA.
        if (adapter.leads.get(position).getBranch() != null
                && !adapter.leads.get(position).getBranch().equalsIgnoreCase("")) {
            branchName = branchName + adapter.leads.get(position).getBranch();

        } else {
            branchName = "NA";
        }
        branchNameText.setText(branchName);
        abmNameText.setText(adapter.leads.get(position).getAbmName());
        executiveNameText.setText(adapter.leads.get(position).getExecutiveName());
        // Each number is wrapped in underline and colour tags and rendered with Html.fromHtml, so
        // it reads as tappable text.
        abmNoText.setText(Html.fromHtml("<u><font color=#54B948>" + adapter.leads.get(position).getAbmMobile() + "</font></u>"));
        executiveNoText.setText(Html.fromHtml("<u><font color=#54B948>" + adapter.leads.get(position).getExecutiveMobile() + "</font></u>"));
        closeImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        executiveNoText.setOnClickListener(new CallExecutiveListener(this));
        abmNoText.setOnClickListener(new CallAbmListener(this));
        dialog.show();
    }
}
