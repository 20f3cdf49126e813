/*
 * Drives the add-lead form and the price-check screen under Robolectric against the inherited fake
 * server. The add-lead tests open the form from MainActivity's fab through openAddLead and fill
 * each field through its selection dialog with pick. They check both what the form shows and the
 * row the server stores, and one test walks the form's validation messages one at a time. The
 * price-check test fills every picker, then recomputes the expected fair price from the car's age
 * and checks the shown Min and Max.
 */
package telvotia.mf.dealerapp.leads;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.dealer.ui2.AllLeadsFragment;
import app.dealer.ui2.IbbPriceCheckFragment;
import app.model.dealer.LeadDetails;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.AddLeadActivity;
import telvotia.mf.dealerapp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add lead, from the fab through its pickers to the new lead in All Leads, and the price check. */
public class AddLeadPriceCheckTest extends ServerTestCase {

    /**
     * leadStatus is static, so a status filter left by an earlier test would still narrow All
     * Leads here; clearing it before each test keeps the list unfiltered.
     */
    @org.junit.Before
    public void noStatusFilter() {
        AllLeadsFragment.leadStatus = "";
    }

    @Test
    public void addLeadThroughThePickersShowsInAllLeads() {
        MainActivity main = signIn(MOBILE);
        AddLeadActivity add = openAddLead(main);
        // The branch starts filled from the signed-in dealer's branch.
        assertEquals("Pune Camp", add.branchView.getText().toString());

        add.makeView.performClick();
        settle();
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_edittext);
        search.setText("hyu");
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_Listview);
        // Typing filters the make list asynchronously, so settle is repeated until exactly one
        // make remains. The loop stops as soon as the count is 1, or after 200 tries.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != 1; i++) {
            settle();
        }
        assertEquals(1, list.getAdapter().getCount());
        pick("Make", "Hyundai");
        add.modelView.performClick();
        settle();
        pick("Model", "Creta");
        add.variantView.performClick();
        settle();
        pick("Variant", "SX");
        add.locationView.performClick();
        settle();
        pick("City", "Pune");
        add.financeView.performClick();
        // Finance type is a plain AlertDialog list rather than the searchable dialog, so its first
        // item is clicked through the shadow.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Used Car Purchase", add.financeView.getText().toString());
        add.stateView.performClick();
        settle();
        // Opening the state picker empties the branch field, so a branch is picked again after
        // state and city.
        assertEquals("", add.branchView.getText().toString());
        pick("State", "Maharashtra");
        add.cityView.performClick();
        settle();
        pick("Branch City", "Nashik");
        add.branchView.performClick();
        settle();
        pick("Branch Name", "Nashik Road");
        // The accented name checks that non-ASCII text reaches the stored row unchanged.
        add.nameInput.setText("Zo\u00eb Fernandes");
        add.mobileInput.setText("9123456780");
        add.regNoInput.setText("MH15ZZ4321");
        add.addLeadButton.performClick();
        settle();

        assertEquals("Lead added successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The new lead is the last row of the fake server's leads table.
        JsonArray leads = server.table("leads");
        JsonObject stored = leads.get(leads.size() - 1).getAsJsonObject();
        assertEquals("101", stored.get("dealer_id").getAsString());
        assertEquals("Zo\u00eb Fernandes", stored.get("cus_name").getAsString());
        // mmv joins make, model and variant with spaces. branch_code is the picked branch's code,
        // and city_name is the customer city (Pune), not the branch city (Nashik). The finance
        // choice is stored as "used car".
        assertEquals("Hyundai Creta SX", stored.get("mmv").getAsString());
        assertEquals("NS01", stored.get("branch_code").getAsString());
        assertEquals("Pune", stored.get("city_name").getAsString());
        assertEquals("used car", stored.get("given_for").getAsString());
        // Only the date part is checked, as an ISO prefix of today, so the time of day does not
        // matter.
        assertTrue(stored.get("lead_cre_date").getAsString().startsWith(LocalDate.now().toString()));

        // Pausing and resuming MainActivity makes All Leads reload, and the reloaded list must
        // hold the new registration number.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
        List<String> regNos = new ArrayList<>();
        for (LeadDetails lead : AllLeadsFragment.leadsAdapter.leads) {
            regNos.add(lead.getVehRegNo());
        }
        assertTrue(regNos.toString(), regNos.contains("MH15ZZ4321"));
    }

    @Test
    public void addLeadChecksItsFieldsInOrder() {
        MainActivity main = signIn(MOBILE);
        AddLeadActivity add = openAddLead(main);
        // The branch is prefilled, so it is emptied to let the branch check fire.
        add.branchView.setText("");
        String[] messages = {"Please Enter Name", "Please Enter Mobile Number", "Please Enter Valid Mobile Number",
                "Please Select Customer City", "Please Select Branch", "Please Enter Make", "Please Enter Model",
                "Please Enter Variant", "Please Enter Reg. No"};
        // fills[i] answers messages[i]: after each click the field just complained about is
        // filled, so the next click reaches the next check. The first mobile number has 9 digits,
        // which passes the empty check but fails the valid-number check. The last fill does
        // nothing, so the form never becomes complete.
        Runnable[] fills = {() -> add.nameInput.setText("Farhan Shaikh"), () -> add.mobileInput.setText("912345678"),
                () -> add.mobileInput.setText("9123456780"), () -> add.locationView.setText("Pune"),
                () -> add.branchView.setText("Pune Camp"), () -> add.makeView.setText("Honda"),
                () -> add.modelView.setText("City"), () -> add.variantView.setText("V"), () -> { }};
        for (int i = 0; i < messages.length; i++) {
            add.addLeadButton.performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            fills[i].run();
        }
        settle();
        // No create request went out and the form stayed open.
        assertFalse(server.calls().contains("api/dealer_app/create_walkin"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void priceCheckShowsTheComputedRange() {
        MainActivity main = signIn(MOBILE);
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_pricecheck));
        settle();
        IbbPriceCheckFragment check = (IbbPriceCheckFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        // With nothing picked, the year is the first field checked.
        check.checkButton.performClick();
        assertEquals("Please Select Manufactured Year", ShadowToast.getTextOfLatestToast());

        Object[][] picks = {{check.yearView, "Manufactured Year", "2020"}, {check.monthView, "Manufactured Month", "March"},
                {check.makeView, "Make", "Honda"}, {check.modelView, "Model", "City"}, {check.variantView, "Variant", "ZX"},
                {check.cityView, "City", "Pune"}, {check.colorView, "Color", "White"}, {check.ownerView, "Owner", "2"}};
        for (Object[] field : picks) {
            ((View) field[0]).performClick();
            settle();
            pick((String) field[1], (String) field[2]);
            assertEquals(field[2], ((TextView) field[0]).getText().toString());
        }
        check.kilometerEdit.setText("40000");
        check.checkButton.performClick();
        settle();

        LocalDate today = LocalDate.now();
        // Age in years since March 2020, months included. In September 2026 it is 6 + 6/12 = 6.5;
        // in January or February the month part is negative.
        double years = today.getYear() - 2020 + (today.getMonthValue() - 3) / 12.0;
        // Expected fair price: 1350000 times 0.88 per year of age, times 0.95, less 40000, then
        // rounded to the nearest thousand. At 6.5 years this is 1350000 × 0.4357 × 0.95 − 40000 ≈
        // 518721, which rounds to 519000.
        long fair = Math.round((1350000 * Math.pow(0.88, years) * 0.95 - 40000) / 1000) * 1000;
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = ((TextView) range.findViewById(android.R.id.message)).getText().toString();
        // Min and Max are 95% and 105% of the fair price in long arithmetic, so a fair price of
        // 519000 gives 493050 and 544950.
        assertTrue(shown, shown.contains("Min : \u20B9 " + fair * 95 / 100));
        assertTrue(shown, shown.contains("Max : \u20B9 " + fair * 105 / 100));
    }

    private AddLeadActivity openAddLead(MainActivity main) {
        // The fab starts AddLeadActivity by intent; the intent is captured and the activity is
        // built from it, so its extras reach the form.
        main.fab.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddLeadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddLeadActivity.class, intent).setup().get();
    }

    /** Picks a value in the open selection list, after checking the list is the one for this field. */
    private static void pick(String field, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title is checked first, so a pick never lands in another field's list.
        assertEquals("Select " + field, ((TextView) dialog.findViewById(R.id.searchtittle)).getText().toString());
        ListView list = dialog.findViewById(R.id.alertdialog_Listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (value.equals(list.getAdapter().getItem(i).toString())) {
                // The row view is created from the adapter, so the item click gets a real view.
                // Idling then lets the dialog dismiss before the isShowing check.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // Reached only if no adapter item's text equals the value.
        throw new AssertionError(value + " is not offered for " + field);
    }
}
