/*
 * Lists the stored datasheet rows in a RecyclerView and opens each PDF once its download finishes.
 * onCreate loads every table row through DBAdapter into planets, the list it shares with
 * FavoriteAdapter, and attaches SwipeHelper so a left swipe deletes a row. It also fills
 * MainActivity's static DownloadManager and interstitial ad fields, which the adapter and the
 * receiver use. completeReceiver is registered only between onResume and onPause. It dismisses the
 * progress dialog the adapter showed, then opens the finished PDF in a chooser, either at once or
 * after the interstitial ad is closed.
 */
package com.soltalor.datasheetsmaster.DatabaseTool;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.soltalor.datasheetsmaster.MainActivity;
import com.soltalor.datasheetsmaster.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Type of Class: recycleView(downloaded item list view)
 **/

public class FavoriteActivity extends AppCompatActivity {
    RecyclerView rv;
    FavoriteAdapter adapter; // link item - adapter
    /**
     * This same list instance is handed to FavoriteAdapter, so getPlanets clears and refills it in
     * place and the adapter sees the new contents.
     */
    ArrayList<Planet> planets = new ArrayList<>(); // Array item length controller

    //============================================================================================= onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        //============================================================================================= toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // back button
        getSupportActionBar().setTitle("Recent Download"); // toolbar title

        //============================================================================================= layout
        rv = findViewById(R.id.favorite_cardView);
        rv.setLayoutManager(new LinearLayoutManager(this));

        //============================================================================================= divide item
        rv.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));

        //============================================================================================= adapter
        adapter = new FavoriteAdapter(this, planets);
        // getPlanets runs after the adapter exists because it attaches the adapter to the list,
        // and only when at least one row was loaded.
        getPlanets();// DB data get

        // SwipeHelper deletes through this same adapter, so a swipe removes the row from both the
        // table and planets.
        SwipeHelper helper = new SwipeHelper(adapter);
        ItemTouchHelper itemHelper = new ItemTouchHelper(helper);
        itemHelper.attachToRecyclerView(rv);

        //============================================================================================= assign downloadManager
        MainActivity.downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The ad is kept in a static MainActivity field so the receiver can check isLoaded later;
        // loading starts here, so the ad is shown only if it has finished loading by the time a
        // download completes.
        MainActivity.mInterstitialAd = new InterstitialAd(this);
        MainActivity.mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").addTestDevice("YOUR_TEST_DEVICE_ID_3").build();
        MainActivity.mInterstitialAd.loadAd(adRequest);
        //============================================================================================= Admob(smart banner)
        AdView adView = findViewById(R.id.favorite_SmartBanner);
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").build();
        adView.loadAd(request);
    }

    //============================================================================================= DB item get
    private void getPlanets() {
        // Clearing first stops a repeat call from adding every row a second time.
        planets.clear();

        DBAdapter db = new DBAdapter(this);

        // openDB must come before retrieve because retrieve uses the database it opens.
        db.openDB();

        Cursor cursor = db.retrieve();

        while (cursor.moveToNext()) {
            // Indexes follow the projection in DBAdapter.retrieve, with 0 as the row id and 1 to 7
            // as the text columns in table order.
            int id = cursor.getInt(0);

            String temp_part = cursor.getString(1);
            String temp_item = cursor.getString(2);
            String temp_brand = cursor.getString(3);
            String temp_page = cursor.getString(4);
            String temp_size = cursor.getString(5);
            String temp_pdfcorp = cursor.getString(6);
            String temp_pdfurl = cursor.getString(7);

            Planet p = new Planet();
            p.setPart(temp_part);
            p.setItem(temp_item);
            p.setBrand(temp_brand);
            p.setPage(temp_page);
            p.setSizes(temp_size);
            p.setPdfcorp(temp_pdfcorp);
            p.setPdfurl(temp_pdfurl);
            p.setId(id);

            planets.add(p); // create box
        }
        // The cursor is read fully and closed before the database closes, since closing the helper
        // closes the database behind the cursor.
        cursor.close();
        db.closeDB();

        // When the table is empty the adapter is never attached and the list stays blank; this is
        // the only place it is set on rv.
        if (planets.size() > 0) {
            rv.setAdapter(adapter); // link this item box
        }
    }

    //============================================================================================= alert button create
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite, menu);
        return true;
    }

    //============================================================================================= alert button event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId(); // menu file create subject
        switch (id) {
            case android.R.id.home: //back(intent 정리하고 진행)
                finish();
                return true;
            case R.id.favor_alert:
                // The text describes the two delete gestures: a left swipe handled by SwipeHelper
                // and a long press handled by FavoriteAdapter's dialog.
                Toast.makeText(getApplicationContext(), "DELETE Guide :: Slide Left or Long-press an item in your PDF download list", Toast.LENGTH_LONG).show(); // note

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //============================================================================================= The receiver content when the download is completed is described.
    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            //download event -- 1 toast message, genuine path start
            MainActivity.octo_progressBar.dismiss();

            // A loaded interstitial is shown, and opening the PDF waits for onAdClosed below;
            // without a loaded ad the file is opened straight away.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                Log.e("광고 오픈", "광고 오픈");
                Toast toast = Toast.makeText(context, "PDF Download Completed", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                Toast toast = Toast.makeText(context, "PDF Download Completed", Toast.LENGTH_SHORT);
                toast.show();

                String action = intent.getAction();
                // Only download-complete broadcasts are handled, which is also the only action the
                // filter in onResume registers.
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // The download id falls back to 0 when the extra is missing.
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor c = MainActivity.downloadManager.query(query);
                    // An empty cursor, meaning DownloadManager has no record of that id, skips
                    // opening anything, and the cursor is still closed below.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        // A failed download sends the same broadcast, so only STATUS_SUCCESSFUL
                        // goes on to open a file.
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            //File Path definition
                            String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            String filePath = null;
                            if (localUri.substring(0, 7).matches("file://")) {
                                filePath = localUri.substring(7);
                            } else {
                                filePath = localUri;
                            }

                            File file = new File(filePath);
                            // getUriForFile turns the path into a content URI; the authority must
                            // match a provider declared for the app and the file must lie inside
                            // its configured paths, or it throws IllegalArgumentException.
                            Uri mUri = FileProvider.getUriForFile(FavoriteActivity.this.getApplicationContext(), "com.soltalor.datasheetsmaster.fileprovider", file);

                            Intent intentOrg = new Intent(Intent.ACTION_VIEW);
                            intentOrg.setDataAndType(mUri, "application/pdf");
                            // Grants the chosen viewer read access to the content URI, which it
                            // could not open without this.
                            intentOrg.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intentOrg, "Choose Pdf Application");
                            startActivity(chooser);
                        }
                    }
                    c.close();
                }
            }

            //ad stop notification penetrating -- 2 call using ad listener, genuine path start
            MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                // The listener keeps this broadcast's intent, so closing the ad opens the file
                // from this download; it repeats the lookup and open steps of the branch above.
                @Override
                public void onAdClosed() {
                    Log.e("실행11", "실행11");
                    String action = intent.getAction();
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor c = MainActivity.downloadManager.query(query);
                        if (c.moveToFirst()) {
                            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                //File Path definition
                                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                String filePath = null;
                                if (localUri.substring(0, 7).matches("file://")) {
                                    filePath = localUri.substring(7);
                                } else {
                                    filePath = localUri;
                                }

                                File file = new File(filePath);
                                Uri mUri = FileProvider.getUriForFile(FavoriteActivity.this.getApplicationContext(), "com.soltalor.datasheetsmaster.fileprovider", file);

                                Intent intentOrg = new Intent(Intent.ACTION_VIEW);
                                intentOrg.setDataAndType(mUri, "application/pdf");
                                intentOrg.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Intent chooser = Intent.createChooser(intentOrg, "Choose Pdf Application");
                                startActivity(chooser);
                            }
                        }
                        c.close();
                    }
                }
            });
        }
    };

    //============================================================================================= finish event
    @Override
    public void finish() {
        ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    //============================================================================================= complete Receiver
    @Override
    protected void onResume() {
        // The receiver is live only while the activity is resumed, so a download finishing while
        // it is paused is not handled here.
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(completeReceiver, filter);
    }

    //============================================================================================= onPause
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; the lifecycle order ensures the receiver is
        // registered before this unregisters it.
        unregisterReceiver(completeReceiver);
    }
}
