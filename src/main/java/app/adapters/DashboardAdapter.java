/*
 * Renders one dashboard tile per lead status, showing the status name, its lead count and an icon.
 * onCreateViewHolder inflates a tile and DashboardHolder finds its views once. onBindViewHolder
 * then fills the tile from the LeadStatusCount at that position. The icon appears only when the
 * displayed name and the status code agree. The list belongs to the caller, so clear() empties it
 * for the caller as well.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.dealer.LeadStatusCount;

import java.util.List;

import telvotia.mf.dealerapp.R;

public class DashboardAdapter extends RecyclerView.Adapter {
    /**
     * This is the same list object the constructor received; getItemCount, onBindViewHolder and
     * clear() all act on it directly.
     */
    public List<LeadStatusCount> items;

    public DashboardAdapter(List<LeadStatusCount> items) {
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        DashboardHolder dashboardHolder = (DashboardHolder) holder;

        dashboardHolder.leadNameText.setText(items.get(position).getStatus());
        // Concatenating with an empty string turns the count into a String, so setText receives
        // text whatever type getLeadCount returns.
        dashboardHolder.leadCountText.setText("" + items.get(position).getLeadCount());

        // The icon is chosen by the displayed status name and set only when the status code
        // matches that name, e.g. "Follow Up" with "3". An unknown name or mismatched code shows
        // no icon, not a recycled tile's. getLeadStatus must not be null when the name matches.
        dashboardHolder.image.setImageDrawable(null);
        // The name comparison ignores case, so a status spelled OPEN LEADS also matches. A name
        // that matches none of the branches falls through with the icon left cleared.
        if (dashboardHolder.leadNameText.getText().toString().equalsIgnoreCase("Open Leads")) {
            if (items.get(position).getLeadStatus().equalsIgnoreCase("2")) {
                dashboardHolder.image.setImageResource(R.drawable.ic_dash_3);
            }
        } else if (dashboardHolder.leadNameText.getText().toString().equalsIgnoreCase("Follow Up")) {
            if (items.get(position).getLeadStatus().equalsIgnoreCase("3")) {
                dashboardHolder.image.setImageResource(R.drawable.ic_dash_4);
            }
        } else if (dashboardHolder.leadNameText.getText().toString().equalsIgnoreCase("No Response")) {
            if (items.get(position).getLeadStatus().equalsIgnoreCase("4")) {
                dashboardHolder.image.setImageResource(R.drawable.ic_dash_8);
            }
        } else if (dashboardHolder.leadNameText.getText().toString().equalsIgnoreCase("In Process")) {
            if (items.get(position).getLeadStatus().equalsIgnoreCase("5")) {
                dashboardHolder.image.setImageResource(R.drawable.ic_in_process);
            }
        } else if (dashboardHolder.leadNameText.getText().toString().equalsIgnoreCase("Closed")) {
            if (items.get(position).getLeadStatus().equalsIgnoreCase("6")) {
                dashboardHolder.image.setImageResource(R.drawable.ic_dash_6);
            }
        } else if (dashboardHolder.leadNameText.getText().toString().equalsIgnoreCase("Logged In")) {
            if (items.get(position).getLeadStatus().equalsIgnoreCase("7")) {
                dashboardHolder.image.setImageResource(R.drawable.ic_logged_in);
            }
        } else if (dashboardHolder.leadNameText.getText().toString().equalsIgnoreCase("Converted Cases")) {
            if (items.get(position).getLeadStatus().equalsIgnoreCase("8")) {
                dashboardHolder.image.setImageResource(R.drawable.ic_converted_cases);
            }

        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard, parent, false);

        return new DashboardHolder(v);
    }

    /**
     * notifyDataSetChanged is used instead of a range removal, so every tile is rebuilt without
     * item animations.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    public class DashboardHolder extends RecyclerView.ViewHolder {
        public TextView leadNameText, leadCountText;

        public ImageView image;

        /**
         * Runs once per inflated tile, so each later bind reuses these lookups instead of
         * searching the view tree again.
         */
        public DashboardHolder(View itemView) {
            super(itemView);
            leadNameText = itemView.findViewById(R.id.tv_leadName);
            leadCountText = itemView.findViewById(R.id.tv_leadCount);
            image = itemView.findViewById(R.id.iv_image);


        }

    }


}
