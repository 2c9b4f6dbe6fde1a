/*
 * Robolectric tests drive the datasheet search the way a user does. AppCase starts MainActivity
 * against the stubs/ server. Each test then types a part number, presses the datasheet button,
 * starts the AllSearchActivity that was asked for, and waits with Host.idleUntil for its lists to
 * fill. The tests check both tabs' rows, the PDF dialog that opens the download page and saves a
 * link row, an answer that is not an array, and the Up button.
 */
package com.soltalor.datasheetsmaster.AllSeachTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.soltalor.datasheetsmaster.AppCase;
import com.soltalor.datasheetsmaster.DatabaseTool.FavoriteActivity;
import com.soltalor.datasheetsmaster.R;
import com.soltalor.datasheetsmaster.stubs.Host;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

public class AllSearchActivityTest extends AppCase {
    private AllSearchActivity allSearch;

    /** Opens the datasheet search for the part and returns the list with the given id once shown. */
    private ListView open(String part, int list) throws InterruptedException {
        // The press only asks for the activity; follow then starts it with the same intent so that
        // its onCreate runs.
        press(part, R.id.main_datasheet);
        allSearch = follow(AllSearchActivity.class);
        ListView rows = allSearch.findViewById(list);
        // This waits until the list has rows and every row has a laid-out child, so getChildAt
        // works for each position.
        Host.idleUntil(() -> rows.getCount() > 0 && rows.getChildCount() == rows.getCount());
        return rows;
    }

    @Test
    public void datasheetTabListsTheRowsForThePart() throws Exception {
        ListView rows = open("LM317", R.id.ads_ListView);
        assertEquals(2, rows.getCount());
        View row = rows.getChildAt(1);
        assertEquals("STMicroelectronics", text(row, R.id.ads_Title));
        assertEquals("LM317T", text(row, R.id.ads_Brand));
        assertEquals(":: 1.2 V to 37 V adjustable voltage regulator", text(row, R.id.ads_desc));
    }

    @Test
    public void pdfIconThenYesOpensTheDownloadPageAndSavesALinkRow() throws Exception {
        open("LM317T", R.id.ads_ListView).getChildAt(0).findViewById(R.id.ads_pdfimg).performClick();
        assertEquals("Will you download 'LM317T'(PDF) now?", dialogMessage());
        // The dialog's YES answer sits on its negative button.
        pressDialog(DialogInterface.BUTTON_NEGATIVE);

        String link = "https://mpdf1.alldatasheet.com/mobile.jsp?sId=1&pName=LM317T";
        assertEquals(link, nextStarted().getDataString());
        assertEquals(Arrays.asList("STMicroelectronics | Datasheet (Link) | LM317T | " + link), savedRows());
        press("", R.id.main_favorite);
        // A saved link row is shown in the favorites list with the R.drawable.link icon.
        View saved = row((RecyclerView) follow(FavoriteActivity.class).findViewById(R.id.favorite_cardView), 0);
        assertEquals(R.drawable.link, shadowOf(((ImageView) saved.findViewById(R.id.favor_Image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void answerThatIsNotAnArrayLeavesTheListEmpty() throws Exception {
        // host is static, so the changed address is the one read by the tab requests that follow.
        AllSearchActivity.host = AllSearchActivity.host + "/nowhere";
        press("LM317", R.id.main_datasheet);
        ListView rows = follow(AllSearchActivity.class).findViewById(R.id.ads_ListView);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // An empty list offers nothing to wait on, so the test waits instead for AsyncTask's pool
        // to drain and the shared dialog to close.
        Host.idleUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && !AllSearchActivity.mfg_ProgressBar.isShowing());
        assertEquals(0, rows.getCount());
        assertFalse(AllSearchActivity.mfg_ProgressBar.isShowing());
    }

    @Test
    public void manufacturerTabListsTheRowsAndOpensTheirLinks() throws Exception {
        // The manufacturer list already exists before its tab is selected, because ViewPager by
        // default also creates the page next to the current one.
        ListView rows = open("ATmega", R.id.mfg_ListView);
        TabLayout tabs = allSearch.findViewById(R.id.allsearch_tabs);
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) allSearch.findViewById(R.id.allsearch_pager)).getCurrentItem());
        assertEquals(1, rows.getCount());
        View row = rows.getChildAt(0);
        assertEquals("Microchip", text(row, R.id.mfg_title));
        assertEquals("ATmega328P", text(row, R.id.mfg_part));
        assertEquals("RoHS : Compliant  /  Pb-free : Lead Free  /  Lifecycle : Production", text(row, R.id.mfg_status));

        // This runs the list's item listener, which opens the row's offer link; the icon click
        // opens the datasheet link.
        rows.performItemClick(row, 0, 0);
        assertTrue(nextStarted().getDataString().endsWith("/part/microchip/ATmega328P"));
        row.findViewById(R.id.mfg_dsimg).performClick();
        assertTrue(nextStarted().getDataString().endsWith("/files/ATmega328P.pdf"));
    }

    @Test
    public void upEndsTheScreen() throws Exception {
        open("LM317", R.id.ads_ListView);
        allSearch.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(allSearch.isFinishing());
    }
}
