/*
 * Exercises MainActivity's signed-in home under Robolectric against the inherited fake server. It
 * covers the drawer, the All Leads list with paging and live/closed tabs, registration search, the
 * filter dialog with status and date range, and calling a lead's contacts. Most checks read state
 * through the static views and fields of AllLeadsFragment and MainActivity, so a test sees
 * whichever fragment was shown last. Helpers at the end read the list without its progress row,
 * retry a scroll to the end, and drive FilterDateDialog's calendar by walking its view tree for
 * day cells tagged with Calendar dates.
 */
package telvotia.mf.dealerapp.leads;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.util.SessionPrefsKt;
import app.dealer.ui.FilterDateDialog;
import app.dealer.ui2.AllLeadsFragment;
import app.dealer.ui2.DashboardFragment;
import app.dealer.ui2.IbbPriceCheckFragment;
import app.dealer.ui2.MilanMeetingFragment;
import app.dealer.ui2.PlanningFragment;
import app.model.dealer.LeadDetails;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.ChangePasswordActivity;
import telvotia.mf.dealerapp.activity.DealerInventryActivity;
import telvotia.mf.dealerapp.activity.MainActivity;
import telvotia.mf.dealerapp.activity.MyStockActivity;
import telvotia.mf.dealerapp.activity.NotificationActivity;
import telvotia.mf.dealerapp.activity.ProcurementLeadsActivity;
import telvotia.mf.dealerapp.activity.ProcurementTabActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in home: drawer, All Leads with its tabs, paging, search, filter, date range and contacts. */
public class LeadsListTest extends ServerTestCase {

    /**
     * Statuses the Live tab keeps; the Closed tab must show none of them.
     */
    private static final List<String> LIVE = List.of("Open Lead", "Follow Up", "No Response", "In Process");

    @org.junit.Before
    public void realSpinners() {
        // leadStatus is static and would otherwise carry a status filter over from another test.
        AllLeadsFragment.leadStatus = "";
        // Makes Robolectric's Spinner selection behave as on a device, which the status filter in
        // the filter test relies on.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @org.junit.After
    public void shadowSpinners() {
        // Cleared after each test so that later test classes get Robolectric's default spinner
        // behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void drawerOpensEveryScreen() {
        MainActivity main = signIn(MOBILE);
        NavigationView nav = main.findViewById(R.id.nav_view);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertEquals("Ravi Motors", ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_userName)).getText().toString());

        // Each row holds the menu item, the fragment expected in fl_main, the title, and the
        // visibility of the search and filter icons on that screen. Only Milan Meeting and All
        // Leads offer search.
        Object[][] screens = {{R.id.nav_dashboard, DashboardFragment.class, "Dashboard", View.GONE, View.VISIBLE},
                {R.id.nav_planning, PlanningFragment.class, "Business Planning", View.GONE, View.GONE},
                {R.id.nav_milanmeeting, MilanMeetingFragment.class, main.getString(R.string.menu_milanmeeting), View.VISIBLE, View.VISIBLE},
                {R.id.nav_pricecheck, IbbPriceCheckFragment.class, "Price Check", View.GONE, View.GONE},
                {R.id.nav_allleads, AllLeadsFragment.class, "All Leads", View.VISIBLE, View.VISIBLE}};
        for (Object[] screen : screens) {
            // The drawer is opened without animation, so it is fully open before each selection.
            drawer.openDrawer(GravityCompat.START, false);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            main.onNavigationItemSelected(nav.getMenu().findItem((Integer) screen[0]));
            settle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
            assertEquals(screen[1], shown.getClass());
            // The title must match in both the custom title view and the action bar.
            assertEquals(screen[2], MainActivity.titleView.getText().toString());
            assertEquals(screen[2], main.getSupportActionBar().getTitle().toString());
            assertEquals(screen[3], MainActivity.searchIcon.getVisibility());
            assertEquals(screen[4], MainActivity.filterIcon.getVisibility());
            // Selecting an item starts the drawer's close animation. Stepping 60 frames of 16 ms,
            // about a second, and calling computeScroll on each frame runs the animation to its
            // end.
            for (int frame = 0; frame < 60; frame++) {
                wait(Duration.ofMillis(16));
                drawer.computeScroll();
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // All Leads is the last row, so the loop leaves it shown for the checks that follow.
        assertEquals("All Leads", main.getString(R.string.menu_allleads));

        Object[][] activities = {{R.id.nav_mystock, MyStockActivity.class}, {R.id.nav_procurement, ProcurementTabActivity.class},
                {R.id.nav_procurementleads, ProcurementLeadsActivity.class}, {R.id.nav_dealerinventory, DealerInventryActivity.class},
                {R.id.nav_changepassword, ChangePasswordActivity.class}};
        for (Object[] screen : activities) {
            main.onNavigationItemSelected(nav.getMenu().findItem((Integer) screen[0]));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), started.getComponent().getClassName());
            // Only these two activities must receive the menu item's title as the title extra; the
            // others are checked by class alone.
            if (screen[1] == ProcurementLeadsActivity.class || screen[1] == DealerInventryActivity.class) {
                assertEquals(nav.getMenu().findItem((Integer) screen[0]).getTitle().toString(), started.getStringExtra("title"));
            }
        }

        MainActivity.notificationIcon.performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.termsView.performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Terms opens a view intent on an https address rather than an in-app screen.
        assertTrue(policy.getDataString().startsWith("https://"));

        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing());
        // Logout asks first; confirming must finish MainActivity and call the server's logout
        // endpoint.
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
        assertTrue(server.calls().contains("api/dealer_app/userlogout"));
    }

    @Test
    public void allLeadsPagesToTheLastPageAndSplitsLiveFromClosed() {
        MainActivity main = signIn(MOBILE);
        View firstRow = AllLeadsFragment.recyclerView.getChildAt(0);
        assertEquals("MH12AA1000", text(firstRow, R.id.tv_regNo));
        assertEquals("Anil Jadhav", text(firstRow, R.id.tv_Name));
        assertEquals("Open Lead", text(firstRow, R.id.tv_followUp));
        assertEquals("14 Dec 2026", text(firstRow, R.id.tv_leadDate));
        // A page holds 10 leads.
        assertEquals(10, shown().size());

        // Page 2, missed offline and then on a dropped call, is asked for on the next scroll.
        setOnline(false);
        // While offline, scrolling to the end shows the no-internet dialog and page 2 is not
        // loaded.
        AllLeadsFragment.recyclerView.scrollBy(0, 100000);
        assertEquals(main.getString(R.string.nointernet), message());
        setOnline(true);
        // Online but with the server unreachable, the retry shows the API-failure dialog instead.
        server.unreachable = true;
        scrollToTheEnd();
        assertEquals(main.getString(R.string.api_failure), message());
        server.unreachable = false;
        // Once the server answers, the retry loads page 2.
        scrollToTheEnd();
        assertEquals(20, shown().size());
        assertFalse(AllLeadsFragment.lastPageReached);
        AllLeadsFragment.recyclerView.scrollBy(0, 100000);
        settle();
        // The third page holds 7 leads, making 27, and marks the last page. A further scroll past
        // the end adds nothing.
        assertEquals(27, shown().size());
        // The adapter count equals the count from shown(), so no progress row is left after the
        // last page.
        assertEquals(27, AllLeadsFragment.leadsAdapter.getItemCount());
        assertTrue(AllLeadsFragment.lastPageReached);
        AllLeadsFragment.recyclerView.scrollBy(0, 100000);
        settle();
        assertEquals(27, AllLeadsFragment.leadsAdapter.getItemCount());
        assertEquals("MH12AA8859", shown().get(26).getVehRegNo());

        AllLeadsFragment.liveTab.performClick();
        settle();
        // The Live tab lists a first page of 10 leads, all with a live status.
        assertEquals(10, shown().size());
        for (LeadDetails lead : shown()) {
            assertTrue(lead.getStatus(), LIVE.contains(lead.getStatus()));
        }
        AllLeadsFragment.closedTab.performClick();
        settle();
        // The Closed tab lists 9 leads, and the last page is marked reached.
        assertEquals(9, shown().size());
        for (LeadDetails lead : shown()) {
            assertFalse(lead.getStatus(), LIVE.contains(lead.getStatus()));
        }
        assertTrue(AllLeadsFragment.lastPageReached);
    }

    @Test
    public void searchByRegistrationNumber() {
        MainActivity main = signIn(MOBILE);
        MainActivity.searchIcon.performClick();
        assertEquals(View.VISIBLE, MainActivity.searchCard.getVisibility());
        // Matching ignores case and accepts any part of the number, so fc46 finds MH12FC4665.
        MainActivity.searchField.setText("fc46");
        MainActivity.goView.performClick();
        settle();
        assertEquals(1, shown().size());
        assertEquals("MH12FC4665", shown().get(0).getVehRegNo());

        MainActivity.searchField.setText("MH14");
        // The keyboard's Go action runs the same search as the Go view.
        MainActivity.searchField.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        assertEquals(3, shown().size());
        for (LeadDetails lead : shown()) {
            assertTrue(lead.getVehRegNo().startsWith("MH14"));
        }
        MainActivity.searchField.setText("MH99");
        MainActivity.goView.performClick();
        settle();
        // A search with no match empties the list and shows the no-results view.
        assertEquals(0, shown().size());
        assertEquals(View.VISIBLE, AllLeadsFragment.noResultsView.getVisibility());

        // Back closes the search and lists every lead again; so does a swipe to refresh.
        MainActivity.backIcon.performClick();
        settle();
        assertEquals(View.GONE, MainActivity.searchCard.getVisibility());
        assertEquals(10, shown().size());
        assertEquals(View.GONE, AllLeadsFragment.noResultsView.getVisibility());
        MainActivity.searchIcon.performClick();
        MainActivity.searchField.setText("fc46");
        MainActivity.goView.performClick();
        settle();
        assertEquals(1, shown().size());
        ((AllLeadsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main)).onRefresh();
        settle();
        assertEquals(10, shown().size());
        assertEquals("", MainActivity.searchField.getText().toString());
    }

    @Test
    public void dateRangeIsPickedAndShown() {
        MainActivity main = signIn(MOBILE);
        MainActivity.filterIcon.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        TextView label = filter.findViewById(R.id.tv_toDate);
        // The date label opens the calendar dialog, and the first day picked is the from date.
        label.performClick();
        FilterDateDialog dates = (FilterDateDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Select From Date", dates.titleView.getText().toString());
        pickDay(dates, 2026, Calendar.SEPTEMBER, 1);
        // After the from date, the dialog stays open, shows a toast and retitles itself for the to
        // date.
        assertEquals("Please Select To Date", ShadowToast.getTextOfLatestToast());
        assertEquals("Please Select To Date", dates.titleView.getText().toString());
        pickDay(dates, 2026, Calendar.OCTOBER, 31);
        dates.okButton.performClick();
        assertFalse(dates.isShowing());
        assertEquals("01 Sep 2026 To 31 Oct 2026", label.getText().toString());
        // Dates are shown as dd MMM yyyy but stored in secure prefs in ISO form.
        assertEquals("2026-09-01", SessionPrefsKt.getSecureValue("from_date"));
        assertEquals("2026-10-31", SessionPrefsKt.getSecureValue("to_date"));
    }

    @Test
    public void leadFilterSendsStatusAndDatesAndClears() {
        MainActivity main = signIn(MOBILE);
        MainActivity.filterIcon.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner status = filter.findViewById(R.id.sp_leadstatus);
        // Position 1 is Open Lead; position 0 is the choice that clear returns to.
        status.setSelection(1);
        // The wait gives the spinner's selection handling time to run before the date label is
        // tapped.
        wait(Duration.ofMillis(100));
        ((TextView) filter.findViewById(R.id.tv_toDate)).performClick();
        FilterDateDialog dates = (FilterDateDialog) ShadowDialog.getLatestDialog();
        pickDay(dates, 2026, Calendar.SEPTEMBER, 1);
        pickDay(dates, 2026, Calendar.OCTOBER, 31);
        dates.okButton.performClick();
        ((Button) filter.findViewById(R.id.btn_submit)).performClick();
        settle();
        assertFalse(filter.isShowing());
        List<String> regNos = new ArrayList<>();
        for (LeadDetails lead : shown()) {
            assertEquals("Open Lead", lead.getStatus());
            regNos.add(lead.getVehRegNo());
        }
        // Only two open leads fall between 1 Sep and 31 Oct 2026, in this order.
        assertEquals(List.of("MH12KZ7597", "MH12RB2262"), regNos);

        // The dialog reopens on the chosen status; clear empties it, and the next submit lists all.
        MainActivity.filterIcon.performClick();
        filter = ShadowDialog.getLatestDialog();
        status = filter.findViewById(R.id.sp_leadstatus);
        assertEquals("Open Lead", status.getSelectedItem().toString());
        ((Button) filter.findViewById(R.id.btn_clear)).performClick();
        // Idling the main looper lets the clear's effects land before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, status.getSelectedItemPosition());
        assertEquals("", ((TextView) filter.findViewById(R.id.tv_toDate)).getText().toString());
        ((Button) filter.findViewById(R.id.btn_submit)).performClick();
        settle();
        assertEquals(10, shown().size());
        // Unfiltered, 27 leads at 10 a page give 3 pages.
        assertEquals(3, AllLeadsFragment.totalPages);
    }

    @Test
    public void leadContactsAreCalled() {
        MainActivity main = signIn(MOBILE);
        AllLeadsFragment.recyclerView.getChildAt(0).findViewById(R.id.iv_more).performClick();
        Dialog contacts = ShadowDialog.getLatestDialog();
        assertEquals("Pune Camp", text(contacts.findViewById(android.R.id.content), R.id.tv_branchName));
        assertEquals("Amit Kulkarni", text(contacts.findViewById(android.R.id.content), R.id.tv_abmName));
        assertEquals("Sneha Patil", text(contacts.findViewById(android.R.id.content), R.id.tv_executiveName));

        TextView abm = contacts.findViewById(R.id.tv_abmNo);
        abm.performClick();
        // Without CALL_PHONE, the tap only requests the permission.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Drains every started intent, and none may be a call.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CALL.equals(next.getAction()));
        }

        // Once the permission is granted, the same tap must start ACTION_CALL to the ABM's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        abm.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822000101", call.getDataString());
        ((TextView) contacts.findViewById(R.id.tv_executiveNo)).performClick();
        assertEquals("tel:9822000102", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The leads the list holds, without its progress row. */
    private static List<LeadDetails> shown() {
        List<LeadDetails> leads = new ArrayList<>();
        for (LeadDetails lead : AllLeadsFragment.leadsAdapter.leads) {
            // The list's progress row is a LeadDetails with no registration number, so skipping
            // nulls keeps only real leads.
            if (lead.getVehRegNo() != null) {
                leads.add(lead);
            }
        }
        return leads;
    }

    /** Scrolls back a little and to the end again, as a user retries, and waits for the list. */
    private static void scrollToTheEnd() {
        // Scrolling back first means the next scroll is a fresh move toward the end, so the list
        // asks again for the page that failed.
        AllLeadsFragment.recyclerView.scrollBy(0, -100);
        AllLeadsFragment.recyclerView.scrollBy(0, 100000);
        settle();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a day cell of the dialog's calendar, turning its months to the wanted one first. */
    private static void pickDay(FilterDateDialog dialog, int year, int month, int day) {
        View calendar = dialog.findViewById(R.id.calendar);
        // Each pass turns at most one month, so 240 passes allow twenty years between the shown
        // month and the target.
        for (int i = 0; i < 240; i++) {
            TextView cell = dayCell(calendar, year, month, day);
            if (cell != null) {
                cell.performClick();
                return;
            }
            Calendar first = firstShownDay(calendar);
            // Months are compared as year × 12 + month, with 0-based months. Showing December 2026
            // (24323) while September 2026 (24320) is wanted means going back.
            boolean back = first.get(Calendar.YEAR) * 12 + first.get(Calendar.MONTH) > year * 12 + month;
            List<Button> arrows = new ArrayList<>();
            collect(calendar, Button.class, arrows);
            // The first Button collect finds is used as back and the second as forward.
            arrows.get(back ? 0 : 1).performClick();
        }
        throw new AssertionError("No day " + day);
    }

    private static TextView dayCell(View calendar, int year, int month, int day) {
        List<TextView> cells = new ArrayList<>();
        collect(calendar, TextView.class, cells);
        for (TextView cell : cells) {
            // Only day cells carry a Calendar tag, so other TextViews in the calendar are skipped.
            if (cell.getTag() instanceof Calendar) {
                Calendar date = (Calendar) cell.getTag();
                if (date.get(Calendar.YEAR) == year && date.get(Calendar.MONTH) == month && date.get(Calendar.DAY_OF_MONTH) == day) {
                    return cell;
                }
            }
        }
        return null;
    }

    private static Calendar firstShownDay(View calendar) {
        List<TextView> cells = new ArrayList<>();
        collect(calendar, TextView.class, cells);
        for (TextView cell : cells) {
            if (cell.getTag() instanceof Calendar) {
                // Because collect walks in layout order, this is the first tagged cell, the
                // earliest day shown.
                return (Calendar) cell.getTag();
            }
        }
        throw new AssertionError("The calendar shows no days");
    }

    /**
     * Walks depth first with the parent before its children, so matches come back in layout order.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
