/*
 * Lists a part's datasheets in a horizontal row, each showing its name, last-update text, size and
 * page count, and reacts to taps on its icon. A PDF entry asks for confirmation, then shows a
 * spinner and checks the storage write permission. It then queues the file on
 * MainActivity.downloadManager through Datasheet_downLoad and records it with save. Any other type
 * opens its URL with ACTION_VIEW. The field urlToDownload carries the URL from the click handler
 * into Datasheet_downLoad, so it is written first and read second.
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
import com.soltalor.datasheetsmaster.OctoSearchTool.models.SingleDatasheetModel;
import com.soltalor.datasheetsmaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OctoSingleDatasheetAdapter extends RecyclerView.Adapter<OctoSingleDatasheetAdapter.SingleItemRowHolder> {

    /**
     * Held as passed in. A null list makes getItemCount return zero.
     */
    private ArrayList<SingleDatasheetModel> itemsList;
    private Context mContext;


    /* DownloadManager 와 Request 에 대한 초기 설정 */
    private Uri urlToDownload;
    /**
     * Rebuilt on each download, so it only holds the latest request.
     */
    private DownloadManager.Request request;

    public OctoSingleDatasheetAdapter(Context context, ArrayList<SingleDatasheetModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        /* DataSheet View Holder 을 메인 RootView 로 등록함. */
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.octosingle_datasheet, null);
        // Inflated with a null parent, so layout params on the root of octosingle_datasheet are
        // not applied.
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        /* 위에서 생성된 View와 실제 입력되는 데이터를 연결한다., holder 타입으로 받아들임*/

        final SingleDatasheetModel singleItem = itemsList.get(i);

        // Unlike compliance documents, datasheets show their name. The text is set on every bind,
        // so recycled holders take the current item's name.
        holder.ds_name.setText(singleItem.getDs_name());
        holder.ds_update.setText(singleItem.getDs_lastupdate());
        // Example: a page count of "12" shows "* Page : 12", and a null value shows "* Page :
        // null".
        holder.ds_size.setText("* bytes : " + singleItem.getDs_size());
        holder.ds_page.setText("* Page : " + singleItem.getDs_page());



        // An exact, case-sensitive test for "application/pdf" picks the PDF icon. Any other value,
        // or a null type, which throws NullPointerException, does not get the PDF icon.
        if (singleItem.getDs_type().equals("application/pdf")) {
            /* PDF 의 경우 아이콘을 PDF아이콘으로 대체해줌. */
            holder.ds_Image.setImageResource(R.drawable.pdf);}

        else{
            holder.ds_Image.setImageResource(R.drawable.link);}



        /*ImageView인 Datasheet를 누를경우*/
        holder.ds_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the icon test, so the tap behavior always matches the icon shown.
                if (singleItem.getDs_type().equals("application/pdf")) {


                    /* AlertDialog 로 공지해줌*/
                    AlertDialog.Builder builder = new AlertDialog.Builder(holder.itemView.getContext());
                    builder.setMessage("Will you download DATASHEET(PDF) now?");
                    // 캔슬 입력인 경우
                    builder.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The CANCEL choice only dismisses the dialog.
                            dialogInterface.cancel();
                        }
                    });
                    // Yes 클릭인 경우
                    builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
                        // Everything after this point runs only when YES is pressed.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("로딩 - ", "로딩");
                            // Stores the new spinner in the static MainActivity.octo_progressBar,
                            // replacing any earlier dialog held there.
                            MainActivity.octo_progressBar = new ProgressDialog(holder.itemView.getContext());
                            MainActivity.octo_progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            MainActivity.octo_progressBar.setCanceledOnTouchOutside(false);
                            MainActivity.octo_progressBar.setMessage("Downloading...");
                            MainActivity.octo_progressBar.show();

                            // Assigned before any call to Datasheet_downLoad, which reads this
                            // field instead of taking a parameter. All items in this adapter share
                            // the field.
                            urlToDownload = Uri.parse(singleItem.getDs_url());
                            // From API 23 onward, the write permission has to be checked at
                            // runtime; older versions skip straight to the download.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                if (holder.itemView.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // Permission has already been grante
                                    Datasheet_downLoad();
                                    // The saved row gets the type label "Datasheet (PDF)". The
                                    // title and brand come from the model's header getters, and
                                    // the page, size, name and URL come from the datasheet fields.
                                    save(singleItem.getHeaderTitle(),"Datasheet (PDF)",singleItem.getHeaderBrand(),singleItem.getDs_page(),singleItem.getDs_size(),singleItem.getDs_name(),singleItem.getDs_url());

                                } else {
                                    // When the permission is not yet granted, TedPermission
                                    // prompts the user. A grant queues and saves the download as
                                    // above, and a denial goes to MainActivity's shared listener.
                                    TedPermission.with(holder.itemView.getContext())
                                            .setPermissionListener(new PermissionListener() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    Datasheet_downLoad();
                                                    save(singleItem.getHeaderTitle(),"Datasheet (PDF)",singleItem.getHeaderBrand(),singleItem.getDs_page(),singleItem.getDs_size(),singleItem.getDs_name(),singleItem.getDs_url());
                                                }

                                                @Override
                                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                                    // Forwards the denied list to MainActivity's shared
                                                    // listener; no request is built and nothing is
                                                    // saved.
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
                                // On versions below API 23, the download is queued first and then
                                // saved, the same order as in the granted branches.
                                Datasheet_downLoad();
                                save(singleItem.getHeaderTitle(),"Datasheet (PDF)",singleItem.getHeaderBrand(),singleItem.getDs_page(),singleItem.getDs_size(),singleItem.getDs_name(),singleItem.getDs_url());

                            }


                        }
                    });
                    builder.show();
                } else {
                    // Non-PDF entries open their URL in another app. FLAG_ACTIVITY_NEW_TASK allows
                    // this from a non-Activity context, and ActivityNotFoundException is thrown
                    // when no app can handle the URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(singleItem.getDs_url()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe, like the parent adapter.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /* setOnClickListener 지정하기 위해 View 에 접근할수 있게 Holder 가 필요함. */
    class SingleItemRowHolder extends RecyclerView.ViewHolder {

        /**
         * Filled once per inflated item view from octosingle_datasheet and reused on every bind.
         */
        TextView ds_name;
        ImageView ds_Image;
        TextView ds_update;
        TextView ds_page;
        TextView ds_size;

        /* 생성자에서 octosingle_datasheet.xml 에 있는 데이터를 가지고 옴*/
        SingleItemRowHolder(View view) {
            super(view);
            this.ds_name = view.findViewById(R.id.ds_name);
            this.ds_Image = view.findViewById(R.id.ds_Image);
            this.ds_update = view.findViewById(R.id.ds_lu);
            this.ds_page = view.findViewById(R.id.ds_page);
            this.ds_size = view.findViewById(R.id.ds_size);
        }

    }

    /**
     * Derives the file name, describes the request, ensures the Downloads folder exists, and
     * queues the request on MainActivity.downloadManager.
     */
    private void Datasheet_downLoad() {

    /* urlToDownload 을 처리하기 위해서 파일명만 분리해줌 */
        List<String> params = urlToDownload.getPathSegments();
        // For the path "/files/ds/LM317.pdf", the segments are ["files", "ds", "LM317.pdf"], so
        // the name is "LM317.pdf". An empty path gives index -1 and an IndexOutOfBoundsException.
        String fileName = params.get(params.size()-1);

    /* DownLoadManager 의 세부사항 */
        request = new DownloadManager.Request(urlToDownload);
        request.setDescription("By Octopart");
        // Lets the media scanner index the finished file.
        request.allowScanningByMediaScanner();
        // The file is placed in the public Downloads directory under the name derived above.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

    /* DownLoad 폴더 만들기*/
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs returns false when the folder already exists; the result is ignored.
        path.mkdirs();

        // Request를 Enqueue함
        MainActivity.downloadManager.enqueue(request);
    }


    /**
     * Each call opens its own DBAdapter, adds one row, logs success or failure and closes the
     * database, so no connection is kept between saves.
     */
    private void save(String title, String type, String brand, String page, String size, String name, String url ){
        DBAdapter mDBAdapter = new DBAdapter(mContext);
        mDBAdapter.openDB();

        // The outcome of add only decides which log line is written; the download has already been
        // queued either way.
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
