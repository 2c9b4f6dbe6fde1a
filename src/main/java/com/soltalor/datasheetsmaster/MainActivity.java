/*
 * Runs the start screen. part() feeds the typed part number into matchUrl, and search sends one
 * GET to the parts-data service. Each item of the first result becomes an OctoDataModel card
 * through card() and list(), and a new OctoSearchDataAdapter shows the cards. The other buttons
 * pass the same part number to the specs screen (with a match URL) or to the datasheet search, or
 * open the saved downloads. Static fields share the download manager, ad, progress dialog and
 * permission listener with other classes, so onCreate must run before those are used.
 */
package com.soltalor.datasheetsmaster;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gun0912.tedpermission.PermissionListener;
import com.soltalor.datasheetsmaster.AllSeachTool.AllSearchActivity;
import com.soltalor.datasheetsmaster.DatabaseTool.FavoriteActivity;
import com.soltalor.datasheetsmaster.OctoSearchTool.adapters.OctoSearchDataAdapter;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.OctoDataModel;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleCompDocModel;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleDatasheetModel;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleImageModel;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleOfferModel;
import com.soltalor.datasheetsmaster.SpecTool.SpecActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: a part-number field, the parts-data search with one card per matching part, and the
 * way to the specs, datasheet search and recent download screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The parts-data service's address; a test or the start command points it at the stubs/
     * server.
     */
    public static String octoBase = "https://octopart.com/api/v3/";
    /**
     * Appended to every match URL as the apikey parameter.
     */
    private static final String OCTO_API_KEY = "YOUR_OCTOPART_API_KEY";

    // Shared with the adapters and FavoriteActivity.
    public static DownloadManager downloadManager;
    public static InterstitialAd mInterstitialAd;
    /**
     * Not assigned in this class; the permission listener and the completion receiver dismiss
     * whatever dialog it holds.
     */
    public static ProgressDialog octo_progressBar;
    public static PermissionListener permissionlistener;

    private EditText partText;
    private RecyclerView mRecyclerView;
    /**
     * One queue for the activity's life, created in onCreate and stopped in onDestroy; every
     * search press adds a request to it.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").build());

        // The adapters showed octo_progressBar before asking for the permission. They pass their
        // denials on to this listener and start the download themselves on a grant.
        permissionlistener = new PermissionListener() {
            // A grant only closes the dialog and asks the user to press download again; nothing is
            // retried here.
            @Override
            public void onPermissionGranted() {
                octo_progressBar.dismiss();
                Toast.makeText(getApplicationContext(), "Permission Granted\nPlease try the download again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // ArrayList.toString lists the denied names in brackets, such as
                // "[android.permission.WRITE_EXTERNAL_STORAGE]".
                octo_progressBar.dismiss();
                Toast.makeText(getApplicationContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        partText = findViewById(R.id.main_part);
        mRecyclerView = findViewById(R.id.main_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRequestQueue = Volley.newRequestQueue(getBaseContext());

        findViewById(R.id.main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press sends a new request, and a successful answer replaces the list's
                // adapter rather than adding to it.
                search(part());
            }
        });
        findViewById(R.id.main_spec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SpecActivity.class);
                intent.putExtra("Title", part());
                // The spec screen gets a ready match URL that asks only for short_description and
                // specs, not the five includes of the full search.
                intent.putExtra("partUrl", matchUrl(part(), "short_description", "specs"));
                startActivity(intent);
            }
        });
        findViewById(R.id.main_datasheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "partUrl" names the field of the datasheet list that the part number is searched in.
                Intent intent = new Intent(MainActivity.this, AllSearchActivity.class);
                intent.putExtra("Title", part());
                intent.putExtra("partUrl", "partNo");
                startActivity(intent);
            }
        });
        findViewById(R.id.main_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
            }
        });
    }

    /**
     * Trimmed, so surrounding spaces never reach a query; an empty field yields "", which is still
     * sent.
     */
    private String part() {
        return partText.getText().toString().trim();
    }

    /**
     * The match query for one part number, with the given includes, e.g. "specs".
     */
    private static String matchUrl(String part, String... includes) {
        // The queries value is a one-element JSON array, quoted by JSONObject.quote so that a
        // quote in the part stays valid JSON, and then percent-encoded; for LM317 it becomes
        // queries=%5B%7B%22mpn%22%3A%22LM317%22%7D%5D.
        String url = octoBase + "parts/match?apikey=" + OCTO_API_KEY
                + "&queries=" + Uri.encode("[{\"mpn\":" + JSONObject.quote(part) + "}]");
        // Each include is added as include%5B%5D=name, the encoded form of include[]; with "specs"
        // alone the URL ends in &include%5B%5D=specs.
        for (String include : includes) {
            url = url + "&include%5B%5D=" + include;
        }
        return url;
    }

    private void search(final String part) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                matchUrl(part, "short_description", "specs", "datasheets", "compliance_documents", "imagesets"), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the first result is read, since the query holds one part; a
                            // missing or empty results array throws and lands in the catch.
                            JSONObject result = response.getJSONArray("results").getJSONObject(0);
                            // hits is compared as text; zero hits shows the toast but does not
                            // return, so the empty items array then replaces the old cards with an
                            // empty list.
                            if (result.getString("hits").equals("0")) {
                                Toast.makeText(getApplicationContext(), "'" + part + "' not found\n" + "Please search for another Part number", Toast.LENGTH_LONG).show();
                            }
                            ArrayList<OctoDataModel> cards = new ArrayList<>();
                            JSONArray items = result.getJSONArray("items");
                            // A JSONException in any card stops the whole list, and the catch
                            // leaves the previous adapter and its cards in place.
                            for (int i = 0; i < items.length(); i++) {
                                cards.add(card(items.getJSONObject(i)));
                            }
                            mRecyclerView.setAdapter(new OctoSearchDataAdapter(MainActivity.this, cards));
                        } catch (JSONException e) {
                            Log.e("error 1 : ", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures only log and toast; the cards already shown stay.
                        Log.e("error 2 : ", error.toString());
                        Toast.makeText(getApplicationContext(), "Connection Failed ! Please check your network(internet) connection and try again.", Toast.LENGTH_LONG).show();
                    }
                });
        mRequestQueue.add(request);
    }

    /**
     * One result item as a card: its header and its offers, datasheets, images and compliance
     * documents.
     */
    private OctoDataModel card(JSONObject item) throws JSONException {
        // mpn, brand.name and octopart_url are required, and a missing one throws and fails the
        // whole search; short_description is optional and becomes "" when absent.
        String title = item.getString("mpn");
        String brand = item.getJSONObject("brand").getString("name");
        String snippet = item.optString("short_description");
        String url = item.getString("octopart_url");

        ArrayList<SingleOfferModel> offers = new ArrayList<>();
        // list() turns a missing offers key into an empty array, so the loop simply does not run.
        JSONArray array = list(item, "offers");
        for (int i = 0; i < array.length(); i++) {
            JSONObject offer = array.getJSONObject(i);
            // Each price break becomes "quantity pcs : price currency"; the offer adapter puts one
            // a line.
            String prices = "";
            JSONObject priceMap = offer.getJSONObject("prices");
            Iterator<String> currencies = priceMap.keys();
            while (currencies.hasNext()) {
                String currency = currencies.next();
                JSONArray breaks = priceMap.getJSONArray(currency);
                for (int b = 0; b < breaks.length(); b++) {
                    // With prices {"USD":[[1,"0.50"],[10,"0.45"]]} this builds "1 pcs : 0.50
                    // USD,10 pcs : 0.45 USD"; the comma goes only between entries, and an offer
                    // with no price breaks gets "".
                    prices = prices + (prices.isEmpty() ? "" : ",") + breaks.getJSONArray(b).getString(0)
                            + " pcs : " + breaks.getJSONArray(b).getString(1) + " " + currency;
                }
            }
            JSONObject seller = offer.getJSONObject("seller");
            // Every seller and offer field here is required; getString also returns numbers as
            // text, so an in_stock_quantity of 25 becomes "25".
            offers.add(new SingleOfferModel(seller.getString("name"), seller.getString("homepage_url"),
                    offer.getString("product_url"), offer.getString("last_updated"), offer.getString("sku"),
                    offer.getString("in_stock_quantity"), offer.getString("moq"), prices));
        }

        ArrayList<SingleDatasheetModel> datasheets = new ArrayList<>();
        array = list(item, "datasheets");
        for (int i = 0; i < array.length(); i++) {
            JSONObject datasheet = array.getJSONObject(i);
            // A datasheet without metadata gets an empty object, so the three optString reads
            // below give "" instead of throwing.
            JSONObject metadata = datasheet.optJSONObject("metadata");
            if (metadata == null) {
                metadata = new JSONObject();
            }
            String dsUrl = datasheet.getString("url");
            // The file name is the URL's last path segment, so /files/LM317.pdf gives LM317.pdf;
            // each datasheet model also repeats the part's title, brand, snippet and page URL.
            datasheets.add(new SingleDatasheetModel(title, brand, snippet, url, datasheet.getString("mimetype"), dsUrl,
                    Uri.parse(dsUrl).getLastPathSegment(), metadata.optString("last_updated"),
                    metadata.optString("num_pages"), metadata.optString("size_bytes")));
        }

        ArrayList<SingleImageModel> images = new ArrayList<>();
        array = list(item, "imagesets");
        for (int i = 0; i < array.length(); i++) {
            JSONObject image = array.getJSONObject(i);
            // Image sets without a medium image are skipped, so images can hold fewer entries than
            // imagesets.
            JSONObject medium = image.optJSONObject("medium_image");
            if (medium != null) {
                images.add(new SingleImageModel(image.optString("credit_string"), medium.getString("url")));
            }
        }

        // Compliance documents carry no page count.
        ArrayList<SingleCompDocModel> compDocs = new ArrayList<>();
        array = list(item, "compliance_documents");
        for (int i = 0; i < array.length(); i++) {
            JSONObject doc = array.getJSONObject(i);
            // join writes the subtypes as JSON strings, so ["rohs","reach"] gives quoted names
            // that replace strips to rohs, reach; a document without subtypes gets "".
            compDocs.add(new SingleCompDocModel(title, brand, snippet, url, doc.getString("mimetype"), doc.getString("url"),
                    list(doc, "subtypes").join(", ").replace("\"", ""), doc.optString("last_updated"),
                    "-", doc.optString("size_bytes")));
        }

        return new OctoDataModel(title, brand, snippet, url, datasheets, offers, images, compDocs);
    }

    /**
     * The array under key, or an empty one where the item has none.
     */
    private static JSONArray list(JSONObject object, String key) {
        // optJSONArray returns null for a missing key or a value that is not an array, and both
        // cases become an empty JSONArray.
        JSONArray array = object.optJSONArray(key);
        return array != null ? array : new JSONArray();
    }

    // A datasheet or compliance-document download started from the cards ends its progress dialog.
    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check covers a download that finishes while no dialog has been assigned.
            if (octo_progressBar != null) {
                octo_progressBar.dismiss();
            }
            Toast.makeText(context, "PDF Download Completed", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the dispatcher threads of this screen's request queue.
        mRequestQueue.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the pair stays balanced; a download that
        // ends while the screen is paused shows no toast here.
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(completeReceiver);
    }
}
