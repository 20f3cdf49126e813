/*
 * Robolectric tests for the dealer's own stock screen, a car's details, the list of customers
 * interested in a car, and the dealer inventory screen, all run against the test server in server.
 * Unlike the procurement tests, column() here scrolls each position into view and reads the holder
 * attached on screen, so walking a list to its end also triggers loading of the next page.
 * failNextPageOnce uses that to make a page load fail once, on an unreachable server and then
 * offline, before the caller lets it load. Popup entries are found through the topmost window
 * root, and date cells are matched on their full date while paging months toward it.
 */
package telvotia.mf.dealerapp.stock;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.dealer.ui.FilterDateDialog;
import dealerserver.DealerServer;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.AddStockActivity;
import telvotia.mf.dealerapp.activity.DealerInventryActivity;
import telvotia.mf.dealerapp.activity.MainActivity;
import telvotia.mf.dealerapp.activity.MyStockActivity;
import telvotia.mf.dealerapp.activity.StockDetailsActivity;
import telvotia.mf.dealerapp.activity.StockLeadDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Stock: the dealer's own cars, searched, filtered by date, paged, deleted, shown and asked for. */
public class MyStockTest extends ServerTestCase {

    /** Signs in, taps a drawer entry and returns the Intent it starts. */
    private Intent fromDrawer(int item) {
        MainActivity main = signIn(MOBILE);
        // The drawer's own listener handles the selection, as a tap would.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // Only the started intent is returned, so a test can check its extras or build a different
        // screen from it.
        return shadowOf(main).getNextStartedActivity();
    }

    private MyStockActivity openMyStock() {
        return open(MyStockActivity.class, fromDrawer(R.id.nav_mystock));
    }

    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    /** Row i of the list, scrolled into view as the dealer does. */
    static View rowAt(RecyclerView list, int i) {
        // The position is scrolled into view and laid out before its holder is read;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        list.scrollToPosition(i);
        wait(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of one view in each row, scrolling down the list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // The count is read once, so rows that paging adds during the walk are not read in that
        // pass; that is why tests call column again after settle().
        for (int i = 0, count = list.getAdapter().getItemCount(); i < count; i++) {
            TextView text = rowAt(list, i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    static View row(RecyclerView list, String regNo) {
        // regNo must be in the list, because indexOf gives -1 for an absent one and no holder
        // exists at -1.
        return rowAt(list, column(list, R.id.tv_regNo).indexOf(regNo));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps an entry of the popup menu that is showing. */
    static void choose(String title) {
        // The last root view name is taken as the topmost window, which holds the popup that is
        // showing.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView list = find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The popup's adapter holds MenuItems, so entries are matched by title.
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                // The entry is clicked with no view, which is enough to reach the list's item
                // click listener.
                list.performItemClick(null, i, i);
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth first in child order; it stops going deeper once the view itself matches, and
        // returns the first match or null.
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /** Taps a day of the date picker, paging its months back or on to it. */
    static void tapDay(ViewGroup calendar, LocalDate day) {
        ViewGroup header = (ViewGroup) calendar.getChildAt(0), weeks = (ViewGroup) calendar.getChildAt(1);
        for (int tries = 0; tries < 60; tries++) {
            for (int w = 0; w < weeks.getChildCount(); w++) {
                for (int d = 0; d < ((ViewGroup) weeks.getChildAt(w)).getChildCount(); d++) {
                    View cell = ((ViewGroup) weeks.getChildAt(w)).getChildAt(d);
                    Calendar date = (Calendar) cell.getTag();
                    // Calendar.MONTH counts from zero, hence the +1; the whole date is compared,
                    // so cells showing neighbouring months' days never match.
                    if (date != null && LocalDate.of(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                            date.get(Calendar.DAY_OF_MONTH)).equals(day)) {
                        cell.performClick();
                        return;
                    }
                }
            }
            // When the day is not on the current page, the months are paged back through header
            // child 0 for past days or on through child 2, at most 60 times.
            header.getChildAt(day.isBefore(LocalDate.now()) ? 0 : 2).performClick();
        }
    }

    /**
     * Scrolls to the end while the server is unreachable (the failure is shown and the list stays as it was), then
     * while offline.
     */
    private void failNextPageOnce(RecyclerView list, int id) {
        server.unreachable = true;
        // Walking to the last row asks for the next page, which fails on the unreachable server.
        column(list, id);
        settle();
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        // The failure is shown as an alert with the api_failure text, not as a toast.
        assertEquals(list.getContext().getString(R.string.api_failure), text(failed.getWindow().getDecorView(), android.R.id.message));
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Eleven items means ten rows and the loading row are kept as they were.
        assertEquals(11, list.getAdapter().getItemCount());
        server.unreachable = false;
        setOnline(false);
        // A second walk while offline must not load the page either; the caller then walks again
        // to load it.
        column(list, id);
        setOnline(true);
    }

    /** Deletes a car through its row's menu, answering the question with Yes or No. */
    private static void delete(MyStockActivity screen, String regNo, int answer) {
        row(screen.recyclerView, regNo).findViewById(R.id.iv_more).performClick();
        choose("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        settle();
    }

    @Test
    public void myStockListsTheDealersOwnCarsNewestFirst() {
        MyStockActivity screen = openMyStock();
        assertEquals(List.of("MH14EF9012", "MH12CD5678", "MH12AB1234"), column(screen.recyclerView, R.id.tv_regNo));
        View row = row(screen.recyclerView, "MH12AB1234");
        // The fields are joined with spaces; the last value is the lead count, 2 for this car.
        assertEquals("Maruti Suzuki Swift \u20b9 485000 42000 Km 1st Owner 2019 White Pune Ravi Motors 2",
                String.join(" ", text(row, R.id.tv_make), text(row, R.id.tv_model), text(row, R.id.tv_price),
                        text(row, R.id.tv_kilometer), text(row, R.id.tv_owner), text(row, R.id.tv_manufacturing),
                        text(row, R.id.tv_color), text(row, R.id.tv_location), text(row, R.id.tv_insuranceType),
                        text(row, R.id.tv_leadCount)));
    }

    @Test
    public void searchByRegNoNarrowsTheListAndBackBringsAllBack() {
        MyStockActivity screen = openMyStock();
        screen.ivSearch.performClick();
        // These search views are static fields of MyStockActivity, so they refer to the latest
        // screen built.
        assertEquals(View.VISIBLE, MyStockActivity.layoutInvisible.getVisibility());
        assertEquals(View.GONE, MyStockActivity.ivBackMain.getVisibility());
        // Spaces around the text and lower case still match MH12CD5678.
        MyStockActivity.etSearch.setText(" cd56 ");
        screen.tvGo.performClick();
        settle();
        assertEquals(List.of("MH12CD5678"), column(screen.recyclerView, R.id.tv_regNo));
        MyStockActivity.etSearch.setText("KA01");
        MyStockActivity.etSearch.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        assertEquals(0, screen.stockAdapter.getItemCount());
        // An empty result shows the no-results text in place of the list.
        assertEquals(View.VISIBLE, screen.tvNoResults.getVisibility());
        screen.ivClose.performClick();
        assertEquals("", MyStockActivity.etSearch.getText().toString());
        // Closing the search hides its card, shows the main back arrow again and lists all three
        // cars.
        screen.ivBack.performClick();
        settle();
        assertEquals(View.GONE, MyStockActivity.layoutInvisible.getVisibility());
        assertEquals(View.VISIBLE, MyStockActivity.ivBackMain.getVisibility());
        assertEquals(3, column(screen.recyclerView, R.id.tv_regNo).size());
        MyStockActivity.ivBackMain.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dateFilterShowsTheCarsAddedInTheRangeAndClearBringsAllBack() {
        MyStockActivity screen = openMyStock();
        screen.ivSort.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        TextView range = filter.findViewById(R.id.tv_toDate);
        range.performClick();
        FilterDateDialog picker = (FilterDateDialog) ShadowDialog.getLatestDialog();
        tapDay(picker.calendarView, LocalDate.of(2026, 11, 10));
        // After only the first day is tapped, the picker asks for the end of the range.
        assertEquals("Please Select To Date", ShadowToast.getTextOfLatestToast());
        tapDay(picker.calendarView, LocalDate.of(2026, 11, 30));
        picker.okButton.performClick();
        assertEquals("10 Nov 2026 To 30 Nov 2026", range.getText().toString());
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertFalse(filter.isShowing());
        // Only MH12CD5678 was added between 10 and 30 November 2026.
        assertEquals(List.of("MH12CD5678"), column(screen.recyclerView, R.id.tv_regNo));

        screen.ivSort.performClick();
        filter = ShadowDialog.getLatestDialog();
        range = filter.findViewById(R.id.tv_toDate);
        // Reopening the dialog keeps the range last submitted.
        assertEquals("10 Nov 2026 To 30 Nov 2026", range.getText().toString());
        filter.findViewById(R.id.btn_clear).performClick();
        assertEquals("", range.getText().toString());
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(3, column(screen.recyclerView, R.id.tv_regNo).size());
    }

    @Test
    public void scrollingLoadsTheNextPageRefreshStartsAgainAndTheFabOpensAddStock() {
        // Twelve copies of stocks row 0 with ids 1101 to 1112, registrations MH12PG0001 to
        // MH12PG0012 and dates 2026-10-01 to 2026-10-12.
        for (int i = 1; i <= 12; i++) {
            JsonObject stock = DealerServer.copy(server.table("stocks").get(0).getAsJsonObject());
            stock.addProperty("id", String.valueOf(1100 + i));
            stock.addProperty("register_no", String.format("MH12PG%04d", i));
            stock.addProperty("stock_cre_date", String.format("2026-10-%02d 09:00:00", i));
            server.table("stocks").add(stock);
        }
        MyStockActivity screen = openMyStock();
        assertEquals(11, screen.stockAdapter.getItemCount()); // ten cars and the loading row
        failNextPageOnce(screen.recyclerView, R.id.tv_regNo);
        column(screen.recyclerView, R.id.tv_regNo);
        settle();
        List<String> all = column(screen.recyclerView, R.id.tv_regNo);
        // 15 is the three seeded cars plus the twelve copies.
        assertEquals(15, all.size());
        // MH12PG0001, dated 2026-10-01, is the oldest, so it comes last.
        assertEquals("MH12PG0001", all.get(14));
        // With fewer than a full page on the second load, the screen marks the last page and stops
        // asking for more.
        assertTrue(screen.isLastPage);

        screen.onRefresh();
        settle();
        // A refresh starts again from page 1: ten cars and the loading row.
        assertEquals(11, screen.stockAdapter.getItemCount());

        screen.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddStockActivity.class.getName(), add.getComponent().getClassName());
        // An empty stockid opens the add form for a new car rather than for editing.
        assertEquals("", add.getStringExtra("stockid"));
    }

    @Test
    public void deleteAsksFirstRemovesTheCarAndAFailedDeleteKeepsTheRowOnce() {
        MyStockActivity screen = openMyStock();
        // Answering No changes neither the list nor the server's six stocks.
        delete(screen, "MH12CD5678", Dialog.BUTTON_NEGATIVE);
        assertEquals(3, column(screen.recyclerView, R.id.tv_regNo).size());
        assertEquals(6, server.table("stocks").size());

        delete(screen, "MH12CD5678", Dialog.BUTTON_POSITIVE);
        assertEquals("Stock deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("MH14EF9012", "MH12AB1234"), column(screen.recyclerView, R.id.tv_regNo));
        // The refresh proves the car is gone on the server and not only from the adapter.
        screen.onRefresh();
        settle();
        assertEquals(List.of("MH14EF9012", "MH12AB1234"), column(screen.recyclerView, R.id.tv_regNo));

        server.table("stocks").remove(0); // sold from another phone meanwhile
        delete(screen, "MH12AB1234", Dialog.BUTTON_POSITIVE);
        // When the server no longer has the car, the delete fails with this message in a dialog,
        // not a toast.
        assertEquals("This car is no longer in stock", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // After a failed delete the row stays and appears once.
        assertEquals(List.of("MH14EF9012", "MH12AB1234"), column(screen.recyclerView, R.id.tv_regNo));
    }

    @Test
    public void detailsShowTheCarAndItsPhotosAndEditOpensTheForm() {
        // Row 1 of the table is MH12CD5678, whose id 1002 the edit intent must carry.
        JsonObject stock = server.table("stocks").get(1).getAsJsonObject();
        for (String slot : new String[]{"registeration_plate", "rear_view", "optional_image"}) {
            // Each photo slot gets a stored image of one byte, so the details pager has three
            // pages.
            stock.addProperty(slot, server.storeImage(slot + ".jpg", new byte[]{1}));
        }
        MyStockActivity list = openMyStock();
        row(list.recyclerView, "MH12CD5678").findViewById(R.id.iv_more).performClick();
        choose("View Details");
        StockDetailsActivity screen = open(StockDetailsActivity.class, shadowOf(list).getNextStartedActivity());

        assertEquals("\u20b9 640000 Hyundai MH12CD5678 2020 1st Owner", String.join(" ", screen.price.getText(),
                screen.make.getText(), screen.carNo.getText(), screen.manufactureYear.getText(), screen.owner.getText()));
        assertEquals(3, screen.viewPager.getAdapter().getCount());
        assertEquals("Images : 1/3", screen.imageCount.getText().toString());
        screen.rightArrow.performClick();
        assertEquals("Images : 2/3", screen.imageCount.getText().toString());
        screen.rightArrow.performClick();
        screen.rightArrow.performClick();
        // From page 3 a further right tap wraps to page 1: 2/3 then 3/3 then 1/3.
        assertEquals("Images : 1/3", screen.imageCount.getText().toString());
        screen.leftArrow.performClick();
        // On the first page a left tap stays on item 0 and does not wrap to the last.
        assertEquals(0, screen.viewPager.getCurrentItem());

        screen.editLeadButton.performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddStockActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1002", edit.getStringExtra("stockid"));
    }

    @Test
    public void interestedCustomersAreListedPagedAndCalled() {
        // Eleven copies of stock_customers row 0 named Buyer 1 to Buyer 11, created 2026-11-01 to
        // 2026-11-11.
        for (int i = 1; i <= 11; i++) {
            JsonObject customer = DealerServer.copy(server.table("stock_customers").get(0).getAsJsonObject());
            customer.addProperty("cus_name", "Buyer " + i);
            customer.addProperty("created_on", String.format("2026-11-%02d 09:00:00", i));
            if (i == 3) { // a customer whose lead carries neither number
                customer.remove("cus_mobile");
                customer.remove("user_mobile");
            }
            server.table("stock_customers").add(customer);
        }
        MyStockActivity list = openMyStock();
        // 13 is the two seeded leads plus the eleven copies.
        assertEquals("13", text(row(list.recyclerView, "MH12AB1234"), R.id.tv_leadCount));
        row(list.recyclerView, "MH12AB1234").findViewById(R.id.tv_leadDetails).performClick();
        StockLeadDetails screen = open(StockLeadDetails.class, shadowOf(list).getNextStartedActivity());
        // The first page holds ten customers.
        assertEquals(11, screen.adapter.getItemCount()); // ten customers and the loading row
        failNextPageOnce(screen.recyclerView, R.id.tv_location);
        column(screen.recyclerView, R.id.tv_location);
        settle();
        List<String> names = column(screen.recyclerView, R.id.tv_insuranceType);
        assertEquals(13, names.size());
        // Buyer 1 has the earliest date, so it is last of the 13.
        assertEquals("Buyer 1", names.get(12));

        // Row 0 is a lead given by a dealer and row 1 one given by a customer; they are shown
        // differently.
        View dealer = rowAt(screen.recyclerView, 0), customer = rowAt(screen.recyclerView, 1);
        assertEquals("Maruti Suzuki Swift VXi", text(dealer, R.id.tv_mmv));
        assertEquals("Lead Given by: Dealer", text(dealer, R.id.titleName));
        assertEquals("Sai Cars", text(dealer, R.id.tv_exeName));
        // Dealer-given rows hide the customer name and the mobile number.
        assertEquals(View.GONE, dealer.findViewById(R.id.tv_insuranceType).getVisibility());
        assertEquals(View.GONE, dealer.findViewById(R.id.tv_mobileNo).getVisibility());
        assertEquals("Lead Given by: Contoso", text(customer, R.id.titleName));
        assertEquals("9822011001", text(customer, R.id.tv_mobileNo));

        // With CALL_PHONE granted, tapping the number starts a call directly instead of asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        customer.findViewById(R.id.tv_mobileNo).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822011001", call.getDataString());

        screen.onRefresh();
        settle();
        // A refresh reloads only the first page.
        assertEquals(11, screen.adapter.getItemCount());
    }

    @Test
    public void dealerInventoryShowsItsTitleAndBackCloses() {
        Intent intent = fromDrawer(R.id.nav_dealerinventory);
        DealerInventryActivity screen = Robolectric.buildActivity(DealerInventryActivity.class, intent).setup().get();
        // The drawer passes the title as an extra, and the screen puts it on its toolbar.
        assertEquals("Dealer Inventory", intent.getStringExtra("title"));
        assertEquals("Dealer Inventory", screen.toolbar.getTitle().toString());
        // The first ImageButton in the toolbar is its navigation button, and tapping it must
        // finish the screen.
        find(screen.toolbar, ImageButton.class).performClick();
        assertTrue(screen.isFinishing());
    }
}
