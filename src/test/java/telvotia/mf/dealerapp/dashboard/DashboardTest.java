/*
 * Drives the dashboard, planning and meetings screens of a signed-in dealer through the drawer,
 * against DealerServer. Data is written straight into the server's tables before or during a test.
 * Helpers open a drawer item, lay out a RecyclerView at a fixed size and read each visible row's
 * texts joined by "|". Others fire a pull-to-refresh and pick a date range in the filter's
 * calendar. Every date is built from the current month, so the expected counts hold whenever the
 * tests run.
 */
package telvotia.mf.dealerapp.dashboard;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.dealer.ui2.DashboardFragment;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard of lead counts, the business plan and the partner meetings, opened from the drawer. */
public class DashboardTest extends ServerTestCase {

    /**
     * Computed once when the class loads; every date the tests write or expect is derived from it.
     */
    private static final YearMonth MONTH = YearMonth.now();

    /** Ravi Motors' leads: two open and one follow-up early this month, one converted last month; one of Sai Cars. */
    private void leads() {
        // Rows are removed in place from the array the server serves, so the seeded leads are
        // replaced, not added to.
        JsonArray leads = server.table("leads");
        while (leads.size() > 0) {
            leads.remove(0);
        }
        // Columns are dealer id, status code and creation date. Four rows use 101, the signed-in
        // dealer's id, and one uses 102, which the dashboard must not count.
        String[][] rows = {{"101", "2", MONTH.atDay(2).toString()}, {"101", "2", MONTH.atDay(5).toString()},
                {"101", "3", MONTH.atDay(2).toString()}, {"101", "8", MONTH.minusMonths(1).atDay(10).toString()},
                {"102", "2", MONTH.atDay(2).toString()}};
        for (String[] row : rows) {
            JsonObject lead = new JsonObject();
            lead.addProperty("dealer_id", row[0]);
            lead.addProperty("status_code", row[1]);
            lead.addProperty("Status", "Status " + row[1]);
            // Every lead gets the same 10:00:00 time, so the day-range filters depend only on the
            // day.
            lead.addProperty("lead_cre_date", row[2] + " 10:00:00");
            leads.add(lead);
        }
    }

    static MainActivity open(MainActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Calling the activity's own selection handler opens the screen as a drawer tap would;
        // settle() then waits for its first load.
        main.onNavigationItemSelected(drawer.getMenu().findItem(item));
        settle();
        return main;
    }

    /** The rows a list shows on a screen of the given height, each its texts joined with "|". */
    static List<String> rows(RecyclerView list, int height) {
        // Measuring and laying out at 1080 by the given height binds only the rows that fit.
        // getChildCount() therefore counts rows on screen, not the adapter's items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            rows.add(text.toString());
        }
        return rows;
    }

    static List<String> rows(RecyclerView list) {
        // 1920 pixels is the screen height these tests use by default.
        return rows(list, 1920);
    }

    /**
     * Depth-first walk that appends each visible TextView's text, with "|" before every text but
     * the first.
     */
    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(text.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Pulls a list down, as a user does to refresh it. */
    static void pull(View screen, int layout) {
        SwipeRefreshLayout refresh = screen.findViewById(layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        settle();
    }

    /** Taps a date label, then two days of the month the picker shows, and Ok. */
    static void pickDays(View dateLabel, int first, int last) {
        dateLabel.performClick();
        // The picker is taken as the latest dialog, so it must be the one that the label's click
        // just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        View calendar = picker.findViewById(R.id.calendar);
        // The first tap sets the start day of the range and the second sets the end day.
        day(calendar, first).performClick();
        day(calendar, last).performClick();
        picker.findViewById(R.id.buttonok).performClick();
    }

    /**
     * Returns the first view, depth first, whose tag is a Calendar with that day of the month, or
     * null when there is none.
     */
    private static View day(View view, int day) {
        if (view.getTag() instanceof Calendar && ((Calendar) view.getTag()).get(Calendar.DAY_OF_MONTH) == day) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = day(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String label(Dialog dialog) {
        // tv_toDate shows the whole chosen range as "<from> To <to>" and is empty after a clear.
        return ((TextView) dialog.findViewById(R.id.tv_toDate)).getText().toString();
    }

    @Test
    public void dashboardShowsTheDealersLeadCountsAndRefreshes() {
        leads();
        MainActivity main = open(signIn(MOBILE), R.id.nav_dashboard);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        // Dealer 101's four leads give counts of 2, 1 and 1 in three rows; dealer 102's lead adds
        // nothing.
        assertEquals(List.of("Open Leads|2", "Follow Up|1", "Converted Cases|1"), rows(list));
        int[] icons = {R.drawable.ic_dash_3, R.drawable.ic_dash_4, R.drawable.ic_converted_cases};
        for (int i = 0; i < icons.length; i++) {
            // Each row's icon is checked by the drawable resource it was created from, in the same
            // order as the rows.
            ImageView icon = list.getChildAt(i).findViewById(R.id.iv_image);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // This lead, written after the screen loaded, shows only after the refresh below. It adds
        // a fourth row between the follow-up and converted rows.
        server.table("leads").add(JsonParser.parseString(
                "{\"dealer_id\": \"101\", \"status_code\": \"5\", \"lead_cre_date\": \"" + MONTH.atDay(1) + " 09:00:00\"}"));
        pull(list.getRootView(), R.id.sr_dashboard);
        assertEquals(List.of("Open Leads|2", "Follow Up|1", "In Process|1", "Converted Cases|1"), rows(list));
    }

    @Test
    public void dashboardFilterCountsOnlyTheLeadsOfTheDateRange() {
        leads();
        MainActivity main = open(signIn(MOBILE), R.id.nav_dashboard);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        MainActivity.filterIcon.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Days 1 to 3 of the current month keep dealer 101's two day-2 leads and drop the day-5
        // lead and last month's.
        pickDays(filter.findViewById(R.id.tv_toDate), 1, 3);
        assertEquals(DashboardFragment.formatDate(MONTH.atDay(1).toString()) + " To "
                + DashboardFragment.formatDate(MONTH.atDay(3).toString()), label(filter));
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        // The two kept leads have different statuses, so two rows with one each remain.
        assertEquals(List.of("Open Leads|1", "Follow Up|1"), rows(list));
        // tv_text is hidden while a date range is applied.
        assertEquals(View.GONE, main.findViewById(R.id.tv_text).getVisibility());

        MainActivity.filterIcon.performClick();
        filter = ShadowDialog.getLatestDialog();
        // Days 20 to 25 exist in every month and no lead falls in them, so the list comes back
        // empty.
        pickDays(filter.findViewById(R.id.tv_toDate), 20, 25);
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(List.of(), rows(list));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_noResults).getVisibility());

        MainActivity.filterIcon.performClick();
        filter = ShadowDialog.getLatestDialog();
        // Clearing empties the label. Submitting the empty range then shows all leads again and
        // brings tv_text back.
        filter.findViewById(R.id.btn_clear).performClick();
        assertEquals("", label(filter));
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(List.of("Open Leads|2", "Follow Up|1", "Converted Cases|1"), rows(list));
        assertEquals(View.GONE, main.findViewById(R.id.tv_noResults).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_text).getVisibility());
    }

    @Test
    public void planningShowsTheFinancedCarsAndTargetOfThisMonthAndLast() {
        JsonArray months = new JsonArray();
        // Columns are month, the two financiers' counts and the target. This month's 3 and 2 and
        // last month's 6 and 5 give the totals 5 and 11 in the first row; the targets 12 and 10
        // form the second.
        String[][] figures = {{MONTH.toString(), "3", "2", "12"}, {MONTH.minusMonths(1).toString(), "6", "5", "10"}};
        for (String[] row : figures) {
            months.add(JsonParser.parseString("{\"dealer_id\": \"101\", \"month\": \"" + row[0] + "\", \"cars_sold\": \"9\", \"target\": \""
                    + row[3] + "\", \"financed\": {\"Northwind Finance\": \"" + row[1] + "\", \"Axis Motor Loans\": \"" + row[2] + "\"}}"));
        }
        // A row for dealer 102 in the same month must not change the figures.
        months.add(JsonParser.parseString("{\"dealer_id\": \"102\", \"month\": \"" + MONTH + "\", \"target\": \"7\", \"financed\": {\"Northwind Finance\": \"4\"}}"));
        server.section("business").add("months", months);
        MainActivity main = open(signIn(MOBILE), R.id.nav_planning);
        // cars_sold is seeded, but no row shows it.
        assertEquals(List.of("Financed by all financiers|5|11", "Northwind Finance Target|12|10"),
                rows(main.findViewById(R.id.recyclerView)));
    }

    /** The first two texts of each row of the meetings list on a phone's screen: the meeting type and date. */
    private static List<String> meetings(RecyclerView list) {
        // A row with fewer than two texts, such as the progress row at the end of a page, is kept
        // whole.
        List<String> shown = new ArrayList<>();
        for (String row : rows(list)) {
            String[] texts = row.split("\\|");
            shown.add(texts.length < 2 ? row : texts[0] + "|" + texts[1]);
        }
        return shown;
    }

    @Test
    public void meetingsShowTheDealersMeetingsWithBusinessAndAttendees() {
        // The meeting of 4 Sep 2026 carries its own business: none of the month before.
        server.table("meetings").get(4).getAsJsonObject().add("business_current_month",
                JsonParser.parseString("[{\"cars_sold\": \"3\", \"cars_financed\": \"2\", \"financed_by_mmfsl\": \"1\"}]"));
        server.table("meetings").get(4).getAsJsonObject().add("business_last_month", JsonParser.parseString("[]"));
        MainActivity main = open(signIn(MOBILE), R.id.nav_milanmeeting);
        RecyclerView list = main.findViewById(R.id.my_recyclerviewmilan);
        // The top row is the newest meeting in the list.
        String first = rows(list).get(0);
        assertEquals("Quarterly review|10 Dec 2026|Hinjewadi branch|MMFSL : Rahul Deshmukh|Partners : Anita Patil, Ravi Patil",
                String.join("|", List.of(first.split("\\|")).subList(0, 5)));
        // Business shows as a last-month block and a current-month block of three figures each.
        assertTrue(first, first.contains("|Last month|17|14|7|Current month|9|7|4|"));
        // The row ends with the attendee table: a header, then one name and designation pair per
        // partner.
        assertTrue(first, first.endsWith("|Name|Designation|Anita Patil|Accounts|Ravi Patil|Owner"));
        list.scrollBy(0, 1920); // the rows scrolled off show the next ones
        // After the scroll the row is found by its type and date prefix, because its position on
        // screen depends on row heights.
        String september = rows(list).stream().filter(row -> row.startsWith("Monthly review|04 Sep 2026")).findFirst().get();
        assertTrue(september, september.contains("|Last month||||Current month|3|2|1|"));

        server.table("meetings").add(JsonParser.parseString("{\"id\": 590, \"user_id\": 101, \"meeting_type\": \"Review call\", "
                + "\"meeting_location\": \"Pune Camp branch\", \"mmfsl_attendees\": \"Neha Joshi\", \"partner_attendees\": \"Ravi Patil\", "
                + "\"created_on\": \"" + MONTH.plusMonths(1).atDay(1) + " 10:00:00\"}"));
        pull(list.getRootView(), R.id.sr_milanmeeting);
        assertEquals("Review call|01 " + MONTH.plusMonths(1).format(DateTimeFormatter.ofPattern("MMM yyyy")), meetings(list).get(0));
    }

    @Test
    public void meetingsPageOnScrollAndASearchAsksForItsFirstPage() {
        MainActivity main = open(signIn(MOBILE), R.id.nav_milanmeeting);
        RecyclerView list = main.findViewById(R.id.my_recyclerviewmilan);
        // Lays out the list so the first page's rows are bound before the item count is read.
        meetings(list);
        // A page of ten and the progress row; scrolling to the end (each layout is a frame drawn) asks for the next.
        assertEquals(11, list.getAdapter().getItemCount());
        // Missed offline and then on a dropped call, page 2 is asked for on the next scroll to the end.
        setOnline(false);
        list.scrollToPosition(10);
        meetings(list);
        setOnline(true);
        // On the first pass the server is unreachable, so the page 2 request fails; on the second
        // pass it answers. Each pass scrolls to the top and back to the end so that the end is
        // reached again.
        for (boolean unreachable : new boolean[]{true, false}) {
            server.unreachable = unreachable;
            list.scrollToPosition(0);
            meetings(list);
            list.scrollToPosition(10);
            meetings(list);
            settle();
        }
        list.scrollToPosition(11);
        List<String> shown = meetings(list);
        // With page 2 loaded the adapter holds 12 items, and the last row shown comes from page 2.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Monthly review|08 Jul 2026", shown.get(shown.size() - 1));
        // The server's call count is taken before returning to the end; an unchanged count shows
        // no further page was requested.
        int calls = server.calls().size();
        list.scrollToPosition(0);
        meetings(list);
        list.scrollToPosition(11);
        meetings(list);
        settle();
        assertEquals(calls, server.calls().size());

        // Searched after page 2 was loaded: the matches' first page.
        MainActivity.searchIcon.performClick();
        assertEquals("Search", MainActivity.searchField.getHint().toString());
        // Searching replaces the list with the first page of meetings matching "hotel", not a
        // continuation from page 2.
        MainActivity.searchField.setText("hotel");
        MainActivity.goView.performClick();
        settle();
        // The list is looked up again so the assertions read whatever RecyclerView the layout
        // holds after the search.
        list = main.findViewById(R.id.my_recyclerviewmilan);
        assertEquals(List.of("Monthly review|03 Dec 2026", "Monthly review|02 Oct 2026", "Stock planning|06 Aug 2026"), meetings(list));

        // Back leaves the search and restores the unfiltered first page: ten rows plus the
        // progress row.
        main.findViewById(R.id.iv_back).performClick();
        settle();
        list = main.findViewById(R.id.my_recyclerviewmilan);
        meetings(list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void meetingsFilterByTheDateRange() {
        // The seeded meetings are removed in place, leaving only the three written below.
        JsonArray meetings = server.table("meetings");
        while (meetings.size() > 0) {
            meetings.remove(0);
        }
        String[][] rows = {{"Early review", MONTH.atDay(2).toString()}, {"Mid review", MONTH.atDay(5).toString()},
                {"Older review", MONTH.minusMonths(1).atDay(10).toString()}};
        for (String[] row : rows) {
            meetings.add(JsonParser.parseString("{\"user_id\": 101, \"meeting_type\": \"" + row[0] + "\", \"created_on\": \"" + row[1] + " 10:00:00\"}"));
        }
        MainActivity main = open(signIn(MOBILE), R.id.nav_milanmeeting);
        RecyclerView list = main.findViewById(R.id.my_recyclerviewmilan);
        // This is the date format that both the meetings list and the filter label show.
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd MMM yyyy");
        MainActivity.filterIcon.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        pickDays(filter.findViewById(R.id.tv_toDate), 1, 3);
        String range = MONTH.atDay(1).format(shown) + " To " + MONTH.atDay(3).format(shown);
        assertEquals(range, label(filter));
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        // Of the three meetings, only the day-2 one falls within days 1 to 3.
        assertEquals(List.of("Early review|" + MONTH.atDay(2).format(shown)), meetings(list));

        MainActivity.filterIcon.performClick();
        filter = ShadowDialog.getLatestDialog();
        // Reopening the filter keeps the last applied range on its label.
        assertEquals(range, label(filter));
        pickDays(filter.findViewById(R.id.tv_toDate), 20, 25);
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(List.of(), meetings(list));
        // live_noResultsmilan is the meetings list's empty-state view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.live_noResultsmilan).getVisibility());

        MainActivity.filterIcon.performClick();
        filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.btn_clear).performClick();
        assertEquals("", label(filter));
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        // With the range cleared, all three meetings are listed again.
        assertEquals(3, meetings(list).size());
        assertEquals(View.GONE, main.findViewById(R.id.live_noResultsmilan).getVisibility());
    }
}
