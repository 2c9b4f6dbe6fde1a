package com.soltalor.datasheetsmaster.AllSeachTool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.soltalor.datasheetsmaster.R;

/**
 * The datasheet search: tab 0 lists datasheets (AllSearchPage2), tab 1 manufacturers
 * (AllSearchPage1), for the "Title" extra searched in the "partUrl" field.
 */
public class AllSearchActivity extends AppCompatActivity {

    /**
     * The datasheet list service's address; a test or the start command points it at the stubs/
     * server.
     */
    public static String host = "https://www.alldatasheet.com";

    // Read by the pages and Search2_DSTask; the query takes aTitle and aUrl as they are, so they
    // are kept URL-encoded.
    public static String aTitle;
    public static String aUrl;
    public static ProgressDialog mfg_ProgressBar;
    public static InterstitialAd datasheet_InterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allsearch);

        Intent intent = getIntent();
        aTitle = Uri.encode(intent.getStringExtra("Title"));
        aUrl = Uri.encode(intent.getStringExtra("partUrl"));

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Datasheets : " + intent.getStringExtra("Title"));

        // Created before the pager starts the pages' tasks, which show and dismiss it.
        mfg_ProgressBar = new ProgressDialog(this);
        mfg_ProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mfg_ProgressBar.setCanceledOnTouchOutside(false);
        mfg_ProgressBar.setMessage("Now Loading...");

        datasheet_InterstitialAd = new InterstitialAd(this);
        datasheet_InterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        datasheet_InterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").build());

        TabLayout tabLayout = findViewById(R.id.allsearch_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Datasheets"));
        tabLayout.addTab(tabLayout.newTab().setText("Manufacturers"));
        ViewPager viewPager = findViewById(R.id.allsearch_pager);
        viewPager.setAdapter(new AllSearchPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up, enabled in onCreate, finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
