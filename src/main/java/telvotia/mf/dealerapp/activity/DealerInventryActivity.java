/*
 * Shows the dealer inventory screen. The toolbar title comes from the "title" intent extra, which
 * can be null when the extra is absent, and a white up arrow leads back.
 */
package telvotia.mf.dealerapp.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import telvotia.mf.dealerapp.R;

public class DealerInventryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public String TAG = getClass().getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        setContentView(R.layout.activity_dealerinventry);
        getSharedPreferences("MFSetuApp", MODE_PRIVATE);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");

        // Get the Toolbar

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enabling home-as-up supplies the navigation icon that is tinted white two lines below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The up arrow calls onBackPressed, so it behaves the same as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


}
