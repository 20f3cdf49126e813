/*
 * Shows a list of DealerInfo entries as rows with a name and a designation, and paints each row's
 * name area in one of two grey shades chosen by position. RecyclerView calls onCreateViewHolder to
 * inflate a row and to look up its views once in AttendeeHolder, then onBindViewHolder to fill
 * that row. The constructor stores the caller's list itself rather than a copy, so changes to it
 * appear once the caller notifies the adapter.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.dealer.DealerInfo;

import java.util.List;

import telvotia.mf.dealerapp.R;

public class AttendeesAdapter extends RecyclerView.Adapter {
    /**
     * Read on every count and every bind; this class never changes it.
     */
    public final List<DealerInfo> attendees;
    /**
     * Set from the row's position on every bind, so even and odd rows keep their own shades when
     * they are rebound after scrolling.
     */
    public boolean alternateRow = false;

    public AttendeesAdapter(List<DealerInfo> dealersList, Activity activity) {
        this.attendees = dealersList;
    }

    @Override
    public int getItemCount() {
        return attendees.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttendeeHolder hold = (AttendeeHolder) holder;
        DealerInfo attendee = attendees.get(position);

        try {
            // Even positions get the first shade and odd positions the second. For example,
            // position 3 gives 3 % 2 == 1 and the darker shade. The branches below flip the flag,
            // but the next bind sets it again from the position.
            alternateRow = position % 2 == 1;
            if (!alternateRow) {
                alternateRow = true;
                hold.nameLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
            } else {
                alternateRow = false;
                hold.nameLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
            }
            hold.designationText.setText(attendee.getDesignation());
            hold.nameText.setText(attendee.getName());
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_attendeesdetails, parent, false);

        return new AttendeeHolder(v);
    }

    public class AttendeeHolder extends RecyclerView.ViewHolder {
        public TextView nameText, designationText;
        public LinearLayout nameLayout;

        public AttendeeHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name);
            designationText = itemView.findViewById(R.id.tv_designation);
            nameLayout = itemView.findViewById(R.id.ll_name);

        }
    }
}
