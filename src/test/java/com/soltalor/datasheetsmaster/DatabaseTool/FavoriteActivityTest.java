/*
 * These tests exercise the screen that lists saved datasheet rows. Before each test, a link row
 * and a PDF row are written through DBAdapter, and the screen is opened from the main screen's
 * favourite button. The tests check how rows are drawn and deleted: a long press followed by a
 * dialog, or a left swipe. Each deletion is checked both in the adapter's count and in the stored
 * rows. The icon's dialog either opens the link or sends the PDF to the DownloadManager, and the
 * download-complete broadcast then opens the file through a content URI.
 */
package com.soltalor.datasheetsmaster.DatabaseTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import com.soltalor.datasheetsmaster.AppCase;
import com.soltalor.datasheetsmaster.MainActivity;
import com.soltalor.datasheetsmaster.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class FavoriteActivityTest extends AppCase {
    /**
     * The link row stores this value as its last field, and the first deletion tests use it to
     * tell which row survived.
     */
    private static final String LINK = "https://mpdf1.alldatasheet.com/mobile.jsp?sId=1&pName=LM317";
    /**
     * This is the PDF row's stored URL, which must come back unchanged as the URI of the
     * DownloadManager request.
     */
    private static final String PDF = "http://127.0.0.1:9/files/LM317.pdf";

    private FavoriteActivity favorite;
    private RecyclerView list;

    @Before
    public void openRecentDownloads() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.openDB();
        // The rows are inserted link first, so the list shows the link row at position 0 and the
        // PDF row at 1; every test below relies on that order.
        db.add("Texas Instruments", "Datasheet (Link)", "LM317", "X", "X", "X", LINK);
        // The fifth and sixth arguments show up on screen as "* bytes : 596" and "* Display name :
        // LM317.pdf". The sixth also becomes the downloaded file's name in Downloads.
        db.add("LM317", "Datasheet (PDF)", "Texas Instruments", "1", "596", "LM317.pdf", PDF);
        db.closeDB();
        press("", R.id.main_favorite);
        favorite = follow(FavoriteActivity.class);
        list = favorite.findViewById(R.id.favorite_cardView);
    }

    @Test
    public void listsSavedRowsWithLinkOrPdfIcon() {
        // The adapter count is known before layout, but the child count needs a layout pass, so
        // idle() runs first and the height check confirms the list was actually laid out.
        assertEquals(2, list.getAdapter().getItemCount());
        idle();
        assertTrue(list.getHeight() > 0);
        assertEquals(2, list.getChildCount());
        View pdfRow = row(list, 1);
        assertEquals("LM317", text(pdfRow, R.id.favor_parts));
        assertEquals("Datasheet (PDF)", text(pdfRow, R.id.favor_item));
        assertEquals("* Display name : LM317.pdf", text(pdfRow, R.id.favor_pdfcorp));
        assertEquals("* bytes : 596", text(pdfRow, R.id.favor_size));
        assertEquals(R.drawable.pdf, icon(pdfRow));
        assertEquals(R.drawable.link, icon(row(list, 0)));
    }

    @Test
    public void longPressThenYesDeletesTheRow() {
        row(list, 0).performLongClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Both the adapter and the stored rows must shrink to one, and the one left must be the
        // PDF row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, savedRows().size());
        assertTrue(savedRows().get(0).endsWith(PDF));
    }

    @Test
    public void longPressThenKeepLeavesTheRow() {
        row(list, 0).performLongClick();
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        // The negative button dismisses the dialog without deleting, so both stored rows remain.
        assertEquals(2, savedRows().size());
    }

    @Test
    public void leftSwipeDeletesTheRow() {
        // The result is discarded; calling row(list, 1) makes sure position 1 has a laid-out view
        // holder, since findViewHolderForAdapterPosition returns null for a position that has no
        // attached view.
        row(list, 1);
        // Calling SwipeHelper.onSwiped directly with LEFT stands in for a touch swipe. Removing
        // position 1 leaves only the link row.
        new SwipeHelper(favorite.adapter).onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(savedRows().get(0).endsWith(LINK));
    }

    @Test
    public void aRowThatMovedUpAfterASwipeDeletesItself() {
        row(list, 1);
        // Swiping away position 0 moves the PDF row, which was bound at position 1, up to position
        // 0.
        new SwipeHelper(favorite.adapter).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        row(list, 0).performLongClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Both counts reach zero only if the long press on the moved row removed that row itself.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(savedRows().isEmpty());
    }

    @Test
    public void linkIconThenYesOpensTheLink() {
        row(list, 0).findViewById(R.id.favor_Image).performClick();
        // In this dialog the negative button is the one that goes ahead: here it opens the link,
        // and in the PDF tests it starts the download.
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LINK, intent.getDataString());
    }

    @Test
    public void pdfIconThenYesDownloadsIntoDownloads() {
        // Permission is granted before the click, so the download starts at once without a
        // permission prompt.
        grantStorage();
        DownloadManager.Request request = downloadPdfRow();
        assertEquals(PDF, shadowOf(request).getUri().toString());
        // The destination is a Uri, so the expected file Downloads/LM317.pdf is compared in
        // URI-path form.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LM317.pdf").toURI().getPath(),
                shadowOf(request).getDestination().getPath());
        // octo_progressBar is a static field on MainActivity, so this screen's download shows the
        // same dialog that the main screen uses.
        assertTrue(MainActivity.octo_progressBar.isShowing());
    }

    @Test
    public void pdfIconWithoutPermissionReportsDenied() {
        row(list, 1).findViewById(R.id.favor_Image).performClick();
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        // With no grant, no request is enqueued, the progress dialog is not left showing, and a
        // denial toast appears.
        assertEquals(0, downloads().getRequestCount());
        assertFalse(MainActivity.octo_progressBar.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
    }

    @Test
    public void pdfIconThenPermissionGrantedWhenAskedDownloads() {
        pressYesThenGrantStorage(row(list, 1).findViewById(R.id.favor_Image));
        assertEquals(1, downloads().getRequestCount());
        assertTrue(MainActivity.octo_progressBar.isShowing());
    }

    @Test
    public void finishedDownloadOpensThePdfThroughTheFileProvider() {
        grantStorage();
        DownloadManager.Request request = downloadPdfRow();
        // Only a request marked successful and broadcast with its own id leads on to opening the
        // file; idle() then delivers the broadcast to the receiver.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        idle();

        assertFalse(MainActivity.octo_progressBar.isShowing());
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // The downloaded file is reached through the file provider's downloads path, not through a
        // file URI, and the VIEW intent is wrapped in a chooser.
        assertEquals("content://com.soltalor.datasheetsmaster.fileprovider/downloads/LM317.pdf", view.getDataString());
    }

    @Test
    public void helpItemExplainsDeletingAndUpEndsTheScreen() {
        // The help item only shows a toast, while the Up item finishes the activity.
        favorite.onOptionsItemSelected(new RoboMenuItem(R.id.favor_alert));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("DELETE Guide"));
        favorite.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(favorite.isFinishing());
    }

    /**
     * This helper clicks the PDF icon and confirms, then expects exactly one request. It reads
     * that request's id through a DownloadManager query cursor, because the shadow returns a
     * request only by its id.
     */
    private DownloadManager.Request downloadPdfRow() {
        row(list, 1).findViewById(R.id.favor_Image).performClick();
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, downloads().getRequestCount());
        Cursor cursor = MainActivity.downloadManager.query(new DownloadManager.Query());
        cursor.moveToFirst();
        return downloads().getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
    }

    /**
     * Downloads started from this screen are counted on the static manager held by MainActivity.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf(MainActivity.downloadManager);
    }

    /**
     * The result is the drawable resource the icon was created from, as recorded by Robolectric,
     * so it can be compared with R.drawable ids.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.favor_Image)).getDrawable()).getCreatedFromResId();
    }
}
