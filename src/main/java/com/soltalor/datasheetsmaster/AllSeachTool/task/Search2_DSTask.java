/*
 * Fetches a JSON array over HTTP GET on a background thread and hands the text to AllSearchPage2
 * on the main thread. onPreExecute shows AllSearchActivity's shared progress dialog, and
 * doInBackground downloads and parses through JSONParser and turns the array back into a string.
 * onPostExecute passes that string to parseJsonResponse, then dismisses the dialog.
 */
package com.soltalor.datasheetsmaster.AllSeachTool.task;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.soltalor.datasheetsmaster.AllSeachTool.AllSearchActivity;
import com.soltalor.datasheetsmaster.AllSeachTool.AllSearchPage2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class Search2_DSTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = Search2_DSTask.class.getSimpleName();

    /**
     * Must be an AllSearchPage2; onPostExecute casts it, and a mismatch is caught and only logged.
     */
    private Fragment fragment;
    private String url;

    public Search2_DSTask(Fragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AllSearchActivity.mfg_ProgressBar.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // When the parser returns null, toString throws and is caught here, so any failed load
            // yields "failed".
            return loadJSON(url).toString();
        } catch (Exception e) {
            return "failed";
        }
    }

    @Override
    protected void onPostExecute(String res) {
        try {
            ((AllSearchPage2) fragment).parseJsonResponse(res);
            Log.i(TAG, res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismiss the progressdialog after getting all datasheets
        AllSearchActivity.mfg_ProgressBar.dismiss();
    }

    public JSONArray loadJSON(String myUrl) {
        return new JSONParser().getJSONFromUrl(myUrl);
    }

    /**
     * Created anew for each loadJSON call, so its fields carry no state between requests.
     */
    private class JSONParser {
        private InputStream is = null;
        private JSONArray jarray = null;
        private String json = "";

        public JSONParser() {

        }

        /**
         * If the connection fails, reading the null stream throws and is logged, json is never
         * assigned, and parsing it throws, so null is returned. Lines are rejoined with "\n".
         */
        public JSONArray getJSONFromUrl(String myUrl) {
            try {
                URL url = new URL(myUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                is = new BufferedInputStream(conn.getInputStream());
            } catch (ProtocolException p) {
                p.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException i) {
                i.printStackTrace();
            }

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                json = sb.toString();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }
            try {
                jarray = new JSONArray(json);
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jarray;
        }
    }
}
