/*
 * Lists meeting records page by page. Each row shows the meeting type, location, attendees, a
 * date, last and current month business figures, and a nested list of partner attendees. Paging
 * follows the leads list: addMeetings appends, showProgress adds a blank MeetingRecord and sets
 * loading so the last position becomes a progress row, and clearMeetings resets both. Each bind
 * builds a new AttendeesAdapter and layout manager for the row's inner RecyclerView. The attendees
 * and attendeesAdapter fields end up holding whatever the most recently bound row used.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.dealer.DealerInfo;
import app.model.dealer.MeetingRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import telvotia.mf.dealerapp.R;

public class MeetingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Replaced on every meeting-row bind, so it belongs to the inner list of the row bound last,
     * not to any fixed row.
     */
    public AttendeesAdapter attendeesAdapter;

    public List<MeetingRecord> meetings;
    /**
     * Starts empty and is then overwritten by each bind with that meeting's partner attendee list.
     */
    public List<DealerInfo> attendees;

    public boolean loading = false;

    public MeetingsAdapter(Context context) {
        // Requires an Activity context. The activity is also passed to each row's AttendeesAdapter
        // and LinearLayoutManager.
        activity = (Activity) context;
        meetings = new ArrayList<>();
        attendees = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; the constructor itself starts with an empty one.
        return (meetings == null) ? 0 : meetings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With loading set and, for example, 6 entries, only position 5 is type 1, the progress
        // row.
        return (position == meetings.size() - 1 && loading) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Only type 0 rows are filled; the progress row has no data to show.
        if (getItemViewType(position) == 0) {
            ((MeetingHolder) holder).meetingTypeText.setText(Html.fromHtml(meetings.get(position).getMeetingType()));
            ((MeetingHolder) holder).meetingLocationText.setText(Html.fromHtml(meetings.get(position).getMeetingLocation()));
            ((MeetingHolder) holder).mmfslAttendeesText.setText(Html.fromHtml("<font color='#E21A38'>MMFSL : </font>" + meetings.get(position).getFinancierAttendees()));
            ((MeetingHolder) holder).partnerAttendeesText.setText(Html.fromHtml("<font color='#E21A38'>Partners : </font>" + meetings.get(position).getPartnerAttendees()));

            // The created-on text arrives in year-month-day-time form and is shown as day, short
            // month and year. A parse failure leaves the date this recycled row last showed.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf1.parse(meetings.get(position).getCreatedOn());
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
                String output = sdf2.format(date);
                ((MeetingHolder) holder).nextMeetingDateText.setText(Html.fromHtml(output));
            } catch (ParseException e) {
            }

            // Only the first entry of each business list is read. If a list is null or empty, the
            // exception ends that month's block and its figures stay blank, not those of a meeting
            // that this recycled row showed before.
            ((MeetingHolder) holder).lCarFinancedText.setText("");
            ((MeetingHolder) holder).lCarsSoldText.setText("");
            ((MeetingHolder) holder).lMmfslFinancedText.setText("");
            ((MeetingHolder) holder).cCarFinancedText.setText("");
            ((MeetingHolder) holder).cCarsSoldText.setText("");
            ((MeetingHolder) holder).cMmfslFinancedText.setText("");
            try {
                ((MeetingHolder) holder).lCarFinancedText.setText(meetings.get(position).getBusinessLastMonth().get(0).getCarsFinanced());
                ((MeetingHolder) holder).lCarsSoldText.setText("" + meetings.get(position).getBusinessLastMonth().get(0).getCarsSold());
                ((MeetingHolder) holder).lMmfslFinancedText.setText(meetings.get(position).getBusinessLastMonth().get(0).getFinancedByFinancier());
            } catch (Exception e) {
            }
            try {
                ((MeetingHolder) holder).cCarFinancedText.setText(meetings.get(position).getBusinessCurrentMonth().get(0).getCarsFinanced());
                ((MeetingHolder) holder).cCarsSoldText.setText(meetings.get(position).getBusinessCurrentMonth().get(0).getCarsSold());
                ((MeetingHolder) holder).cMmfslFinancedText.setText(meetings.get(position).getBusinessCurrentMonth().get(0).getFinancedByFinancier());
            } catch (Exception e) {
            }

            // Each bind gives the row's inner list a new adapter over this meeting's attendees and
            // its own vertical LinearLayoutManager. This way a recycled row never keeps the
            // previous meeting's people.
            attendees = meetings.get(position).getPartnerAttendeDetails();
            attendeesAdapter = new AttendeesAdapter(attendees, activity);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            ((MeetingHolder) holder).attendeesList.setLayoutManager(mLayoutManager);
            ((MeetingHolder) holder).attendeesList.setAdapter(attendeesAdapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // Type 1 inflates the shared progress layout and wraps it in this adapter's own
        // ProgressHolder.
        switch (viewType) {
            case 0: {
                View itemView = inflater.inflate(R.layout.row_milanmeeting, parent, false);
                viewHolder = new MeetingHolder(itemView);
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
     * Adds items one at a time, sending an insert notice for each so every new row animates in at
     * the end. An empty list changes nothing.
     */
    public void addMeetings(List<MeetingRecord> items) {
        for (MeetingRecord item : items) {
            meetings.add(item);
            notifyItemInserted(meetings.size() - 1);
        }
    }

    /**
     * Adds a blank MeetingRecord as the last entry so the progress row has a position; loading
     * makes getItemViewType give it type 1.
     */
    public void showProgress() {
        loading = true;
        MeetingRecord meeting = new MeetingRecord();
        meetings.add(meeting);
        notifyItemInserted(meetings.size() - 1);
    }

    /**
     * Clears loading first. It then removes the head entry and notifies the removal, repeating
     * until the list is empty.
     */
    public void clearMeetings() {
        loading = false;
        while (getItemCount() > 0) {
            MeetingRecord meeting = meetings.get(0);
            int position = meetings.indexOf(meeting);
            if (position > -1) {
                meetings.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public class MeetingHolder extends RecyclerView.ViewHolder {
        public TextView meetingTypeText,
                meetingLocationText,
                partnerAttendeesText, mmfslAttendeesText, nextMeetingDateText,
                lCarsSoldText, lCarFinancedText, lMmfslFinancedText,
                cCarsSoldText, cCarFinancedText, cMmfslFinancedText;
        /**
         * The inner list of partner attendees, given a new adapter on each bind.
         */
        public RecyclerView attendeesList;

        public MeetingHolder(View itemView) {
            super(itemView);

            meetingTypeText = itemView.findViewById(R.id.tv_meetingType);
            meetingLocationText = itemView.findViewById(R.id.tv_meetingLocation);
            partnerAttendeesText = itemView.findViewById(R.id.tv_partnerAttendees);
            mmfslAttendeesText = itemView.findViewById(R.id.tv_mmfslAttendees);
            nextMeetingDateText = itemView.findViewById(R.id.tv_nextMeetingDate);
            lCarsSoldText = itemView.findViewById(R.id.tv_Lcarsold);
            lCarFinancedText = itemView.findViewById(R.id.tv_Lcarfinanced);
            lMmfslFinancedText = itemView.findViewById(R.id.tv_Lmmfslfinanced);
            cCarsSoldText = itemView.findViewById(R.id.tv_Ccarsold);
            cCarFinancedText = itemView.findViewById(R.id.tv_Ccarfinanced);
            cMmfslFinancedText = itemView.findViewById(R.id.tv_Cmmfslfinanced);
            attendeesList = itemView.findViewById(R.id.attendeesrecyclerview);

            // Heading views are kept only as locals. Their bold text is set once per inflated row
            // and never changes on bind.
            TextView nameText, designationText, carsSoldLabel, carsFinancedLabel, mmfslFinancedLabel, lastMonthLabel, currentMonthLabel;

            nameText = itemView.findViewById(R.id.tvName);
            designationText = itemView.findViewById(R.id.tvDesignation);

            carsSoldLabel = itemView.findViewById(R.id.tv_carsold);
            carsFinancedLabel = itemView.findViewById(R.id.tvcarfinanced);
            mmfslFinancedLabel = itemView.findViewById(R.id.tvmmfslfinanced);
            lastMonthLabel = itemView.findViewById(R.id.tvlastmonth);
            currentMonthLabel = itemView.findViewById(R.id.tvcurrentmonth);

            nameText.setText(Html.fromHtml("<b>Name</b>"));
            designationText.setText(Html.fromHtml("<b>Designation</b>"));
            carsSoldLabel.setText(Html.fromHtml("<b>Cars Sold</b>"));
            carsFinancedLabel.setText(Html.fromHtml("<b>Cars Financed</b>"));
            mmfslFinancedLabel.setText(Html.fromHtml("<b>MMFSL Financed</b>"));
            lastMonthLabel.setText(Html.fromHtml("<b>Last month</b>"));
            currentMonthLabel.setText(Html.fromHtml("<b>Current month</b>"));
        }
    }

    /**
     * Holder for the progress row, with no views of its own to look up. It is separate from
     * LeadsAdapter's class of the same name.
     */
    public class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(View itemView) {
            super(itemView);

        }
    }
}
