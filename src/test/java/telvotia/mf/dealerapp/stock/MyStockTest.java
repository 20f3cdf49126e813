package telvotia.mf.dealerapp.stock;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Stock: the dealer's own cars, searched, filtered by date, paged, deleted, shown and asked for. */
public class MyStockTest extends ServerTestCase {

    /** The content providers that a phone starts with the app: the manifest's and Picasso's. */
    @Before
    public void installProviders() throws ReflectiveOperationException {
        installContentProviders();
    }

    static void installContentProviders() throws ReflectiveOperationException {
        // A new process has no path roots of an earlier test's files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("telvotia.mf.dealerapp.provider", PackageManager.GET_META_DATA));
        Robolectric.setupContentProvider(PicassoProvider.class, "telvotia.mf.dealerapp.com.squareup.picasso");
    }

    /** Opens a drawer entry on the home screen and returns the Intent it starts. */
    private Intent fromDrawer(int item) {
        MainActivity main = signIn(MOBILE);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(item));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens My Stock from the drawer as the dealer does. */
    private MyStockActivity openMyStock() {
        MyStockActivity screen = Robolectric.buildActivity(MyStockActivity.class, fromDrawer(R.id.nav_mystock)).setup().get();
        settle();
        return screen;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    /** The text of one view in each row, scrolling down the list as the dealer does. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            wait(Duration.ofMillis(20));
            TextView text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row the list shows for the car with this registration number. */
    static View row(RecyclerView list, String regNo) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            wait(Duration.ofMillis(20));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView text = row.findViewById(R.id.tv_regNo);
            if (text != null && text.getText().toString().equals(regNo)) {
                return row;
            }
        }
        throw new AssertionError("No row for " + regNo);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the entry of the popup menu that is showing. */
    static void choose(String title) {
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView list = find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("No menu entry " + title);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a day in the calendar, paging it back to that day's month first. */
    static void tapDay(ViewGroup calendar, LocalDate day) {
        LocalDate now = LocalDate.now();
        Button previous = (Button) ((ViewGroup) calendar.getChildAt(0)).getChildAt(0);
        Button next = (Button) ((ViewGroup) calendar.getChildAt(0)).getChildAt(2);
        ViewGroup days = (ViewGroup) calendar.getChildAt(1);
        for (int tries = 0; tries < 60; tries++) {
            for (int w = 0; w < days.getChildCount(); w++) {
                ViewGroup week = (ViewGroup) days.getChildAt(w);
                for (int d = 0; d < week.getChildCount(); d++) {
                    Calendar date = (Calendar) week.getChildAt(d).getTag();
                    if (date != null && date.get(Calendar.YEAR) == day.getYear()
                            && date.get(Calendar.MONTH) + 1 == day.getMonthValue() && date.get(Calendar.DAY_OF_MONTH) == day.getDayOfMonth()) {
                        week.getChildAt(d).performClick();
                        return;
                    }
                }
            }
            (day.isBefore(now) ? previous : next).performClick();
        }
        throw new AssertionError("No day " + day);
    }

    private void addStocks(int count) {
        for (int i = 1; i <= count; i++) {
            JsonObject stock = DealerServer.copy(server.table("stocks").get(0).getAsJsonObject());
            stock.addProperty("id", String.valueOf(1100 + i));
            stock.addProperty("register_no", String.format("MH12PG%04d", i));
            stock.addProperty("stock_cre_date", String.format("2026-10-%02d 09:00:00", i));
            server.table("stocks").add(stock);
        }
    }

    @Test
    public void myStockListsTheDealersOwnCarsNewestFirst() {
        MyStockActivity screen = openMyStock();
        assertEquals(List.of("MH14EF9012", "MH12CD5678", "MH12AB1234"), column(screen.recyclerView, R.id.tv_regNo));
        View row = row(screen.recyclerView, "MH12AB1234");
        assertEquals("Maruti Suzuki", text(row, R.id.tv_make));
        assertEquals("Swift", text(row, R.id.tv_model));
        assertEquals("\u20b9 485000", text(row, R.id.tv_price));
        assertEquals("2", text(row, R.id.tv_leadCount));
        assertEquals("1st Owner", text(row, R.id.tv_owner));
        assertEquals("42000 Km", text(row, R.id.tv_kilometer));
        assertEquals("Pune", text(row, R.id.tv_location));
        assertEquals("Ravi Motors", text(row, R.id.tv_insuranceType));
    }

    @Test
    public void searchByRegNoNarrowsTheListAndBackBringsAllBack() {
        MyStockActivity screen = openMyStock();
        screen.ivSearch.performClick();
        assertEquals(View.VISIBLE, MyStockActivity.layoutInvisible.getVisibility());
        assertEquals(View.GONE, MyStockActivity.ivBackMain.getVisibility());
        MyStockActivity.etSearch.setText(" cd56 ");
        screen.tvGo.performClick();
        settle();
        assertEquals(List.of("MH12CD5678"), column(screen.recyclerView, R.id.tv_regNo));
        MyStockActivity.etSearch.setText("KA01");
        MyStockActivity.etSearch.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        assertEquals(List.of(), column(screen.recyclerView, R.id.tv_regNo));
        assertEquals(View.VISIBLE, screen.tvNoResults.getVisibility());
        screen.ivClose.performClick();
        assertEquals("", MyStockActivity.etSearch.getText().toString());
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
        assertEquals("Please Select To Date", ShadowToast.getTextOfLatestToast());
        tapDay(picker.calendarView, LocalDate.of(2026, 11, 30));
        picker.okButton.performClick();
        assertEquals("10 Nov 2026 To 30 Nov 2026", range.getText().toString());
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertFalse(filter.isShowing());
        assertEquals(List.of("MH12CD5678"), column(screen.recyclerView, R.id.tv_regNo));

        screen.ivSort.performClick();
        filter = ShadowDialog.getLatestDialog();
        assertEquals("10 Nov 2026 To 30 Nov 2026", text(filter.getWindow().getDecorView(), R.id.tv_toDate));
        filter.findViewById(R.id.btn_clear).performClick();
        assertEquals("", text(filter.getWindow().getDecorView(), R.id.tv_toDate));
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(3, column(screen.recyclerView, R.id.tv_regNo).size());
    }

    @Test
    public void scrollingLoadsTheNextPageRefreshStartsAgainAndTheFabOpensAddStock() {
        addStocks(12);
        MyStockActivity screen = openMyStock();
        assertEquals(11, screen.stockAdapter.getItemCount()); // ten cars and the loading row
        assertFalse(screen.isLastPage);
        column(screen.recyclerView, R.id.tv_regNo);
        settle();
        List<String> all = column(screen.recyclerView, R.id.tv_regNo);
        assertEquals(15, all.size());
        assertEquals("MH12PG0001", all.get(14));
        assertTrue(screen.isLastPage);

        screen.onRefresh();
        settle();
        assertEquals(10, screen.stockAdapter.getItemCount() - 1);

        screen.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddStockActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("", add.getStringExtra("stockid"));
    }

    @Test
    public void deleteAsksFirstRemovesTheCarAndAFailedDeleteKeepsTheRowOnce() {
        MyStockActivity screen = openMyStock();
        row(screen.recyclerView, "MH12CD5678").findViewById(R.id.iv_more).performClick();
        choose("Delete");
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(3, column(screen.recyclerView, R.id.tv_regNo).size());

        row(screen.recyclerView, "MH12CD5678").findViewById(R.id.iv_more).performClick();
        choose("Delete");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Stock deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("MH14EF9012", "MH12AB1234"), column(screen.recyclerView, R.id.tv_regNo));
        screen.onRefresh();
        settle();
        assertEquals(List.of("MH14EF9012", "MH12AB1234"), column(screen.recyclerView, R.id.tv_regNo));

        // The car was sold from another phone meanwhile: the server says so and the row stays once.
        server.table("stocks").remove(0);
        row(screen.recyclerView, "MH12AB1234").findViewById(R.id.iv_more).performClick();
        choose("Delete");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("This car is no longer in stock", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        assertEquals(List.of("MH14EF9012", "MH12AB1234"), column(screen.recyclerView, R.id.tv_regNo));
    }

    @Test
    public void detailsShowTheCarAndItsPhotosAndEditOpensTheForm() {
        JsonObject stock = server.table("stocks").get(1).getAsJsonObject();
        stock.addProperty("registeration_plate", server.storeImage("plate.jpg", new byte[]{1}));
        stock.addProperty("rear_view", server.storeImage("rear.jpg", new byte[]{2}));
        stock.addProperty("optional_image", server.storeImage("extra.jpg", new byte[]{3}));
        MyStockActivity list = openMyStock();
        row(list.recyclerView, "MH12CD5678").findViewById(R.id.iv_more).performClick();
        choose("View Details");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("mystock", intent.getStringExtra("stock"));
        StockDetailsActivity screen = open(StockDetailsActivity.class, intent);

        assertEquals("i20 Asta", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("\u20b9 640000", screen.price.getText().toString());
        assertEquals("Hyundai", screen.make.getText().toString());
        assertEquals("MH12CD5678", screen.carNo.getText().toString());
        assertEquals("2020", screen.manufactureYear.getText().toString());
        assertEquals("1st Owner", screen.owner.getText().toString());
        assertEquals(3, screen.viewPager.getAdapter().getCount());
        assertEquals("Images : 1/3", screen.imageCount.getText().toString());
        screen.rightArrow.performClick();
        assertEquals("Images : 2/3", screen.imageCount.getText().toString());
        screen.rightArrow.performClick();
        screen.rightArrow.performClick();
        assertEquals("Images : 1/3", screen.imageCount.getText().toString());
        screen.leftArrow.performClick();
        assertEquals(0, screen.viewPager.getCurrentItem());

        screen.editLeadButton.performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddStockActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1002", edit.getStringExtra("stockid"));
    }

    @Test
    public void interestedCustomersAreListedPagedAndCalled() {
        for (int i = 1; i <= 11; i++) {
            JsonObject customer = DealerServer.copy(server.table("stock_customers").get(0).getAsJsonObject());
            customer.addProperty("cus_name", "Buyer " + i);
            customer.addProperty("created_on", String.format("2026-11-%02d 09:00:00", i));
            server.table("stock_customers").add(customer);
        }
        MyStockActivity list = openMyStock();
        assertEquals("13", text(row(list.recyclerView, "MH12AB1234"), R.id.tv_leadCount));
        row(list.recyclerView, "MH12AB1234").findViewById(R.id.tv_leadDetails).performClick();
        StockLeadDetails screen = open(StockLeadDetails.class, shadowOf(list).getNextStartedActivity());

        assertEquals(11, screen.adapter.getItemCount()); // ten customers and the loading row
        column(screen.recyclerView, R.id.tv_location);
        settle();
        List<String> names = column(screen.recyclerView, R.id.tv_insuranceType);
        assertEquals(13, names.size());
        assertEquals("Sai Cars", names.get(0));
        assertEquals("Buyer 1", names.get(12));
        screen.recyclerView.scrollToPosition(0);
        wait(Duration.ofMillis(20));
        View dealerRow = screen.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Maruti Suzuki Swift VXi", text(dealerRow, R.id.tv_mmv));
        assertEquals("Lead Given by: Dealer", text(dealerRow, R.id.titleName));
        assertEquals(View.GONE, dealerRow.findViewById(R.id.tv_insuranceType).getVisibility());
        assertEquals(View.GONE, dealerRow.findViewById(R.id.tv_mobileNo).getVisibility());
        View customerRow = screen.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Lead Given by: Contoso", text(customerRow, R.id.titleName));
        assertEquals("9822011001", text(customerRow, R.id.tv_mobileNo));
        assertEquals("Neha Joshi", text(customerRow, R.id.tv_exeName));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        customerRow.findViewById(R.id.tv_mobileNo).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822011001", call.getDataString());
        customerRow.findViewById(R.id.tv_exemobileNo).performClick();
        assertEquals("tel:9890012345", shadowOf(screen).getNextStartedActivity().getDataString());

        screen.onRefresh();
        settle();
        assertEquals(11, screen.adapter.getItemCount());
    }

    @Test
    public void dealerInventoryShowsItsTitleAndBackCloses() {
        Intent intent = fromDrawer(R.id.nav_dealerinventory);
        DealerInventryActivity screen = Robolectric.buildActivity(DealerInventryActivity.class, intent).setup().get();
        assertNotNull(intent.getStringExtra("title"));
        assertEquals(intent.getStringExtra("title"), screen.toolbar.getTitle().toString());
        View up = find(screen.toolbar, android.widget.ImageButton.class);
        up.performClick();
        assertTrue(screen.isFinishing());
    }
}
