/*
 * Shows one tab of search results as a list of datasheet entries fetched from a server, and lets
 * the user open each entry's PDF download page. onCreateView binds an empty list to an
 * AdsListAdapter and starts a Search2_DSTask with a URL built from static fields of
 * AllSearchActivity. The task later calls parseJsonResponse on the main thread, which appends
 * entries to the shared list and refreshes the adapter. Tapping a row's PDF icon asks for
 * confirmation, then either shows AllSearchActivity's interstitial ad or opens the download page
 * at once, and each opened link is stored in the local database through save.
 */
package com.soltalor.datasheetsmaster.AllSeachTool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.squareup.picasso.Picasso;
import com.soltalor.datasheetsmaster.AllSeachTool.response.Search2_DSResponse;
import com.soltalor.datasheetsmaster.AllSeachTool.task.Search2_DSTask;
import com.soltalor.datasheetsmaster.DatabaseTool.DBAdapter;
import com.soltalor.datasheetsmaster.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSearchPage2 extends Fragment {

    /**
     * Backing list shared by reference with the adapter; a new empty list is made on each view
     * creation, and only parseJsonResponse adds to it, appending rather than replacing.
     */
    private ArrayList<Search2_DSResponse> Ads_List;
    private AdsListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.allsearchpage2,container, false);

        ListView ads_ListView = view.findViewById(R.id.ads_ListView);

        Ads_List = new ArrayList<>();
        adapter = new AdsListAdapter(getActivity(), R.layout.search2_itemlist, Ads_List);
        ads_ListView.setAdapter(adapter);

        // The static values are concatenated as they are; e.g. host "h", aTitle "LM358" and aUrl
        // "all" give "h/api/mobile.jsp?pName=LM358&pField=all&pSu=100".
        String target_url = AllSearchActivity.host + "/api/mobile.jsp?pName=" + AllSearchActivity.aTitle +
                "&pField=" + AllSearchActivity.aUrl + "&pSu=100";
        Log.e("datasheet :::: ",target_url);
        getDataFromUrl(target_url);

        return view;
    }


    private void getDataFromUrl(String myUrl) {
        // A new task per request; it receives this fragment so its onPostExecute can call back
        // into parseJsonResponse.
        new Search2_DSTask(this, myUrl).execute();
    }

    /**
     * Expects a JSON array of objects with manufacture, partNo, logo, landingURL and description
     * strings. A body that is not an array, such as the task's "failed" string, throws at the
     * constructor and adds nothing. A missing key in element i keeps elements 0..i-1 and drops the
     * rest, and the refresh below runs in every case.
     */
    public void parseJsonResponse(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);

            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject mfgObject = jsonArray.getJSONObject(i);
                Search2_DSResponse Ads_response = new Search2_DSResponse();
                Ads_response.setAds_mfg(mfgObject.getString("manufacture"));
                Ads_response.setAds_part(mfgObject.getString("partNo"));
                Ads_response.setAds_logo(mfgObject.getString("logo"));
                Ads_response.setAds_offerlink(mfgObject.getString("landingURL"));
                Ads_response.setAds_desc(mfgObject.getString("description"));

                Ads_List.add(Ads_response);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Inner class so that the row's click handlers can use the fragment's getActivity, getContext,
     * startActivity and save.
     */
    public class AdsListAdapter extends ArrayAdapter<Search2_DSResponse> {
        private Activity activity;

        public AdsListAdapter(Activity activity, int resource, ArrayList<Search2_DSResponse> datasheet_List) {
            super(activity, resource, datasheet_List);
            this.activity = activity;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            ViewHolder viewHolder;
            // A fresh row is inflated and its ViewHolder stored as the tag once; recycled rows
            // take the holder back from the tag instead of looking the views up again.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.search2_itemlist, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Search2_DSResponse items = getItem(position);
            viewHolder.ads_Title.setText(items.getAds_mfg());
            viewHolder.ads_Brand.setText(items.getAds_part());
            viewHolder.ads_desc.setText(":: " + items.getAds_desc());
            // Picasso loads the logo URL asynchronously and shows no_img until it arrives.
            Picasso.get().load(items.getAds_logo())
                    .placeholder(R.drawable.no_img).into(viewHolder.ads_thumbnail);

            final String linkmp1 = items.getAds_offerlink();
            // The part after the preview page is appended to the download page address
            final String[] linkSplit = linkmp1.split("mobile_preview.jsp");

            // A new listener is set on each bind, capturing this row's item and link, so a
            // recycled row opens only its current item's page.
            viewHolder.ads_pdfimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(items.getAds_part() + " Download");
                    alert.setMessage("Will you download '" + items.getAds_part() + "'(PDF) now?");
                    // This button, labelled CANCEL, only dismisses; the download path sits on the
                    // negative button labelled YES.
                    alert.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    alert.setNegativeButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // With an ad ready, the page opens later from the listener below;
                            // otherwise it opens and is saved right away.
                            if (AllSearchActivity.datasheet_InterstitialAd.isLoaded()) {
                                AllSearchActivity.datasheet_InterstitialAd.show();
                                Toast.makeText(getContext(), "When you close the banner(AD), go to the download page.", Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://mpdf1.alldatasheet.com/mobile.jsp" + linkSplit[1]));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                // The download URL goes in the last parameter (urlstring), and "X"
                                // fills pagestring, sizestring and namestring.
                                save(items.getAds_mfg(),"Datasheet (Link)",items.getAds_part(),"X",
                                        "X",
                                        "X",
                                        "https://mpdf1.alldatasheet.com/mobile.jsp" + linkSplit[1]);
                            }

                            // Set on every YES click, replacing any earlier listener on the shared
                            // static ad; closing the ad and a load failure both open and save the
                            // same link as the direct path.
                            AllSearchActivity.datasheet_InterstitialAd.setAdListener(new AdListener(){
                                @Override
                                public void onAdOpened() {
                                }
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://mpdf1.alldatasheet.com/mobile.jsp" + linkSplit[1]));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    save(items.getAds_mfg(),"Datasheet (Link)",items.getAds_part(),"X",
                                            "X",
                                            "X",
                                            "https://mpdf1.alldatasheet.com/mobile.jsp" + linkSplit[1]);
                                }
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://mpdf1.alldatasheet.com/mobile.jsp" + linkSplit[1]));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    save(items.getAds_mfg(),"Datasheet (Link)",items.getAds_part(),"X",
                                            "X",
                                            "X",
                                            "https://mpdf1.alldatasheet.com/mobile.jsp" + linkSplit[1]);
                                }
                            });
                        }
                    });
                    alert.show();

                }
            });

            return convertView;
        }

        private class ViewHolder {
            private ImageView ads_thumbnail,ads_pdfimg;
            private TextView ads_Title, ads_Brand, ads_desc;

            public ViewHolder(View view) {
                ads_Title = view.findViewById(R.id.ads_Title);
                ads_Brand = view.findViewById(R.id.ads_Brand);
                ads_desc = view.findViewById(R.id.ads_desc);
                ads_thumbnail = view.findViewById(R.id.ads_thumbnail);
                ads_pdfimg = view.findViewById(R.id.ads_pdfimg);
            }
        }
    }


    /**
     * Opens a new DBAdapter per call and closes it after one insert; the seven values go to add in
     * the same order, and its result is only logged.
     */
    private void save(String manustring,String typestring,String titlestring,String pagestring,
                      String sizestring,String namestring,String urlstring) {
        DBAdapter helper = new DBAdapter(getContext());
        helper.openDB();

        if(helper.add(manustring,typestring,titlestring,pagestring,sizestring,namestring,urlstring)){
            Log.e("저장저장", "오류없음");
        } else {
            Log.e("오류오류", "저장오류");
        }
        helper.closeDB();

    }

}
