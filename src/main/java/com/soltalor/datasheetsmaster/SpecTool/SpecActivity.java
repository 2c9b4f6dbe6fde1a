/*
 * Shows spec cards for one part. It reads a title and a request URL from the launching Intent,
 * checks for an active network, and sends a single Volley GET. It then turns the JSON reply into
 * OctoSpecModel entries for the RecyclerView. With no network it shows a dialog that cannot be
 * dismissed except by closing the screen. onCreate must create LoadingDialog and mRequestQueue
 * before calling parseJSON, because parseJSON shows one and enqueues on the other. The
 * RecyclerView is looked up only after parseJSON, but Volley delivers the reply later on the main
 * thread, so the view is found before the listener uses it.
 */
package com.soltalor.datasheetsmaster.SpecTool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltalor.datasheetsmaster.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecActivity extends AppCompatActivity {

    /**
     * Shown in the action bar title and in the not-found toast.
     */
    private String oTitle;
    /**
     * The full request URL sent as-is by parseJSON.
     */
    private String oUrl;
    private RequestQueue mRequestQueue;
    private RecyclerView mRecyclerView;
    private OctoSpecAdapter adapter;
    private AdView adView;
    /**
     * Created only on the connected path. It is shown by parseJSON and dismissed on success, on a
     * parse failure, on a network error, or by its Close button.
     */
    private ProgressDialog LoadingDialog;
    /**
     * Collects one model per JSON item and becomes the adapter's backing list.
     */
    ArrayList<OctoSpecModel> SpecData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spec);

        Intent intent = getIntent();
        oTitle = intent.getStringExtra("Title");
        oUrl = intent.getStringExtra("partUrl");

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Specs : "+oTitle);


        // getActiveNetworkInfo returns null when there is no default network. Both that case and a
        // network that is not connected lead to AlertError, and no request is made.
        NetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {

            Log.e("유알엘 : ",oUrl);
            LoadingDialog = new ProgressDialog(this);
            LoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            LoadingDialog.setCanceledOnTouchOutside(false);
            LoadingDialog.setMessage("Now Loading...");
            // Closing the spinner only hides it. The request keeps running, and the list still
            // fills in when the reply arrives.
            LoadingDialog.setButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoadingDialog.dismiss();

                }
            });
            // One queue for this screen, stopped in onDestroy.
            mRequestQueue = Volley.newRequestQueue(getBaseContext());
            SpecData = new ArrayList<>();
            // Returns at once after enqueuing the request, and the cards appear later from the
            // response listener.
            parseJSON();

            mRecyclerView = findViewById(R.id.octo_specView);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager( getBaseContext()));

            //banner ad
            adView = findViewById(R.id.spec_SmartBanner);
            // The three IDs mark devices that get test ads for this request.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("F1669EADB61A5573E0ED3C02DED7A6E2")
                    .addTestDevice("2C795EF01572BAE89BA029B7BF42B259")
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            adView.loadAd(adRequest);


        }else{
            AlertError();
        }


    }
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    //error 메세지 및 종료
    private void AlertError() {
        // Because the dialog is not cancelable, back presses and outside touches do nothing, and
        // only Close leaves, by finishing the activity.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.mipmap.ic_launcher_circle)
                .setTitle("Connection Failed ! ")
                .setMessage("Please check your network(internet) connection and try again.")
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        finish();

                    }
                });
        alert.show();
    }


    private void parseJSON() {
            LoadingDialog.show();
        // GET with no body, and both listeners run on the main thread.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, oUrl, null,

                new Response.Listener<JSONObject>() {
                    String mpn;
                    String octo_url;
                    String snippet;
                    String specs;
                    String brand_name;

                    // The two resource arrays are read by the same index, so spec_name must list a
                    // label for every spec_key entry in the same order. For example, spec_key[2]
                    // is printed with the label spec_name[2].
                    String[] spec_key = getResources().getStringArray(R.array.spec_key);
                    String[] spec_name = getResources().getStringArray(R.array.spec_name);
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the first element of "results" is used. A missing "results"
                            // array or an empty one throws JSONException, which the catch below
                            // handles.
                            JSONObject  result = response.getJSONArray("results").getJSONObject(0);
                            // "hits" is compared as a string. On "0" a toast is shown, and the
                            // code still goes on to read "items".
                            if(result.getString("hits").equals("0")){
                                Toast.makeText(getApplicationContext(),"'"+oTitle+"' not found\n"+"Please search for another Part number",Toast.LENGTH_LONG).show();
                            }

                            JSONArray jsonArray = response.getJSONArray("results").getJSONObject(0).getJSONArray("items");
                            //목록중에 하나씩
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mpn = jsonArray.getJSONObject(i).getString("mpn");
                                octo_url = jsonArray.getJSONObject(i).getString("octopart_url");
                                brand_name = jsonArray.getJSONObject(i).getJSONObject("brand").getString("name");
                                snippet = jsonArray.getJSONObject(i).getString("short_description");


                                // Reset per item so that spec lines don't carry over from the
                                // previous part.
                                specs = "";
                                Log.e("에러   1 ", "에러 11");
                                // An item with no "specs" object gets the placeholder text, and
                                // the other items still parse.
                                if (jsonArray.getJSONObject(i).optJSONObject("specs") == null||jsonArray.getJSONObject(i).getJSONObject("specs").equals("")) {
                                    specs = "No Technical Specs informations" + "\n";
                                } else {
                                    String temp_spec = "";
                                    //spec_key에 나열된 값 중 있는 스펙의 밸류들만 추출
                                    for (int a = 0; a < spec_key.length; a++) {

                                        if (jsonArray.getJSONObject(i).getJSONObject("specs").has(spec_key[a])== false){
                                            continue;
                                        }

                                        //이게 display_value가 있는경우 바로 추출
                                        if (jsonArray.getJSONObject(i).getJSONObject("specs").getJSONObject(spec_key[a]).has("display_value")) {
                                            temp_spec = jsonArray.getJSONObject(i).getJSONObject("specs").getJSONObject(spec_key[a]).getString("display_value");
                                        }
                                        //없으면 value 배열의 첫 값 사용
                                        else if (jsonArray.getJSONObject(i).getJSONObject("specs").getJSONObject(spec_key[a]).has("value")) {
                                            // An empty value array skips this spec.
                                            if (jsonArray.getJSONObject(i).getJSONObject("specs").getJSONObject(spec_key[a]).getJSONArray("value") == null||jsonArray.getJSONObject(i).getJSONObject("specs").getJSONObject(spec_key[a]).getJSONArray("value").optString(0, null) ==
                                                    null) {
                                                continue;
                                            }
                                            temp_spec = jsonArray.getJSONObject(i).getJSONObject("specs").getJSONObject(spec_key[a]).getJSONArray("value").getString(0);
                                        }
                                        else {
                                            continue;
                                        }
                                        // For example, a label of "Voltage" with the value "5 V"
                                        // appends "- Voltage : 5 V" and a newline. If no key
                                        // matches, specs stays empty and the adapter shows its
                                        // gray placeholder.
                                        specs = specs + "- " + spec_name[a] + " : " + temp_spec + "\n";

                                    }

                                }

                                OctoSpecModel octoSpecModel = new OctoSpecModel();
                                octoSpecModel.setSpecTitle(mpn);
                                octoSpecModel.setSpecBrand(brand_name);
                                octoSpecModel.setSpecSnippet(snippet);
                                octoSpecModel.setSpecURL(octo_url);
                                octoSpecModel.setSpecItems(specs);

                                SpecData.add(octoSpecModel);
                                // A new adapter is built for every item, and the one from the last
                                // item is attached below. With zero items the adapter stays null,
                                // so the list stays empty.
                                adapter = new OctoSpecAdapter(getBaseContext(), SpecData);


                            }
                            // Replaces the layout manager set in onCreate with an explicit
                            // vertical, non-reversed one.
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
                            mRecyclerView.setAdapter(adapter);

                            LoadingDialog.dismiss();

                        } catch (JSONException e) {
                            // On any parse error the spinner closes and the list is left as it
                            // was. The error is only logged.
                            LoadingDialog.dismiss();
                            Log.e("error 1 : ",e.toString());
                            e.printStackTrace();

                        }}
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures are only logged, with no message shown to the
                        // user.
                        error.printStackTrace();
                        LoadingDialog.dismiss();
                        Log.e("error 2 : ",error.toString());

                    }
                });

        // Enqueues the request, and the listeners above run when the reply or an error comes back.
        mRequestQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the dispatcher threads of this screen's request queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow closes this screen.
        if ( item.getItemId()==android.R.id.home){
            finish();
            return true;
        }else{
            return super.onOptionsItemSelected(item);}
    }


    @Override
    public void finish(){
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }
}
