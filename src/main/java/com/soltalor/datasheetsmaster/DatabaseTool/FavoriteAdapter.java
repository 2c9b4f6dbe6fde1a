/*
 * Binds each Planet in the list shared with FavoriteActivity to a FavoriteHolder row and handles
 * the row's actions. Tapping the image asks for confirmation. Then a URL on one of two listed
 * hosts opens through a VIEW intent. Any other URL is downloaded with MainActivity's static
 * DownloadManager once write-storage permission is granted, under a static progress dialog that
 * FavoriteActivity's receiver dismisses. A long press, or a swipe through SwipeHelper, calls
 * deletePlanet, which removes the row from the table and then from the list.
 */
package com.soltalor.datasheetsmaster.DatabaseTool;

import android.Manifest;
import android.app.Activity;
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
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.soltalor.datasheetsmaster.MainActivity;
import com.soltalor.datasheetsmaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Type of Class: Adapter
 **/

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteHolder> {
    Context c;
    /**
     * This is the same list object as FavoriteActivity.planets, so removals here are seen there as
     * well.
     */
    ArrayList<Planet> planets;


    public FavoriteAdapter(Context c, ArrayList<Planet> planets) {
        this.c = c;
        this.planets = planets;
    }

    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_item, parent, false);
        return new FavoriteHolder(view);
    }

    @Override
    public void onBindViewHolder(final FavoriteHolder holder, final int position) {
        // Binding uses the position passed in, but the click handlers call getAdapterPosition
        // because the row may have moved by the time they run.
        holder.favor_parts.setText(planets.get(position).getPart());
        holder.favor_item.setText(planets.get(position).getItem());
        holder.favor_brand.setText(planets.get(position).getBrand());
        //이름 형태 변환
        holder.favor_pdfcorp.setText("* Display name : " + planets.get(position).getPdfcorp());
        holder.favor_page.setText("* Page : " + planets.get(position).getPage());
        holder.favor_size.setText("* bytes : " + planets.get(position).getSizes());

        //event 링크 이미지 설정 및 ti.com사이트 이미지 변경 작업 및 링크이동
        if (planets.get(position).getPdfurl().contains("http://www.ti.com") || planets.get(position).getPdfurl().contains("https://mpdf1.alldatasheet.com")) {
            holder.favor_Image.setImageResource(R.drawable.link);
        } else {
            holder.favor_Image.setImageResource(R.drawable.pdf);
        }

        holder.favor_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder dialog = new AlertDialog.Builder(holder.itemView.getContext());
                dialog.setMessage("Will you download PDF now?");
                // The button labelled CANCEL only closes the dialog; the one labelled YES, set
                // below, does the work.
                dialog.setPositiveButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                dialog.setNegativeButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.e("로딩 - ", "로딩");
                        if (planets.get(holder.getAdapterPosition()).getPdfurl().contains("http://www.ti.com") || planets.get(holder.getAdapterPosition()).getPdfurl().contains("https://mpdf1.alldatasheet.com")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(planets.get(holder.getAdapterPosition()).getPdfurl()));
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when c is not an
                            // Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            c.startActivity(intent);
                        } else {
                            // The dialog goes in MainActivity's static field so FavoriteActivity's
                            // receiver can dismiss it when DownloadManager reports the download
                            // complete.
                            MainActivity.octo_progressBar = new ProgressDialog(holder.itemView.getContext());
                            MainActivity.octo_progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            MainActivity.octo_progressBar.setCanceledOnTouchOutside(false);
                            MainActivity.octo_progressBar.setMessage("Downloading...");
                            MainActivity.octo_progressBar.show();
                            // The URL is stored in a field before the permission check because
                            // Datasheet_downLoad reads it, possibly later from the permission
                            // callback.
                            urlToDownload = Uri.parse(planets.get(holder.getAdapterPosition()).getPdfurl());
                            //============================================================================================= Android6.0+ permission check
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //check permission
                                int permissionCheck = holder.itemView.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                // With the permission already granted, the download starts at
                                // once.
                                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                    Datasheet_downLoad();


                                } else {
                                    // Without the grant, the request goes through TedPermission.
                                    // Its grant starts Datasheet_downLoad, and a denial goes to
                                    // MainActivity.permissionlistener.
                                    TedPermission.with(holder.itemView.getContext())
                                            .setPermissionListener(new PermissionListener() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    Datasheet_downLoad();
                                                }

                                                @Override
                                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                                    MainActivity.permissionlistener.onPermissionDenied(deniedPermissions);
                                                }
                                            })
                                            .setRationaleTitle(R.string.rationale_title)
                                            .setRationaleMessage(R.string.rationale_message)
                                            .setDeniedTitle("Permission denied")
                                            .setDeniedMessage(
                                                    "If you reject permission, you can not use this service\n\nPlease turn on permissions at [Setting] → [Apps] → [Permission]")
                                            .setGotoSettingButtonText("Setting")
                                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .check();
                                }
                            } else {
                                // Below Android 6.0 the storage permission is granted at install
                                // time, so no runtime check is needed.
                                Datasheet_downLoad();

                            }
                        }
                    }
                });
                dialog.show();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(c).setTitle("Are you sure to delete this item?").setPositiveButton("Yes, delete it", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is read at confirmation time, so it refers to where the row
                        // is now, not where it was when bound.
                        deletePlanet(holder.getAdapterPosition());
                        notifyDataSetChanged();
                    }
                })
                        .setNegativeButton("No, Keep it", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }//OnBindViewHolder

    @Override
    public int getItemCount() {
        return planets.size();
    }

    /**
     * The id is taken from the list entry at position, and the entry is removed from the list only
     * after the table delete succeeds; on failure it stays and a toast is shown.
     */
    public void deletePlanet(int position) {
        int id = planets.get(position).getId();

        DBAdapter db = new DBAdapter(c);
        db.openDB();

        if (db.delete(id)) {
            planets.remove(position);
        } else {
            Toast.makeText(c, "Unable To Delete", Toast.LENGTH_SHORT).show();
        }

        db.closeDB();
        notifyItemRemoved(position); // 레이아웃이 지워져야 한다는 것을 알림
    }

    /**
     * Set by the YES handler just before a download, so it always holds the URL of the most
     * recently confirmed row.
     */
    private Uri urlToDownload;
    private DownloadManager.Request request;
    Activity activity;

    private void Datasheet_downLoad() {

        List<String> segments = urlToDownload.getPathSegments();
        request = new DownloadManager.Request(urlToDownload);
        request.setDescription("By Octopart");
        request.allowScanningByMediaScanner();
        // The saved file name is the last path segment, so ".../docs/abc.pdf" is saved as
        // "abc.pdf"; a URL with no path segments makes get(-1) throw.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, segments.get(segments.size() - 1));

        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs makes sure the public Downloads folder exists before the request is queued; if it
        // already exists it returns false and nothing changes.
        folder.mkdirs();

        // The returned download id is not kept; FavoriteActivity's receiver finds the file from
        // the id carried in the completion broadcast.
        MainActivity.downloadManager.enqueue(request);
    }

}
