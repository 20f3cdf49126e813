/*
 * Robolectric tests that drive the procurement screen against the test server held in server and
 * then check both what the screen shows and what the server's tables and call log record. Each
 * test signs in with MOBILE, reaches the screen through the home drawer or a push notification's
 * intent, and calls settle() after every tap, scroll or refresh before asserting. The static
 * helpers read every adapter row, tap popup and dialog entries, and walk the date picker, so the
 * tests can work without touching views by hand. Shared state lives outside the activity: the
 * server's tables and its unreachable flag, the online switch, and session values set through
 * SessionPrefsKt.
 */
package telvotia.mf.dealerapp.procurement;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.util.SessionPrefsKt;
import app.dealer.session.SessionHolder;
import app.dealer.ui.FilterDateDialog;
import app.dealer.ui2.MyStockFragment;
import app.dealer.ui2.StockListFragment;
import dealerserver.DealerServer;
import telvotia.mf.dealerapp.NotificationService.MyFirebaseMessagingService;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.MainActivity;
import telvotia.mf.dealerapp.activity.ProcurementTabActivity;
import telvotia.mf.dealerapp.activity.StockDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The procurement tabs: procurement leads and other dealers' stock, buying a car, the tab filters. */
public class ProcurementTabTest extends ServerTestCase {

    /** Opens a drawer entry of the home screen and starts the activity it asks for. */
    static <T extends android.app.Activity> T openFromDrawer(MainActivity main, int item, Class<T> type) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The selection goes through the activity's own listener, so the same handler runs as for
        // a real tap on the drawer.
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The target class is checked before anything is built, so a wrong route fails here and
        // not later with a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent, so any extras the drawer put on it reach
        // the screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** What the view viewId shows in each car row of the list (the loading footer has none). */
    static List<String> column(RecyclerView list, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every position gets a new holder bound directly, not the one on screen, so rows
            // scrolled out of view are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(viewId);
            // A row whose layout lacks viewId, such as the loading footer, yields null and is left
            // out, so the result can be shorter than getItemCount.
            if (text != null) {
                shown.add(text.getText().toString());
            }
        }
        return shown;
    }

    /** Picks an entry of the popup menu that is showing. */
    static void pickFromPopup(String title) {
        // The popup's ListView can sit inside wrappers, so its content view is searched depth
        // first.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Items are compared by toString, and every matching entry is clicked, not just the
            // first.
            if (menu.getAdapter().getItem(i).toString().equals(title)) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        settle();
    }

    /**
     * Depth-first search in child order; it returns the first ListView found, or null when the
     * tree has none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // For a view that is not a ViewGroup the loop condition fails at once, so a leaf that is
        // not a list gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps "Yes" on the confirmation that is showing. */
    static void confirm() {
        // The latest dialog must be an androidx AlertDialog; any other kind there fails the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the message makes sure the tap lands on the buy confirmation and not on some
        // other question.
        assertEquals("Are you sure you want to buy this car?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** In the date dialog that is showing, taps the first and last day of a range in one month, then Ok. */
    static void pickDates(YearMonth month, int first, int last) {
        FilterDateDialog dialog = (FilterDateDialog) ShadowDialog.getLatestDialog();
        ViewGroup header = (ViewGroup) dialog.calendarView.getChildAt(0);
        // Months from the wanted month up to the current one, e.g. now 2027-01 and month 2026-11
        // gives (2027-2026)*12 + 1 - 11 = 2.
        int steps = (YearMonth.now().getYear() - month.getYear()) * 12 + YearMonth.now().getMonthValue() - month.getMonthValue();
        for (int i = 0; i < Math.abs(steps); i++) {
            // A positive count clicks header child 0 once per month, a negative one clicks child
            // 2, and zero clicks nothing.
            header.getChildAt(steps > 0 ? 0 : 2).performClick();
        }
        // The first tap sets the start of the range and the second sets its end, so the order of
        // these calls matters.
        tapDay(dialog.calendarView, first);
        tapDay(dialog.calendarView, last);
        dialog.okButton.performClick();
        settle();
    }

    private static void tapDay(View view, int day) {
        // Only the day of month in the Calendar tag is compared, not the month or year.
        if (view.getTag() instanceof Calendar && ((Calendar) view.getTag()).get(Calendar.DAY_OF_MONTH) == day) {
            view.performClick();
            // The return ends only this branch; siblings are still visited, so every cell tagged
            // with that day of month is clicked.
            return;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapDay(((ViewGroup) view).getChildAt(i), day);
        }
    }

    /** Scrolls to the end offline, again with the server unreachable, and again as usual, which asks for page 2. */
    private void scrollToTheEndOfflineFailingAndOnline(RecyclerView list) {
        setOnline(false);
        // The first scroll to the end happens while offline, so no page can load on it.
        list.scrollBy(0, 100000);
        setOnline(true);
        for (boolean unreachable : new boolean[]{true, false}) {
            server.unreachable = unreachable;
            // Scrolling back a little first gives the list fresh movement toward the end, so the
            // next scroll to the end is seen again.
            list.scrollBy(0, -100);
            // The first pass fails against an unreachable server and the second loads normally;
            // the callers expect only that pass to add rows.
            list.scrollBy(0, 100000);
            settle();
        }
    }

    private RecyclerView list(ProcurementTabActivity tab) {
        return tab.findViewById(R.id.my_recycler_view);
    }

    private Object shownTab(ProcurementTabActivity tab) {
        // The fragment now in the fl_main container tells which tab is showing.
        return tab.getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    @Test
    public void tabsShowProcurementLeadsAndOtherDealersStockAndBackCloses() {
        ProcurementTabActivity tab = openFromDrawer(signIn(MOBILE), R.id.nav_procurement, ProcurementTabActivity.class);
        assertEquals("Procurement", ((TextView) tab.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shownTab(tab) instanceof MyStockFragment);
        // The first tab opens on procurement leads, whose row shows the lead's name in
        // tv_insuranceType.
        assertEquals("Rohit Jadhav", column(list(tab), R.id.tv_insuranceType).get(0));

        tab.otherTab.performClick();
        settle();
        assertTrue(shownTab(tab) instanceof StockListFragment);
        // Only the cars of the other dealers, newest first, with the seller's name.
        assertEquals(List.of("MP09LM2468", "MH15JK7890", "MH15GH3456"), column(list(tab), R.id.tv_regNo));
        assertEquals(List.of("Ganga Autos", "Sai Cars", "Sai Cars"), column(list(tab), R.id.tv_insuranceType));

        tab.myTab.performClick();
        settle();
        assertTrue(shownTab(tab) instanceof MyStockFragment);
        // The back arrow must finish the activity and must not just switch tabs.
        tab.findViewById(R.id.iv_back_main).performClick();
        assertTrue(tab.isFinishing());
    }

    @Test
    public void pushOpensTheOtherDealersStockTab() {
        signIn(MOBILE);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle push = new Bundle();
        // The payload is a JSON string under "data"; the lead_category value is what routes the
        // notification to the other dealers' stock tab.
        push.putString("data", "{\"title\":\"New stock\",\"message\":\"A dealer listed a car\","
                + "\"lead_category\":\"mfsetu-dealer-stocks\",\"not_type\":\"\"}");
        service.onMessageReceived(new RemoteMessage(push));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 is the one just posted; its PendingIntent holds the intent that a tap on
        // it would start.
        Intent open = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();

        // The screen is built from that intent alone, so the tab it shows comes only from the
        // push's extras.
        ProcurementTabActivity tab = Robolectric.buildActivity(ProcurementTabActivity.class, open).setup().get();
        settle();
        assertTrue(shownTab(tab) instanceof StockListFragment);
        assertEquals(3, column(list(tab), R.id.tv_regNo).size());
        assertEquals("", SessionHolder.getInstance().value);
    }

    @Test
    public void searchByRegistrationOnOtherTabAndViewDetails() {
        ProcurementTabActivity tab = openFromDrawer(signIn(MOBILE), R.id.nav_procurement, ProcurementTabActivity.class);
        tab.otherTab.performClick();
        settle();
        // On the other dealers' tab the search card is visible without tapping a search icon.
        View card = tab.findViewById(R.id.layout_invisible);
        assertEquals(View.VISIBLE, card.getVisibility());
        EditText search = tab.findViewById(R.id.et_search);
        // A lower-case fragment of the registration is enough to match MH15GH3456.
        search.setText("mh15gh");
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        assertEquals(List.of("MH15GH3456"), column(list(tab), R.id.tv_regNo));

        // The clicks need the holder that is attached on screen, not a newly bound copy as
        // column() makes.
        RecyclerView.ViewHolder row = list(tab).findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.iv_more).performClick();
        pickFromPopup("View Details");
        Intent details = shadowOf(tab).getNextStartedActivity();
        // The "stock" extra of "otherstock" is what marks the details screen as showing another
        // dealer's car.
        assertEquals("otherstock", details.getStringExtra("stock"));
        StockDetailsActivity screen = Robolectric.buildActivity(StockDetailsActivity.class, details).setup().get();
        settle();
        assertEquals("MH15GH3456", screen.carNo.getText().toString());
        assertEquals("Nashik", screen.city.getText().toString());
    }

    @Test
    public void bothTabsPageOnScrollAndRefresh() {
        // Nine copies of stocks row 3 with ids 290 to 298, registrations MH15ZZ0000 to MH15ZZ0008
        // and dates 2026-10-01 to 2026-10-09.
        for (int i = 0; i < 9; i++) {
            JsonObject stock = DealerServer.copy(server.table("stocks").get(3).getAsJsonObject());
            stock.addProperty("id", "29" + i);
            stock.addProperty("register_no", "MH15ZZ000" + i);
            // With i at most 8 the day is 01 to 09; a tenth copy would give the malformed
            // "2026-10-010".
            stock.addProperty("stock_cre_date", "2026-10-0" + (i + 1) + " 10:00:00");
            server.table("stocks").add(stock);
        }
        ProcurementTabActivity tab = openFromDrawer(signIn(MOBILE), R.id.nav_procurement, ProcurementTabActivity.class);
        // Only the first page of ten rows is loaded at first.
        assertEquals(10, column(list(tab), R.id.tv_insuranceType).size());
        scrollToTheEndOfflineFailingAndOnline(list(tab));
        // Only the final online pass adds page 2, bringing the list to 12.
        assertEquals(12, column(list(tab), R.id.tv_insuranceType).size());
        assertEquals("Anil Kulkarni", column(list(tab), R.id.tv_insuranceType).get(11));
        assertEquals(12, list(tab).getAdapter().getItemCount());
        // Pulled offline: the spinner stops and the list stays.
        SwipeRefreshLayout pull = tab.findViewById(R.id.sr_Stock);
        // Offline, a pull must stop the spinner at once and keep the 12 rows already loaded.
        setOnline(false);
        pull.setRefreshing(true);
        ((MyStockFragment) shownTab(tab)).onRefresh();
        assertFalse(pull.isRefreshing());
        assertEquals(12, column(list(tab), R.id.tv_insuranceType).size());
        setOnline(true);
        ((MyStockFragment) shownTab(tab)).onRefresh();
        settle();
        assertEquals(10, column(list(tab), R.id.tv_insuranceType).size());

        tab.otherTab.performClick();
        settle();
        assertEquals(10, column(list(tab), R.id.tv_regNo).size());
        scrollToTheEndOfflineFailingAndOnline(list(tab));
        assertEquals(12, column(list(tab), R.id.tv_regNo).size());
        // The copy dated 2026-10-01 is the oldest, so it is last on the newest-first list.
        assertEquals("MH15ZZ0000", column(list(tab), R.id.tv_regNo).get(11));

        ((StockListFragment) shownTab(tab)).onRefresh();
        settle();
        assertEquals(10, column(list(tab), R.id.tv_regNo).size());
    }

    @Test
    public void buyingACarTellsTheSellerOnce() {
        // The count taken before buying lets the new row be found at index seeded.
        int seeded = server.table("stock_customers").size();
        ProcurementTabActivity tab = openFromDrawer(signIn(MOBILE), R.id.nav_procurement, ProcurementTabActivity.class);
        tab.otherTab.performClick();
        settle();
        RecyclerView.ViewHolder row = list(tab).findViewHolderForAdapterPosition(0);
        // tv_leadDetails on the other dealers' rows is the buy action, which asks for confirmation
        // first.
        row.itemView.findViewById(R.id.tv_leadDetails).performClick();
        confirm();
        assertEquals("Your request to buy this car has been sent to the seller", ShadowToast.getTextOfLatestToast());
        assertEquals(seeded + 1, server.table("stock_customers").size());
        JsonObject customer = server.table("stock_customers").get(seeded).getAsJsonObject();
        // The request points at the top car's stock id and carries the signed-in dealer's own
        // name, mobile and city.
        assertEquals("3001", DealerServer.str(customer, "stock_id"));
        assertEquals("Ravi Motors", DealerServer.str(customer, "cus_name"));
        assertEquals("9876500001", DealerServer.str(customer, "cus_mobile"));
        assertEquals("Pune", DealerServer.str(customer, "cus_location"));
        // created_on is stored as yyyy-MM-dd HH:mm:ss.
        assertTrue(DealerServer.str(customer, "created_on").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The same row is asked for again; the server must reject the duplicate and add no row.
        row.itemView.findViewById(R.id.tv_leadDetails).performClick();
        confirm();
        assertEquals("You have already asked to buy this car", ShadowToast.getTextOfLatestToast());
        assertEquals(seeded + 1, server.table("stock_customers").size());
    }

    @Test
    public void buyingChecksTheDealersOwnDetailsFirst() {
        ProcurementTabActivity tab = openFromDrawer(signIn(MOBILE), R.id.nav_procurement, ProcurementTabActivity.class);
        tab.otherTab.performClick();
        settle();
        View buy = list(tab).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_leadDetails);
        // Each case changes one session value and keeps the earlier ones, so later cases show
        // which check runs first: with the city still empty, a nine-digit mobile gives the mobile
        // message, so name is checked before mobile and mobile before city.
        String[][] cases = {
                {"city", "", "Please Select City"},
                {"user_mobile", "987650000", "Please Enter Valid Mobile Number"},
                {"user_mobile", "", "Please Enter Mobile Number"},
                {"user_fname", "", "Please Enter Customer Name"}};
        for (String[] check : cases) {
            SessionPrefsKt.putSecureValue(check[0], check[1]);
            buy.performClick();
            confirm();
            assertEquals(check[2], ShadowToast.getTextOfLatestToast());
        }
        // No case may reach the server: the leave_lead endpoint must never be called.
        assertFalse(server.calls().contains("api/dealer_app/leave_lead"));
    }

    /** Opens the tab filter, picks from the server's list for field (filtered by typing), returns the dialog. */
    private Dialog pick(Dialog filter, int field, String typed, String choice) {
        // Tapping the field opens a picker whose list comes from the server.
        filter.findViewById(field).performClick();
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.alertdialog_edittext)).setText(typed);
        ListView options = picker.findViewById(R.id.alertdialog_Listview);
        // The filtered list can arrive late, so it settles until exactly one entry is left, at
        // most 100 times; after that the assert below checks the first entry anyway.
        for (int i = 0; i < 100 && options.getAdapter().getCount() != 1; i++) {
            settle();
        }
        assertEquals(choice, options.getAdapter().getItem(0));
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        // Picking an entry must close the picker on its own.
        assertFalse(picker.isShowing());
        return filter;
    }

    @Test
    public void filtersPickedFromTheServersListsNarrowBothTabs() {
        ProcurementTabActivity tab = openFromDrawer(signIn(MOBILE), R.id.nav_procurement, ProcurementTabActivity.class);
        tab.sortButton.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The model cannot be chosen before a make, which the toast reports.
        filter.findViewById(R.id.tv_model).performClick();
        assertEquals("Please Select Make", ShadowToast.getTextOfLatestToast());

        pick(filter, R.id.tv_Location, "nas", "Nashik");
        pick(filter, R.id.tv_make, "hyu", "Hyundai");
        pick(filter, R.id.tv_model, "i2", "i20");
        filter.findViewById(R.id.tv_toDate).performClick();
        pickDates(YearMonth.of(2026, 11), 1, 30);
        // The range is shown on the activity's dateText as "dd MMM yyyy To dd MMM yyyy".
        assertEquals("01 Nov 2026 To 30 Nov 2026", tab.dateText.getText().toString());
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertFalse(filter.isShowing());
        assertEquals(List.of("Neha Pawar"), column(list(tab), R.id.tv_insuranceType));

        // The filters stay in force across tabs; no other dealer's car matches them, so the list
        // is empty and the no-results view is shown.
        tab.otherTab.performClick();
        settle();
        assertEquals(0, list(tab).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.live_noResults).getVisibility());

        // The dialog shows the filters in force; Clear empties them and Submit lists everything.
        tab.sortButton.performClick();
        filter = ShadowDialog.getLatestDialog();
        // The filter fields belong to the activity, so reopening the dialog shows the values
        // picked earlier.
        assertEquals("Nashik", tab.locationText.getText().toString());
        assertEquals("i20", tab.modelText.getText().toString());
        filter.findViewById(R.id.btn_clear).performClick();
        assertEquals("", tab.makeText.getText().toString());
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        // With the filters cleared, the other tab lists all three cars again.
        assertEquals(3, column(list(tab), R.id.tv_regNo).size());
    }
}
