/*
 * Shows the manufacturer tab of the datasheet search. Each onCreateView shows the activity's
 * shared progress dialog and sends one GET for the title held in AllSearchActivity. Each JSON
 * object of the answer becomes a Search1_MfgResponse row in Mfg_List, and MfgListAdapter is then
 * refreshed. Both the success and the error listener dismiss the dialog. A row tap opens its offer
 * link and the datasheet icon opens its datasheet link, both as ACTION_VIEW intents through
 * openLink.
 */
package com.soltalor.datasheetsmaster.AllSeachTool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.soltalor.datasheetsmaster.AllSeachTool.response.Search1_MfgResponse;
import com.soltalor.datasheetsmaster.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing the manufacturers' results for the part. A row's tap opens its offer link, and
 * its datasheet icon its datasheet link.
 */
public class AllSearchPage1 extends Fragment {

    /**
     * Created anew in each onCreateView, so a recreated view starts empty and is filled only by
     * its own response.
     */
    private ArrayList<Search1_MfgResponse> Mfg_List;
    /**
     * Wraps the same list instance as Mfg_List, so adding rows and calling notifyDataSetChanged is
     * all the response needs to do.
     */
    private MfgListAdapter adapter;
    /**
     * One queue per created view; it is made in onCreateView and stopped in onDestroyView.
     */
    private RequestQueue mRequestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.allsearchpage1, container, false);

        ListView mfg_ListView = view.findViewById(R.id.mfg_ListView);
        Mfg_List = new ArrayList<>();
        adapter = new MfgListAdapter(getActivity(), Mfg_List);
        mfg_ListView.setAdapter(adapter);
        mfg_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                openLink(Mfg_List.get(position).getMfg_offerlink());
            }
        });

        // Shown before the request is queued, so the response cannot dismiss the dialog before it
        // appears.
        AllSearchActivity.mfg_ProgressBar.show();
        // aTitle is already URL-encoded by the activity and is appended as is; a title "LM 317"
        // arrives here as "LM%20317", giving host + "/api/mobile_mfg.jsp?pName=LM%20317".
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                AllSearchActivity.host + "/api/mobile_mfg.jsp?pName=" + AllSearchActivity.aTitle, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Every key is read with getString, so a missing key throws and stops
                            // the loop; rows added before that point stay in the list.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject mfgObject = response.getJSONObject(i);
                                Search1_MfgResponse mfg_response = new Search1_MfgResponse();
                                mfg_response.setMfg_title(mfgObject.getString("manufacture"));
                                mfg_response.setMfg_part(mfgObject.getString("partNo"));
                                mfg_response.setMfg_logo(mfgObject.getString("logo"));
                                mfg_response.setMfg_desc(mfgObject.getString("description"));
                                mfg_response.setMfg_offerlink(mfgObject.getString("offerURL"));
                                mfg_response.setMfg_dslink(mfgObject.getString("datasheetURL"));
                                mfg_response.setMfg_rohs(mfgObject.getString("rohs"));
                                mfg_response.setMfg_pbfree(mfgObject.getString("pbfree"));
                                mfg_response.setMfg_cycle(mfgObject.getString("lifecycle"));
                                Mfg_List.add(mfg_response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after the catch, so rows parsed before a JSONException are
                        // still shown and the dialog is still closed.
                        adapter.notifyDataSetChanged();
                        AllSearchActivity.mfg_ProgressBar.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure the list stays empty, and the dialog is
                        // closed so the screen is usable again.
                        Log.e("error 2 : ", error.toString());
                        AllSearchActivity.mfg_ProgressBar.dismiss();
                    }
                });
        mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(request);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the dispatcher threads of the queue that onCreateView started.
        mRequestQueue.stop();
    }

    private void openLink(String link) {
        // The link is parsed exactly as the service sent it; the chosen handler, usually a
        // browser, opens it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public class MfgListAdapter extends ArrayAdapter<Search1_MfgResponse> {

        public MfgListAdapter(Context context, ArrayList<Search1_MfgResponse> mfg_List) {
            super(context, R.layout.search1_itemlist, mfg_List);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.search1_itemlist, parent, false);
            }
            // getView sets the icon listener on every call, because a recycled convertView still
            // holds the listener of an earlier row; the final item is what the click captures.
            final Search1_MfgResponse items = getItem(position);
            ((TextView) convertView.findViewById(R.id.mfg_title)).setText(items.getMfg_title());
            ((TextView) convertView.findViewById(R.id.mfg_part)).setText(items.getMfg_part());
            ((TextView) convertView.findViewById(R.id.mfg_desc)).setText(":: " + items.getMfg_desc());
            ((TextView) convertView.findViewById(R.id.mfg_status)).setText("RoHS : " + items.getMfg_rohs()
                    + "  /  Pb-free : " + items.getMfg_pbfree() + "  /  Lifecycle : " + items.getMfg_cycle());
            // When the logo URL fails to load, Picasso shows R.drawable.no_img in its place.
            Picasso.get().load(items.getMfg_logo()).error(R.drawable.no_img)
                    .into((ImageView) convertView.findViewById(R.id.mfg_logo));
            convertView.findViewById(R.id.mfg_dsimg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLink(items.getMfg_dslink());
                }
            });
            return convertView;
        }
    }
}
