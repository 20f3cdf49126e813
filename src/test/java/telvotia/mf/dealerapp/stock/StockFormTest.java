/*
 * Robolectric tests of the stock form, run against the dealer server that ServerTestCase provides.
 * Each test signs in, opens AddStockActivity through My Stock or directly with a "stockid" extra,
 * and drives it as a user would. It then checks toasts, the screen, and the server's stocks table
 * and call log. The picker helpers always read ShadowDialog's latest dialog, so a test must close
 * one picker before opening the next. shoot acts as the camera app for StockImageUploadActivity.
 * The StockImageData singleton carries photo URLs and the photo count between the upload screen
 * and the form, so it is reset before every test.
 */
package telvotia.mf.dealerapp.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.core.data.StockImageData;
import telvotia.mf.dealerapp.R;
import telvotia.mf.dealerapp.ServerTestCase;
import telvotia.mf.dealerapp.activity.AddStockActivity;
import telvotia.mf.dealerapp.activity.MainActivity;
import telvotia.mf.dealerapp.activity.MyStockActivity;
import telvotia.mf.dealerapp.activity.StockImageUploadActivity;

import static dealerserver.DealerServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvotia.mf.dealerapp.stock.MyStockTest.column;
import static telvotia.mf.dealerapp.stock.MyStockTest.open;

/** Add Stock and Edit Stock: the pickers, the field checks, the photos and the save. */
public class StockFormTest extends ServerTestCase {

    /**
     * Keys of the twelve photo fields of a stock row, as the server's table names them. The edit
     * test stores one image under each key and then checks that every URL is still under the same
     * key after saving.
     */
    static final String[] SLOTS = {"registeration_plate", "front_view", "rear_view", "left_side", "right_side",
            "dashboard", "chassis", "interior", "rc", "insurance", "pollution", "optional_image"};

    /** A phone starts the app afresh: its photo store new. */
    @Before
    public void freshApp() throws ReflectiveOperationException {
        // Nulls the static field holding the shared StockImageData, so photo URLs and the count
        // set by an earlier test are not seen by this one.
        Field store = StockImageData.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
    }

    /**
     * An existing stock id opens the form in edit mode, as the edit test shows with "1001"; the
     * other tests pass an empty id to add a new car.
     */
    private AddStockActivity openForm(String stockId) {
        signIn(MOBILE);
        return open(AddStockActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddStockActivity.class)
                .putExtra("stockid", stockId));
    }

    /** Opens a field's picker and returns the options it lists, leaving it open. */
    private static List<String> options(TextView field) {
        // The click opens the picker dialog; settle() runs before the list is read so the dialog
        // and its entries are in place.
        field.performClick();
        settle();
        // Reads whichever dialog opened last, which is why callers dismiss the picker this leaves
        // open before opening another.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_Listview);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            options.add(list.getAdapter().getItem(i).toString());
        }
        return options;
    }

    /** Opens a field's picker and taps one of its options. */
    private static void pick(TextView field, String option) {
        // options() leaves the picker open, so the latest dialog fetched next is that same picker.
        int position = options(field).indexOf(option);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.alertdialog_Listview);
        // setSelection brings the row into view, and the short wait lets the list lay it out.
        // performItemClick needs the row's view, found at position minus the first visible
        // position: option 15 with rows from 10 shown is child 5.
        list.setSelection(position);
        wait(Duration.ofMillis(20));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        // The picker must close itself and write the chosen text into the field, so a mis-tap
        // fails here rather than later at save.
        assertFalse(dialog.isShowing());
        assertEquals(option, field.getText().toString());
    }

    /**
     * Only the latest toast is compared, so each check must come straight after the action that
     * shows it.
     */
    private static void toast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The camera app: writes a photo into the file the app passed it and reports RESULT_OK, or is cancelled;
     * meanwhile the phone may rebuild the screen.
     */
    private static void shoot(ActivityController<StockImageUploadActivity> screens, int slot, boolean taken, boolean rebuilt) throws Exception {
        // The slot's image view must start an ACTION_IMAGE_CAPTURE for result; the controller is
        // passed so the screen can be rebuilt while the camera is open.
        StockImageUploadActivity screen = screens.get();
        screen.findViewById(slot).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // After recreate() the result goes to the rebuilt screen, which knows where the photo went
        // only from its saved state.
        if (rebuilt) {
            screen = screens.recreate().get();
        }
        if (taken) {
            // A taken photo is a 64x48 blue JPEG at quality 90, written to the EXTRA_OUTPUT Uri
            // the app put in the intent. A cancelled shot writes nothing.
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            try (OutputStream out = screen.getContentResolver().openOutputStream(
                    (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The result carries no data intent, as with a camera given EXTRA_OUTPUT, so the app must
        // read the photo from the Uri it chose.
        shadowOf(screen).receiveResult(camera.intent, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    @Test
    public void addStockPicksEachFieldFromTheServerSavesTheCarAndMyStockReloads() {
        // Reaches the form the way a user does: the drawer's My Stock item, then the floating
        // button.
        MainActivity main = signIn(MOBILE);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_mystock));
        ActivityController<MyStockActivity> myStock = Robolectric.buildActivity(MyStockActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settle();
        myStock.get().findViewById(R.id.fab).performClick();
        AddStockActivity screen = open(AddStockActivity.class, shadowOf(myStock.get()).getNextStartedActivity());
        // My Stock is paused and stopped while the form is on top, so start().resume() below
        // checks that it reloads when the user comes back.
        myStock.pause().stop();
        assertEquals("Add Stock", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Ravi Motors Maharashtra", screen.tv_channelName.getText() + " " + screen.tv_state.getText());

        // Pickers are filled in the order the form allows: manufacturing year before registration
        // year, make before model before variant, and state before city.
        pick(screen.tv_manufacturing, "2020");
        pick(screen.tv_make, "Honda");
        pick(screen.tv_model, "City");
        pick(screen.tv_variant, "ZX");
        pick(screen.tv_owner, "2");
        pick(screen.tv_color, "Grey");
        pick(screen.tv_state, "Madhya Pradesh");
        // City options follow the chosen state: after Madhya Pradesh only Indore is listed.
        assertEquals(List.of("Indore"), options(screen.tv_city));
        pick(screen.tv_city, "Indore");
        pick(screen.tv_regYear, "2021");
        screen.et_kilometer.setText("23500");
        screen.et_regNo.setText("MP09ZX4321");
        screen.et_price.setText("915000");
        screen.cb_mmfslChannel.setChecked(true);
        // The plate photo as the upload screen leaves it (see photosAreTakenWithTheCameraAndUploaded).
        String plate = server.storeImage("plate.jpg", new byte[]{1});
        // A plate URL and a count of 1 are what pass the form's photo check. With no photos, save
        // stops at "Please Capture images".
        StockImageData.getInstance().registrationPlateUrl = plate;
        StockImageData.getInstance().imageCount = 1;
        screen.btn_addLead.performClick();
        settle();

        toast("Stock added successfully");
        assertTrue(screen.isFinishing());
        // The seed table holds six rows (indices 0 to 5), so the new stock is row 6.
        JsonObject saved = server.table("stocks").get(6).getAsJsonObject();
        StringBuilder fields = new StringBuilder();
        for (String field : new String[]{"dealer_id", "make", "model", "variant", "year_of_manufacture", "year_of_registration",
                "kilometer", "owner", "color", "city_name", "state_name", "price", "mmfsl_channel_partner", "internet_platform"}) {
            fields.append(str(saved, field)).append(' ');
        }
        // The expected line has dealer 101, "yes" from the ticked channel-partner box, and "no"
        // for the untouched internet platform.
        assertEquals("101 Honda City ZX 2020 2021 23500 2 Grey Indore Madhya Pradesh 915000 yes no ", fields.toString());
        assertEquals(plate, str(saved, "registeration_plate"));

        myStock.start().resume();
        settle();
        // The reloaded list shows the new car's registration number in its first row.
        assertEquals("MP09ZX4321", column(myStock.get().recyclerView, R.id.tv_regNo).get(0));
        myStock.get().findViewById(R.id.fab).performClick();
        AddStockActivity next = open(AddStockActivity.class, shadowOf(myStock.get()).getNextStartedActivity());
        // A second new form shows 0 photos, so the saved car's photos do not carry over into the
        // next stock.
        assertEquals("Upload Vehicle Images (0)", next.tv_upload.getText().toString());
    }

    @Test
    public void registrationYearsStartAtTheManufacturingYearAndThePickerSearches() {
        AddStockActivity screen = openForm("");
        String thisYear = String.valueOf(LocalDate.now().getYear());
        List<String> years = options(screen.tv_manufacturing);
        // Manufacturing years run from the current year down to 2012, newest first.
        assertEquals(thisYear + " 2012", years.get(0) + " " + years.get(years.size() - 1));
        // options() leaves the picker open, and the next helper call would otherwise find this
        // dialog as the latest.
        ShadowDialog.getLatestDialog().dismiss();
        pick(screen.tv_manufacturing, "2019");
        List<String> regYears = options(screen.tv_regYear);
        // Registration years are the manufacturing years from the current year down to the chosen
        // one. They are the first k+1 entries, where k is 2019's index.
        assertEquals(years.subList(0, years.indexOf("2019") + 1), regYears);
        ShadowDialog.getLatestDialog().dismiss();

        options(screen.tv_color);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(R.id.alertdialog_edittext)).setText("gr");
        ListView list = picker.findViewById(R.id.alertdialog_Listview);
        // Filtering does not finish at once, so this polls up to 100 times at 20 ms (about two
        // seconds) until exactly one entry is left. "gr" finding "Grey" shows that matching
        // ignores case.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 1; i++) {
            wait(Duration.ofMillis(20));
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Grey", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void addStockChecksEachFieldInTurnBeforeSaving() {
        AddStockActivity screen = openForm("");
        screen.tv_regYear.performClick();
        // The dependent pickers refuse to open until their parent is set, and each shows a toast
        // instead. The save check uses different wording ("Manufacturing" rather than
        // "Manufactured").
        toast("Please Select Manufactured Year");
        screen.tv_model.performClick();
        toast("Please Select Make");
        // State starts filled from the dealer, so it is cleared to reach the city picker's own
        // check.
        screen.tv_state.setText("");
        screen.tv_city.performClick();
        toast("Please Select State");

        // Each row holds a field, a value and the toast expected while that field is the first one
        // empty. The loop saves, checks the toast, then fills the field, so row order must match
        // the order in which the form checks. Text is set directly, bypassing the pickers and
        // their clearing of later fields.
        Object[][] steps = {
                {screen.tv_manufacturing, "2020", "Please Select Manufacturing Year"},
                {screen.tv_make, "Honda", "Please Select Make"},
                {screen.tv_model, "City", "Please Select Model"},
                {screen.tv_variant, "V", "Please Select Variant"},
                {screen.et_kilometer, "12000", "Please Enter Kilometer"},
                {screen.tv_owner, "1", "Please Select Owner"},
                {screen.et_regNo, "MH12XY0001", "Please Enter Vehicle Reg No."},
                {screen.tv_color, "Red", "Please Select Color"},
                {screen.tv_state, "Maharashtra", "Please Select Registration State"},
                {screen.tv_city, "Pune", "Please Select City"},
                {screen.tv_regYear, "2021", "Please Select Reg Year"},
                {screen.et_price, "700000", "Please Enter Offer Price"},
        };
        for (Object[] step : steps) {
            screen.btn_addLead.performClick();
            toast((String) step[2]);
            ((TextView) step[0]).setText((String) step[1]);
        }
        screen.btn_addLead.performClick();
        toast("Please Capture images");
        settle();
        // With every field filled but no photo, the form stops at the photo check and the server
        // never sees create_stock.
        assertFalse(server.calls().contains("api/dealer_app/create_stock"));

        // A new manufacturing year clears the fields that follow from it.
        screen.tv_manufacturing.performClick();
        settle();
        // Opening the picker alone, before any year is chosen, already empties make, model,
        // variant and registration year.
        assertEquals("", "" + screen.tv_make.getText() + screen.tv_model.getText() + screen.tv_variant.getText() + screen.tv_regYear.getText());
    }

    @Test
    public void photosAreTakenWithTheCameraAndUploaded() throws Exception {
        ComponentName cameraApp = new ComponentName("com.android.camera", "Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Robolectric's package manager starts with no camera, so one is registered for the
        // capture action with the default category.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        AddStockActivity form = openForm("");
        form.tv_upload.performClick();
        ShadowActivity.IntentForResult upload = shadowOf(form).getNextStartedActivityForResult();
        // The form starts the upload screen for result, and the test builds that screen from the
        // very intent it sent.
        ActivityController<StockImageUploadActivity> screens = Robolectric.buildActivity(StockImageUploadActivity.class, upload.intent).setup();

        screens.get().uploadButton.performClick();
        // Upload with no photo leaves the screen open.
        assertFalse(screens.get().isFinishing());
        // Front view is shot across a screen rebuild, and rear view is cancelled; then upload
        // refuses until the plate is shot.
        shoot(screens, R.id.iv_img2, true, true);
        shoot(screens, R.id.iv_img3, false, false);
        StockImageUploadActivity screen = screens.get();
        screen.uploadButton.performClick();
        toast("Please Capture Reg Plate Image");
        shoot(screens, R.id.iv_img1, true, false);
        screen.uploadButton.performClick();
        settle();

        toast("Image Uploaded Successfully");
        assertTrue(screen.isFinishing());
        // Result code 2, and two photos (plate and front); the cancelled rear slot is left as an
        // empty string.
        assertEquals(2, shadowOf(screen).getResultCode());
        StockImageData photos = StockImageData.getInstance();
        assertEquals("", photos.rearViewUrl);
        // The front photo's URL carries the slot name followed by the screen's session id.
        assertTrue(photos.frontViewUrl.contains("front_view" + screen.sessionId));
        // Each uploaded URL is fetched over HTTP and must be served as image/jpeg with a non-empty
        // body.
        for (String url : new String[]{photos.registrationPlateUrl, photos.frontViewUrl}) {
            HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
            assertEquals("image/jpeg", get.getContentType());
            assertTrue(get.getInputStream().readAllBytes().length > 0);
        }

        // Hands the upload screen's result back to the form, whose button then counts two photos.
        shadowOf(form).receiveResult(upload.intent, 2, shadowOf(screen).getResultIntent());
        assertEquals("Upload Vehicle Images (2)", form.tv_upload.getText().toString());
    }

    @Test
    public void editFillsTheFormAndKeepsEveryPhotoInItsSlot() {
        // Row 0 is stock 1001, and the server updates this same object on save, which lets the
        // checks below read it directly.
        JsonObject stock = server.table("stocks").get(0).getAsJsonObject();
        for (String slot : SLOTS) {
            stock.addProperty(slot, server.storeImage(slot + ".jpg", slot.getBytes()));
        }
        // The Intent that Edit on the details screen starts.
        AddStockActivity screen = openForm("1001");

        assertEquals("Edit Stock SUBMIT", screen.getSupportActionBar().getTitle() + " " + screen.btn_addLead.getText());
        assertEquals("MH12AB1234 Swift VXi 2019 2019 42000 1 White Pune Maharashtra 485000",
                String.join(" ", screen.et_regNo.getText(), screen.tv_model.getText(), screen.tv_variant.getText(),
                        screen.tv_manufacturing.getText(), screen.tv_regYear.getText(), screen.et_kilometer.getText(),
                        screen.tv_owner.getText(), screen.tv_color.getText(), screen.tv_city.getText(),
                        screen.tv_state.getText(), screen.et_price.getText()));
        assertTrue(screen.cb_mmfslChannel.isChecked());
        // All twelve slots hold a stored image, so the form counts 12 photos.
        assertEquals("Upload Vehicle Images (12)", screen.tv_upload.getText().toString());

        screen.et_price.setText("470000");
        screen.btn_addLead.performClick();
        settle();
        toast("Stock updated successfully");
        // The table still has six rows, so the edit updated the existing stock instead of
        // inserting a new one.
        assertEquals(6, server.table("stocks").size());
        assertEquals("470000", str(stock, "price"));
        for (String slot : SLOTS) {
            // Each slot keeps the URL stored for it, so no photo moved to another slot or was
            // uploaded again.
            assertEquals(server.baseUrl + "images/" + slot + ".jpg", str(stock, slot));
        }
    }
}
