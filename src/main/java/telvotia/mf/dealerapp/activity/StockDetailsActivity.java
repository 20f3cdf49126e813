/*
 * Shows the details of one car stock entry, passed in by id, together with a pager of its images
 * and an image counter. Every time the screen resumes and the network is available, it posts an
 * encrypted SessionAccount request carrying the dealer ids and stock id. The endpoint is chosen by
 * the "stock" intent extra, and the response is handled by StockDetailsCallback, which receives
 * this activity. The arrow buttons and page-change listener keep the "Images : n/total" label in
 * step with the pager. For "mystock" entries, an edit button opens AddStockActivity for the same
 * stock id.
 */
package telvotia.mf.dealerapp.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.core.AutoLogoutActivity;
import app.core.codec.CryptoHelper;
import app.core.model.SessionAccount;
import app.core.network.UnsafeApiClient;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import app.dealer.ui.StockDetailsCallback;
import app.model.dealer.CarStockDetails;

import java.util.List;

import telvotia.mf.dealerapp.R;

public class StockDetailsActivity extends AutoLogoutActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public List<CarStockDetails> stockList;
    public ImageView rightArrow, leftArrow;
    public TextView imageCount, price, make, model, year, km, color, city, carNo, owner, manufactureYear;
    /**
     * Read by the arrow and page handlers for the counter and the wraparound, so it must be
     * assigned before either runs.
     */
    public String[] imageUrls;
    public String stockId;
    public Toolbar toolbar;
    public AppUtils connectionHelper;
    public String stockType = "";
    public Button editLeadButton;

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so details edited in AddStockActivity are reloaded when the
        // user comes back.
        if (connectionHelper.isNetworkAvailable(StockDetailsActivity.this)) {
            SessionAccount sessionAccount = new SessionAccount();
            sessionAccount.setTrackId(SessionPrefsKt.getSecureValue("mobile_trackid"));
            sessionAccount.setUserId(SessionPrefsKt.getSecureValue("dealer_id"));
            sessionAccount.setId(stockId);

            ProgressHelper.showProgress(StockDetailsActivity.this, "Loading...");

            String URL = "";

            // A "procdetails" stock type selects the procurement endpoint; any other value loads
            // regular stock details.
            if (stockType.equalsIgnoreCase("procdetails"))
                URL = "api/dealer_app/procurement_details";
            else
                URL = "api/dealer_app/stock_details";

            // The request is sent asynchronously, and the progress dialog shown above stays up
            // until the callback handles the response.
            UnsafeApiClient.service.postData(CryptoHelper.getEncryptedRequest(sessionAccount), URL)
                    .enqueue(new StockDetailsCallback(StockDetailsActivity.this));

        } else {
            AppUtils.showMessageDialog(StockDetailsActivity.this, getString(R.string.nointernet));
        }
    }

    @Override
    public void onClick(View v) {
        int position = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.iv_right:
                // Example with 3 images on the last page (index 2): position becomes 3, the label
                // reads "Images : 3/3", and because 3 equals the length the pager wraps to 0.
                ++position;
                if (imageUrls.length == 0) imageCount.setText("Images : 0/0");
                else imageCount.setText("Images : " + position + "/" + imageUrls.length);
                viewPager.setCurrentItem(position);
                if (position == imageUrls.length) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.iv_left:
                // On the first page, position stays 0 and setCurrentItem(0) leaves the pager where
                // it is.
                if (position > 0) {
                    --position;
                    imageCount.setText("Images : " + position + "/" + imageUrls.length);
                } else if (position != 0) {
                    return;
                }
                viewPager.setCurrentItem(position);
                break;

            case R.id.btn_editLead:
                // Passes the id under the key "stockid", while this screen reads its own id from
                // "stock_id".
                startActivity(new Intent(StockDetailsActivity.this, AddStockActivity.class).putExtra("stockid", stockId));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate: ");

        setContentView(R.layout.activity_stock_details);
        connectionHelper = new AppUtils(StockDetailsActivity.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        viewPager = findViewById(R.id.viewpager);
        leftArrow = findViewById(R.id.iv_left);
        rightArrow = findViewById(R.id.iv_right);
        imageCount = findViewById(R.id.tv_imgcount);
        price = findViewById(R.id.tv_price);
        make = findViewById(R.id.tv_make);
        model = findViewById(R.id.tv_model);
        year = findViewById(R.id.tv_year);
        km = findViewById(R.id.tv_km);
        color = findViewById(R.id.tv_color);
        city = findViewById(R.id.tv_city);
        carNo = findViewById(R.id.tv_carNo);
        owner = findViewById(R.id.tv_owner);
        manufactureYear = findViewById(R.id.tv_manuyear);
        editLeadButton = findViewById(R.id.btn_editLead);

        Intent intent = getIntent();
        // These extras come from the launching screen; the model and variant are used only for the
        // toolbar title.
        stockId = intent.getStringExtra("stock_id");
        String model = intent.getStringExtra("model");
        String variant = intent.getStringExtra("variant");
        stockType = intent.getStringExtra("stock");

        getSupportActionBar().setTitle(model + " " + variant);

        try {
            // The edit button gets a click listener only when it is made visible here, so other
            // stock types never route btn_editLead to onClick.
            if (stockType != null && stockType.equalsIgnoreCase("mystock"))
                if (editLeadButton.getVisibility() == View.GONE) {
                    editLeadButton.setVisibility(View.VISIBLE);
                    editLeadButton.setOnClickListener(this);
                }
        } catch (Exception ex) {

        }

        rightArrow.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With no images, the label shows the raw position over 1; otherwise it shows the
                // 1-based page, e.g. page index 0 of 4 reads "Images : 1/4".
                if (imageUrls.length == 0)
                    imageCount.setText("Images : " + position + "/" + 1);
                else
                    imageCount.setText("Images : " + (position + 1) + "/" + imageUrls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
