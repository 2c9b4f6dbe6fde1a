/*
 * Shows one part's compliance documents as a horizontal row of icons; a tap either queues a PDF
 * download or hands the link to another app. Tapping a PDF icon opens a confirmation dialog. Its
 * YES button shows a spinner kept in MainActivity.octo_progressBar, stores the parsed URL in
 * urlToDownload and checks the storage write permission, which is a runtime check on API 23 and
 * above. It then calls Datasheet_downLoad, which queues the file on the shared
 * MainActivity.downloadManager, and save, which records the document through DBAdapter.
 * Datasheet_downLoad reads urlToDownload, so that field has to be assigned before the call.
 */
package com.soltalor.datasheetsmaster.OctoSearchTool.adapters;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.soltalor.datasheetsmaster.DatabaseTool.DBAdapter;
import com.soltalor.datasheetsmaster.MainActivity;
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleCompDocModel;
import com.soltalor.datasheetsmaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*Octopard 검색 테스트 툴의 COMPLIANCE DOCUMENT 항목을 처리하는 클래스*/
public class OctoSingleCompDocAdapter extends RecyclerView.Adapter<OctoSingleCompDocAdapter.SingleItemRowHolder> {

    /**
     * Kept by reference. A null list gives zero items.
     */
    private ArrayList<SingleCompDocModel> itemsList;
    private Context mContext;


    /* DownloadManager 와 Request 에 대한 초기 설정 */
    private Uri urlToDownload;
    /**
     * Replaced on each Datasheet_downLoad call, so it holds only the most recently built request.
     */
    private DownloadManager.Request request;


    public OctoSingleCompDocAdapter(Context context, ArrayList<SingleCompDocModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        /* DataSheet View Holder 을 메인 RootView 로 등록함. */
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.octosingle_datasheet, null);
        // Reuses the datasheet item layout; the holder maps compliance fields onto its ds_ ids.
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        /* 위에서 생성된 View와 실제 입력되는 데이터를 연결한다., holder 타입으로 받아들임*/

        final SingleCompDocModel singleItem = itemsList.get(i);

        // The name view is hidden on every bind, so only the date, size and page appear. Recycled
        // holders stay consistent because of this.
        holder.cd_name.setVisibility(View.GONE);
        holder.cd_update.setText(singleItem.getCd_lastupdate());
        // Size and page are shown as labelled strings from the model. A size of "20480" shows "*
        // bytes : 20480".
        holder.cd_size.setText("* bytes : " + singleItem.getCd_size());
        holder.cd_page.setText("* Page : " + singleItem.getCd_page());


        // The type must match "application/pdf" exactly, including case. Any other value gets the
        // link icon and the ACTION_VIEW path on tap. getCd_type() must not be null, or equals
        // throws NullPointerException.
        if (singleItem.getCd_type().equals("application/pdf")) {
        /* PDF 의 경우 아이콘을 PDF아이콘으로 대체해줌. */
            holder.cd_Image.setImageResource(R.drawable.pdf);}

        else{
            holder.cd_Image.setImageResource(R.drawable.link);}



        /*ImageView인 Datasheet를 누를경우*/
        holder.cd_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same type test as the icon choice, so the PDF icon always leads to the
                // download prompt.
                if (singleItem.getCd_type().equals("application/pdf")) {


                    /* AlertDialog 로 공지해줌*/
                    AlertDialog.Builder builder = new AlertDialog.Builder(holder.itemView.getContext());
                    builder.setMessage("Will you download Compliance Document(PDF) now?");
                    // 캔슬 입력인 경우
                    builder.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Closes the dialog; nothing is downloaded or saved.
                            dialogInterface.cancel();
                        }
                    });
                    // Yes 클릭인 경우
                    builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
                        // All download and save work starts only after the user confirms here.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("로딩 - ", "로딩");
                            // The spinner is built from the item's context and replaces whatever
                            // dialog the static MainActivity.octo_progressBar held before.
                            // Touching outside it does not close it.
                            MainActivity.octo_progressBar = new ProgressDialog(holder.itemView.getContext());
                            MainActivity.octo_progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            MainActivity.octo_progressBar.setCanceledOnTouchOutside(false);
                            MainActivity.octo_progressBar.setMessage("Downloading...");
                            MainActivity.octo_progressBar.show();

                            // This has to be set before Datasheet_downLoad runs, since that method
                            // builds its request from this field. The field is shared by all items
                            // in this adapter, so it holds the URL of the latest confirmation.
                            urlToDownload = Uri.parse(singleItem.getCd_url());
                            // Runtime permission checks exist only from API 23 (M). Below that,
                            // the permission is granted at install and the download proceeds
                            // directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                if (holder.itemView.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // Permission has already been grante
                                    Datasheet_downLoad();
                                    // Saves the part title, brand, page, size, name and URL under
                                    // the type label "Compliance Documents (PDF)". This runs right
                                    // after the request is queued, without waiting for the
                                    // download to finish.
                                    save(singleItem.getHeaderTitle(),"Compliance Documents (PDF)",singleItem.getHeaderBrand(),singleItem.getCd_page(),singleItem.getCd_size(),singleItem.getCd_name(),singleItem.getCd_url());

                                } else {
                                    // When the permission is not yet granted, the request goes
                                    // through TedPermission. Its grant queues and saves the
                                    // download as above, and a denial goes to MainActivity's
                                    // shared listener.
                                    TedPermission.with(holder.itemView.getContext())
                                            .setPermissionListener(new PermissionListener() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    Datasheet_downLoad();
                                                    save(singleItem.getHeaderTitle(),"Compliance Documents (PDF)",singleItem.getHeaderBrand(),singleItem.getCd_page(),singleItem.getCd_size(),singleItem.getCd_name(),singleItem.getCd_url());
                                                }

                                                @Override
                                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                                    // On denial, MainActivity's shared listener takes
                                                    // over; nothing is queued or saved.
                                                    MainActivity.permissionlistener.onPermissionDenied(deniedPermissions);
                                                }
                                            })
                                            .setRationaleTitle(R.string.rationale_title)
                                            .setRationaleMessage(R.string.rationale_message)
                                            .setDeniedTitle("Permission denied")
                                            .setDeniedMessage("If you reject permission, you can not use this service" + "\n\nPlease turn on permissions at [Setting] \u2192 [Apps] \u2192 [Permission]")
                                            .setGotoSettingButtonText("Setting")
                                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .check();
                                }
                            } else {
                                // Before API 23, this branch keeps the same queue-then-save order
                                // as the granted branches.
                                Datasheet_downLoad();
                                save(singleItem.getHeaderTitle(),"Compliance Documents (PDF)",singleItem.getHeaderBrand(),singleItem.getCd_page(),singleItem.getCd_size(),singleItem.getCd_name(),singleItem.getCd_url());

                            }


                        }
                    });
                    builder.show();
                } else {
                    // A non-PDF document opens its URL with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK
                    // lets startActivity work when mContext is not an Activity. If no installed
                    // app handles the URL, startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(singleItem.getCd_url()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    /* setOnClickListener 지정하기 위해 View 에 접근할수 있게 Holder 가 필요함. */
    class SingleItemRowHolder extends RecyclerView.ViewHolder {

        /**
         * The fields are named after the compliance model, but they are bound to the ds_ ids of
         * the shared datasheet layout.
         */
        TextView cd_name;
        ImageView cd_Image;
        TextView cd_update;
        TextView cd_page;
        TextView cd_size;

        /* 생성자에서 octosingle_datasheet.xml 에 있는 데이터를 가지고 옴*/
        SingleItemRowHolder(View view) {
            super(view);
            this.cd_name = view.findViewById(R.id.ds_name);
            this.cd_Image = view.findViewById(R.id.ds_Image);
            this.cd_update = view.findViewById(R.id.ds_lu);
            this.cd_page = view.findViewById(R.id.ds_page);
            this.cd_size = view.findViewById(R.id.ds_size);
        }

    }

    /**
     * Builds and queues a DownloadManager request for urlToDownload, saving into the public
     * Downloads folder under the URL's last path segment.
     */
    private void Datasheet_downLoad() {

    /* urlToDownload 을 처리하기 위해서 파일명만 분리해줌 */
        List<String> params = urlToDownload.getPathSegments();
        // The path "/docs/abc/part.pdf" gives the segments ["docs", "abc", "part.pdf"], so the
        // file name is "part.pdf". A URL with no path segments makes the index -1, and get throws
        // IndexOutOfBoundsException.
        String fileName = params.get(params.size()-1);

    /* DownLoadManager 의 세부사항 */
        request = new DownloadManager.Request(urlToDownload);
        request.setDescription("By Octopart");
        request.allowScanningByMediaScanner();
        // The destination name comes from the URL alone, so two documents whose URLs end in the
        // same segment target the same file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

    /* DownLoad 폴더 만들기*/
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creates the Downloads directory if it is missing and ignores mkdirs' false result when
        // it already exists. The request then goes to the shared MainActivity.downloadManager, and
        // the returned id is not kept.
        path.mkdirs();

        // Request를 Enqueue함
        MainActivity.downloadManager.enqueue(request);
    }

    /**
     * Opens a new DBAdapter on each call, adds one row from the seven values in the order title,
     * type, brand, page, size, name, url, logs the outcome and closes the database.
     */
    private void save(String title, String type, String brand, String page, String size, String name, String url ){
        DBAdapter mDBAdapter = new DBAdapter(mContext);
        mDBAdapter.openDB();

        // add reports success as a boolean. A failure is only logged; the user is not told and the
        // add is not retried.
        boolean result = mDBAdapter.add(title, type, brand, page, size, name, url);
        if(result){
            Log.e("저장저장", "오류없음");
        }else{
            Log.e("오류오류", "저장오류");
        }

        // db 닫기
        mDBAdapter.closeDB();

    }


}
