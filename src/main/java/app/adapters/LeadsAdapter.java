/*
 * Lists leads page by page and places phone calls for the lead details dialog. Callers append
 * pages with addLeads. showProgress appends an empty LeadDetails placeholder and sets loading, and
 * getItemViewType then shows the last position as a progress row; clearLeads resets both. Each
 * lead row binds a LeadDetailsListener with its position. The call listeners reached through it
 * come back here to checkCallPermission and callNumber, which use the activity taken from the
 * constructor.
 */
package app.adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.dealer.LeadDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import telvotia.mf.dealerapp.R;

public class LeadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {
    public Activity activity;

    public List<LeadDetails> leads;

    /**
     * While true, the last position in the list is shown as a progress row.
     */
    public boolean loading = false;

    public LeadsAdapter(Context context) {
        // The cast requires a Context that is an Activity; any other kind throws
        // ClassCastException here.
        activity = (Activity) context;
        leads = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return (leads == null) ? 0 : leads.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the progress row and type 0 a lead row. For example, with 11 entries and
        // loading set, position 10 gets type 1 and positions 0 to 9 get type 0.
        return (position == leads.size() - 1 && loading) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Progress rows have nothing to bind, so only type 0 rows are filled.
        if (getItemViewType(position) == 0) {
            ((LeadHolder) holder).makeText.setText(leads.get(position).getMmv());
            ((LeadHolder) holder).regNoText.setText(leads.get(position).getVehRegNo());
            ((LeadHolder) holder).nameText.setText(leads.get(position).getCusName());
            ((LeadHolder) holder).followUpText.setText(leads.get(position).getStatus());
            ((LeadHolder) holder).numberText.setText(leads.get(position).getCusMobile());


            // The creation date arrives as year-month-day plus a time. It is shown as day, short
            // month name and year, using the device's default locale.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // If parsing fails, the date text is left as this recycled row last showed it.
            try {
                Date date = sdf1.parse(leads.get(position).getLeadCreDate());
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
                String output = sdf2.format(date);
                ((LeadHolder) holder).leadDateText.setText(Html.fromHtml(output));
            } catch (ParseException e) {
            }


            ((LeadHolder) holder).moreImage.setOnClickListener(new LeadDetailsListener(this, position));

            // The substatus line depends on the status text, with case ignored. DO GENERATED shows
            // the final agreement number, and NO RESPONSE or CANCELLED shows the reason, each with
            // NA when that value is null. Any other status hides the line. Visibility is set in
            // both directions because rows are recycled.
            if (leads.get(position).getStatus().equalsIgnoreCase("DO GENERATED")) {
                if (((LeadHolder) holder).substatusText.getVisibility() == View.GONE)
                    ((LeadHolder) holder).substatusText.setVisibility(View.VISIBLE);

                if (leads.get(position).getFinalAgmtNo() == null) {
                    ((LeadHolder) holder).substatusText.setText("DO No. - " + "NA");
                } else {
                    ((LeadHolder) holder).substatusText.setText("DO No. - " + leads.get(position).getFinalAgmtNo());
                }
            } else if (leads.get(position).getStatus().equalsIgnoreCase("NO RESPONSE") ||
                    leads.get(position).getStatus().equalsIgnoreCase("CANCELLED")) {
                if (((LeadHolder) holder).substatusText.getVisibility() == View.GONE)
                    ((LeadHolder) holder).substatusText.setVisibility(View.VISIBLE);

                if (leads.get(position).getReason() == null) {
                    ((LeadHolder) holder).substatusText.setText("Substatus - " + "NA");
                } else {
                    ((LeadHolder) holder).substatusText.setText("Substatus - " + leads.get(position).getReason());
                }
            } else {
                if (((LeadHolder) holder).substatusText.getVisibility() == View.VISIBLE)
                    ((LeadHolder) holder).substatusText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0: {
                View itemView = inflater.inflate(R.layout.row_all_leads, parent, false);
                viewHolder = new LeadHolder(itemView);
                break;
            }
            case 1: {
                View itemView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressHolder(itemView);
                break;
            }
        }

        return viewHolder;
    }

    /**
     * Adds items one at a time and sends an insert notice for each, so every new row animates in
     * at the end. An empty list changes nothing.
     */
    public void addLeads(List<LeadDetails> items) {
        for (LeadDetails item : items) {
            leads.add(item);
            notifyItemInserted(leads.size() - 1);
        }
    }

    /**
     * Adds a blank LeadDetails as the last entry so the list has a position for the progress row;
     * loading makes getItemViewType give it type 1.
     */
    public void showProgress() {
        loading = true;
        LeadDetails lead = new LeadDetails();
        leads.add(lead);
        notifyItemInserted(leads.size() - 1);
    }

    /**
     * Clears loading first. It then removes the head entry and notifies the removal, repeating
     * until the list is empty.
     */
    public void clearLeads() {
        loading = false;
        while (getItemCount() > 0) {
            LeadDetails lead = leads.get(0);
            int position = leads.indexOf(lead);
            if (position > -1) {
                leads.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * ACTION_CALL dials at once rather than opening the dialer, which is why callers check
     * CALL_PHONE first on Android M and later.
     */
    public void callNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    /**
     * On Android M and later, a missing CALL_PHONE grant shows the system prompt with request code
     * 1. The method then returns false at once, without waiting for the answer. Earlier versions
     * grant the permission at install, so the method returns true.
     */
    public boolean checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }

    public class LeadHolder extends RecyclerView.ViewHolder {
        public TextView makeText, regNoText, nameText, numberText, followUpText, leadDateText, substatusText;
        public ImageView moreImage;

        public LeadHolder(View itemView) {
            super(itemView);

            makeText = itemView.findViewById(R.id.tv_make);
            regNoText = itemView.findViewById(R.id.tv_regNo);
            nameText = itemView.findViewById(R.id.tv_Name);
            numberText = itemView.findViewById(R.id.tv_Number);
            followUpText = itemView.findViewById(R.id.tv_followUp);
            substatusText = itemView.findViewById(R.id.tv_substatus);
            leadDateText = itemView.findViewById(R.id.tv_leadDate);
            moreImage = itemView.findViewById(R.id.iv_more);

        }
    }
}
