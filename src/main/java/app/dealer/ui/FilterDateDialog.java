/*
 * Shows a calendar dialog for picking a date range and reports it to the activity that opened it.
 * onCreate resets both dates, sets the layout and wires the calendar listener and the OK button.
 * The listener fills fromDate and toDate once a full range is chosen. OK passes them, with the
 * filter value given at construction, to the activity's onResponse and then closes the dialog.
 */
package app.dealer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;

import app.callback.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import telvotia.mf.dealerapp.R;

public class FilterDateDialog extends Dialog implements
        android.view.View.OnClickListener {

    public TextView titleView;
    public Button okButton;
    public Activity ownerActivity;
    public DateRangeCalendarView calendarView;
    public String fromDate="",toDate="";
    public ResponseCallback filterListener;
    public String filterValue;

    public FilterDateDialog(Activity activity,String filterValue) {
        super(activity);
        this.ownerActivity = activity;
        // The activity itself is the callback, so an activity that does not implement
        // ResponseCallback makes this cast throw ClassCastException.
        this.filterListener = (ResponseCallback) activity;
        this.filterValue = filterValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_view_lead_dialog);
        fromDate="";
        toDate="";
        titleView = (TextView) findViewById(R.id.tv_title);
        calendarView = (DateRangeCalendarView) findViewById(R.id.calendar);
        calendarView.setCalendarListener(calendarListener);
        okButton = (Button) findViewById(R.id.buttonok);
        okButton.setOnClickListener(this);
        titleView.setText("Please Select From Date");
    }

    /**
     * The first tap of a range reaches onFirstDateSelected and the second reaches
     * onDateRangeSelected, so only a completed range stores dates.
     */
    public DateRangeCalendarView.CalendarListener calendarListener = new DateRangeCalendarView.CalendarListener()
    {
        @Override
        public void onFirstDateSelected(Calendar startDate) {
            // A new start drops the range picked before it, so OK sends no unfinished selection.
            fromDate="";
            toDate="";
            Toast.makeText(ownerActivity,"Please Select To Date",Toast.LENGTH_SHORT).show();
            // The title keeps this prompt after the range is complete, because onDateRangeSelected
            // does not change it.
            titleView.setText("Please Select To Date");
        }
        @Override
        public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
            java.util.Date startSelected = new Date(startDate.getTimeInMillis());
            java.util.Date endSelected = new Date(endDate.getTimeInMillis());
            // The pattern zero-pads month and day, so both strings are always ten characters and
            // sort as text in date order; formatting uses the default time zone.
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
            fromDate = dateFormat.format(startSelected);
            toDate = dateFormat.format(endSelected);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonok:
                // If no range was picked, or only a new start, both dates are sent as empty
                // strings.
                filterListener.onResponse(fromDate, toDate, filterValue);
                dismiss();
                break;
            default:
                break;
        }
    }
}
