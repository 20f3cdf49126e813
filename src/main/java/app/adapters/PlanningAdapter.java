/*
 * Shows a list of DealerSummary entries in a RecyclerView, one row per entry with its name and its
 * current and last month counts. There is a single row type, so onCreateViewHolder always inflates
 * the same layout and onBindViewHolder can cast every holder to PlanningViewHolder.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DealerSummary;

import java.util.ArrayList;

import telvotia.mf.dealerapp.R;

import org.jetbrains.annotations.NotNull;

public final class PlanningAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The adapter keeps the caller's list by reference, so later changes to it show up only once
     * the caller notifies the adapter; a null list would make getItemCount throw.
     */
    public ArrayList<DealerSummary> items;
    public String tag;

    public static final class PlanningViewHolder extends RecyclerView.ViewHolder {
        public final TextView category;
        public final TextView currentMonthCount;
        public final TextView lastMonthCount;

        public PlanningViewHolder(@NonNull View v) {
            super(v);
            this.category = v.findViewById(R.id.tvPlanningCategory);
            this.currentMonthCount = v.findViewById(R.id.tvCurrentMonthCount);
            this.lastMonthCount = v.findViewById(R.id.tvLastMonthCount);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlanningViewHolder pHolder = (PlanningViewHolder) holder;
        DealerSummary summary = this.items.get(position);
        pHolder.category.setText(summary.getName());
        pHolder.currentMonthCount.setText(summary.getCurrentMonthCount());
        pHolder.lastMonthCount.setText(summary.getLastMonthCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Logs the list size under the class's simple name each time a row view is created, which
        // happens far less often than binding because rows are recycled.
        Log.i(tag, "onCreateViewHolder: " + this.items.size());
        View v = LayoutInflater.from(this.context).inflate(R.layout.planning_adapter_row, parent, false);
        return new PlanningViewHolder(v);
    }

    public PlanningAdapter(@NotNull Context context, @NotNull ArrayList<DealerSummary> items) {
        this.items = items;
        this.context = context;
        this.tag = PlanningAdapter.class.getSimpleName();

    }

}
