/*
 * Stand-in for the date range picker view of com.archit.calendardaterangepicker, which no reachable
 * registry serves: one month at a time, with previous and next buttons; the first tapped day starts
 * the range, a later tapped day ends it, and a day before the start starts it again.
 */
package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateRangeCalendarView extends LinearLayout {

    public interface CalendarListener {
        void onFirstDateSelected(Calendar startDate);

        void onDateRangeSelected(Calendar startDate, Calendar endDate);
    }

    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final LinearLayout days;
    private CalendarListener listener;
    private Calendar start;
    private Calendar end;

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> showMonth(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> showMonth(1));
        header.addView(previous);
        header.addView(title);
        header.addView(next);
        addView(header);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
        showMonth(0);
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    private void showMonth(int step) {
        month.add(Calendar.MONTH, step);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        days.removeAllViews();
        int blanks = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < blanks + count; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                days.addView(week);
            }
            TextView day = new TextView(getContext());
            day.setGravity(Gravity.CENTER);
            day.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            day.setPadding(0, 12, 0, 12);
            if (cell >= blanks) {
                Calendar date = (Calendar) month.clone();
                date.set(Calendar.DAY_OF_MONTH, cell - blanks + 1);
                day.setText(String.valueOf(cell - blanks + 1));
                day.setTag(date);
                day.setOnClickListener(v -> select((Calendar) v.getTag()));
                mark(day, date);
            }
            week.addView(day);
        }
    }

    private void select(Calendar date) {
        if (start == null || end != null || date.before(start)) {
            start = date;
            end = null;
            if (listener != null) {
                listener.onFirstDateSelected(start);
            }
        } else {
            end = date;
            if (listener != null) {
                listener.onDateRangeSelected(start, end);
            }
        }
        showMonth(0);
    }

    private void mark(TextView day, Calendar date) {
        boolean inRange = start != null && !date.before(start)
                && (end == null ? !date.after(start) : !date.after(end));
        day.setBackgroundColor(inRange ? Color.rgb(21, 101, 192) : Color.TRANSPARENT);
        day.setTextColor(inRange ? Color.WHITE : Color.BLACK);
    }
}
