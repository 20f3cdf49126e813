/*
 * Tests the procurement leads list reached from the drawer, borrowing ProcurementTabTest's helpers
 * to read a text column from the RecyclerView, pick popup entries, pick dates and confirm dialogs.
 * Each test signs in, opens the screen through open and then drives the list: paging on scroll,
 * narrowing by a date range in the filter dialog, recording interest from a row's menu, or opening
 * a lead's details. Results are checked both on screen and in the fake server's tables and call
 * log.
 */
package telvotia.mf.dealerapp.procurement;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.List;

import dealerserver.DealerServer;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.ProcurementLeadsActivity;
import telvotia.mf.dealerapp.activity.StockDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvotia.mf.dealerapp.procurement.ProcurementTabTest.column;
import static telvotia.mf.dealerapp.procurement.ProcurementTabTest.confirm;
import static telvotia.mf.dealerapp.procurement.ProcurementTabTest.openFromDrawer;
import static telvotia.mf.dealerapp.procurement.ProcurementTabTest.pickDates;
import static telvotia.mf.dealerapp.procurement.ProcurementTabTest.pickFromPopup;

/** The procurement leads screen: paging, the date filter, showing interest, a lead's details. */
public class ProcurementLeadsTest extends ServerTestCase {

    private ProcurementLeadsActivity open() {
        return openFromDrawer(signIn(MOBILE), R.id.nav_procurementleads, ProcurementLeadsActivity.class);
    }

    /**
     * The customer names are read from the tv_insuranceType views of the rows.
     */
    private static List<String> customers(ProcurementLeadsActivity screen) {
        return column(screen.recyclerView, R.id.tv_insuranceType);
    }

    /**
     * Always acts on the first row of the list.
     */
    private static void openRowMenu(ProcurementLeadsActivity screen, String entry) {
        RecyclerView.ViewHolder row = screen.recyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.iv_more).performClick();
        pickFromPopup(entry);
    }

    @Test
    public void leadsNewestFirstAndNextPageOnScroll() {
        ProcurementLeadsActivity screen = open();
        assertEquals(10, customers(screen).size());
        assertEquals("Rohit Jadhav", customers(screen).get(0));
        // The adapter holds one item more than the 10 leads read while more pages remain; once the
        // last page is in, the count equals the leads, 12 and 12.
        assertEquals(11, screen.recyclerView.getAdapter().getItemCount());
        // With the server unreachable, scrolling to the bottom asks for the next page and the
        // failure shows the api_failure dialog.
        server.unreachable = true;
        screen.recyclerView.scrollBy(0, 100000);
        settle();
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.api_failure), ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        server.unreachable = false;
        // The scrolls up and down, offline and then online, repeat the page request; only the
        // final bottom scroll is settled, and it appends the second page: 10 + 2 = 12 leads, the
        // new ones at the end.
        screen.recyclerView.scrollBy(0, -100);
        setOnline(false);
        screen.recyclerView.scrollBy(0, 100000);
        setOnline(true);
        screen.recyclerView.scrollBy(0, -100000);
        screen.recyclerView.scrollBy(0, 100000);
        settle();
        assertEquals(12, customers(screen).size());
        assertEquals("Anil Kulkarni", customers(screen).get(11));
        assertEquals(12, screen.recyclerView.getAdapter().getItemCount());
        // A fresh holder bound at position 0 shows the first lead's model and its price with the
        // rupee sign and no digit grouping.
        RecyclerView.ViewHolder first = screen.recyclerView.getAdapter().createViewHolder(screen.recyclerView, 0);
        screen.recyclerView.getAdapter().bindViewHolder(first, 0);
        assertEquals("City ZX", ((TextView) first.itemView.findViewById(R.id.tv_model)).getText().toString());
        assertEquals("\u20b9 1080000", ((TextView) first.itemView.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void dateFilterNarrowsTheLeadsAndClearOrRefreshDropsIt() {
        ProcurementLeadsActivity screen = open();
        screen.sortButton.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_toDate).performClick();
        // pickDates chooses the first and last day of the month, and the screen's date text shows
        // the range before the filter is submitted.
        pickDates(YearMonth.of(2026, 11), 1, 30);
        assertEquals("01 Nov 2026 To 30 Nov 2026", screen.dateText.getText().toString());
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertFalse(filter.isShowing());
        // Only the leads inside the range remain, in the list's newest-first order.
        assertEquals(List.of("Sachin More", "Neha Pawar", "Vikas Sharma", "Kavita Shinde", "Rahul Deshmukh"),
                customers(screen));

        screen.sortButton.performClick();
        filter = ShadowDialog.getLatestDialog();
        assertEquals("01 Nov 2026 To 30 Nov 2026", screen.dateText.getText().toString());
        // Clear empties the date text, and submitting then reloads the unfiltered first page of
        // 10.
        filter.findViewById(R.id.btn_clear).performClick();
        assertEquals("", screen.dateText.getText().toString());
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(10, customers(screen).size());

        screen.sortButton.performClick();
        filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_toDate).performClick();
        pickDates(YearMonth.of(2026, 12), 1, 10);
        filter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(List.of("Ajay Tiwari", "Pooja Kale"), customers(screen));
        // A pull-to-refresh also drops the date filter and reloads the full first page.
        screen.onRefresh();
        settle();
        assertEquals(10, customers(screen).size());
    }

    @Test
    public void showInterestIsRecordedOnce() {
        ProcurementLeadsActivity screen = open();
        openRowMenu(screen, "Show Interest");
        confirm();
        assertEquals("Your interest in this car has been recorded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("procurement_interests").size());
        JsonObject interest = server.table("procurement_interests").get(0).getAsJsonObject();
        // The interest record carries the lead's procurement id and the signed-in dealer's id,
        // name, mobile and location.
        assertEquals("5012", DealerServer.str(interest, "procurement_id"));
        assertEquals("101", DealerServer.str(interest, "dealer_id"));
        assertEquals("Ravi Motors", DealerServer.str(interest, "cus_name"));
        assertEquals("9876500001", DealerServer.str(interest, "cus_mobile"));
        assertEquals("Pune", DealerServer.str(interest, "cus_location"));

        // A second request for the same lead is refused by the server and the table still holds
        // one row.
        openRowMenu(screen, "Show Interest");
        confirm();
        assertEquals("You have already shown interest in this car", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("procurement_interests").size());
    }

    @Test
    public void leadDetailsOpenInTheStockDetailsScreen() {
        ProcurementLeadsActivity screen = open();
        openRowMenu(screen, "View Details");
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(StockDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The lead opens in StockDetailsActivity, whose "stock" extra set to procdetails makes it
        // fetch procurement_details instead of stock data.
        assertEquals("procdetails", details.getStringExtra("stock"));
        StockDetailsActivity shown = Robolectric.buildActivity(StockDetailsActivity.class, details).setup().get();
        settle();
        assertTrue(server.calls().contains("api/dealer_app/procurement_details"));
        assertEquals("\u20b9 1080000", shown.price.getText().toString());
        assertEquals("City ZX", shown.model.getText().toString());
        assertEquals("MH14ST3398", shown.carNo.getText().toString());
        assertEquals("33000", shown.km.getText().toString());
        assertEquals("Pune", shown.city.getText().toString());
        // The price is shown, not hidden, for a procurement lead.
        assertEquals(View.VISIBLE, shown.price.getVisibility());
    }
}
