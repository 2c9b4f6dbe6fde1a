/*
 * These tests drive the main screen's search against the in-process parts server. search() presses
 * the search button and waits until the result list has an adapter. item() goes one level deeper,
 * into one of the nested lists of the first card: offers, datasheets, images or compliance
 * documents. The tests check card texts, the counts of those nested lists, the intents started by
 * icons, the price dialog, PDF downloads and the rows they save, permission handling, the image
 * fallback and the download-complete broadcast.
 */
package com.soltalor.datasheetsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.soltalor.datasheetsmaster.DatabaseTool.FavoriteActivity;
import com.soltalor.datasheetsmaster.stubs.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainActivityTest extends AppCase {

    /** Searches the part and returns the result list once the answer has arrived. */
    private RecyclerView search(String part) throws InterruptedException {
        press(part, R.id.main_search);
        RecyclerView cards = main.findViewById(R.id.main_result);
        // The answer arrives on another thread, and the adapter stays null until it is set.
        // Host.idleUntil runs the looper until then, giving up after about ten seconds.
        Host.idleUntil(() -> cards.getAdapter() != null);
        return cards;
    }

    /** The view at position of the child list with the given id in the first card. */
    private View item(String part, int list, int position) throws InterruptedException {
        // The first card of the search result is used, and the nested RecyclerView is found by id
        // inside it.
        return row((RecyclerView) row(search(part), 0).findViewById(list), position);
    }

    @Test
    public void searchShowsOneCardPerMatchingPart() throws Exception {
        // The lowercase query still gives two cards, so matching ignores case.
        RecyclerView cards = search("lm317");
        assertEquals(2, cards.getAdapter().getItemCount());
        View card = row(cards, 0);
        assertEquals("LM317", text(card, R.id.itemTitle));
        assertEquals("Texas Instruments", text(card, R.id.itemBrand));
        assertEquals("* Desc :: Adjustable positive voltage regulator, 1.5 A", text(card, R.id.itemSnippet));
        // The server listens on a free loopback port, so the port is matched with \d+ rather than
        // a fixed number.
        assertTrue(text(card, R.id.itemOctourl).matches("\\* Link :: http://127\\.0\\.0\\.1:\\d+/part/texas-instruments/LM317"));
        assertEquals("* Parts Offer - LM317", text(card, R.id.offer_title));
        int[] lists = {R.id.offer_list, R.id.datasheetView_list, R.id.imageView_list, R.id.compdoc_list};
        int[] counts = new int[4];
        for (int i = 0; i < 4; i++) {
            counts[i] = ((RecyclerView) card.findViewById(lists[i])).getAdapter().getItemCount();
        }
        // The first card's four nested lists hold, in order, 2 offers, 2 datasheets, 1 image and 1
        // compliance document; comparing them as one string reports all four at once.
        assertEquals("[2, 2, 1, 1]", Arrays.toString(counts));
        assertEquals("STMicroelectronics", text(row(cards, 1), R.id.itemBrand));
    }

    @Test
    public void aRecycledCardShowsTheDescriptionThatAnEarlierPartLacked() throws Exception {
        // The server's substring match treats an empty part number as contained in every part, so
        // all parts come back and positions 2 and 3 exist.
        RecyclerView cards = search("");
        RecyclerView.ViewHolder holder = cards.getAdapter().createViewHolder(cards, 0);
        // One holder is bound twice. Position 2 has no description, so the snippet is hidden;
        // binding position 3 must then make it visible again, or the state from the earlier part
        // would carry over.
        cards.getAdapter().bindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.itemSnippet).getVisibility());
        cards.getAdapter().bindViewHolder(holder, 3);
        assertEquals("* Desc :: 8-bit AVR microcontroller, 32 KB flash", text(holder.itemView, R.id.itemSnippet));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.itemSnippet).getVisibility());
    }

    @Test
    public void searchForAnUnknownPartShowsTheNotFoundToast() throws Exception {
        assertEquals(0, search("XYZ999").getAdapter().getItemCount());
        // The not-found toast quotes the part number that was searched and leaves an empty list.
        assertEquals("'XYZ999' not found\nPlease search for another Part number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerIconsOpenTheSellerAndProductPages() throws Exception {
        View offer = item("LM317", R.id.offer_list, 0);
        assertEquals("Digi-Key", text(offer, R.id.offer_name));
        assertEquals("* SKU : 296-LM317-ND", text(offer, R.id.offer_sku));
        offer.findViewById(R.id.offer_sellerurl).performClick();
        // Each icon starts its own intent, and nextStarted() takes them in order: the seller page
        // first, then the product page.
        assertTrue(nextStarted().getDataString().endsWith("/seller/digikey"));
        offer.findViewById(R.id.offer_producturl).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("/offer/digikey/LM317"));
    }

    @Test
    public void priceIconShowsOneBreakALineOrNoPriceInformation() throws Exception {
        RecyclerView offers = row(search("LM317"), 0).findViewById(R.id.offer_list);
        row(offers, 0).findViewById(R.id.offer_price).performClick();
        // Each price break is shown as "quantity pcs : price currency", one per line; the second
        // offer has no breaks, so the fallback text is shown.
        assertEquals("1 pcs : 0.59 USD\n10 pcs : 0.52 USD\n100 pcs : 0.41 USD", dialogMessage());
        // The first dialog is dismissed before the second icon is clicked.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        row(offers, 1).findViewById(R.id.offer_price).performClick();
        assertEquals("No price information.", dialogMessage());
    }

    @Test
    public void pdfDatasheetDownloadsAndIsListedInRecentDownloads() throws Exception {
        grantStorage();
        View datasheet = item("LM317", R.id.datasheetView_list, 0);
        assertEquals("LM317.pdf", text(datasheet, R.id.ds_name));
        datasheet.findViewById(R.id.ds_Image).performClick();
        assertEquals("Will you download DATASHEET(PDF) now?", dialogMessage());
        pressDialog(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(1, shadowOf(MainActivity.downloadManager).getRequestCount());
        // A saved row reads "part | kind | brand | url", with the file URL built from the server
        // base. For example, a base ending in /api/v3/ becomes one ending in /files/LM317.pdf.
        assertEquals(Arrays.asList("LM317 | Datasheet (PDF) | Texas Instruments | " + MainActivity.octoBase.replace("/api/v3/", "/files/LM317.pdf")), savedRows());
        press("", R.id.main_favorite);
        // The same row then appears in the saved list, with its display name taken from the file
        // name.
        RecyclerView recent = follow(FavoriteActivity.class).findViewById(R.id.favorite_cardView);
        assertEquals("* Display name : LM317.pdf", text(row(recent, 0), R.id.favor_pdfcorp));
    }

    @Test
    public void withoutStoragePermissionTheDenialEndsTheProgressDialog() throws Exception {
        // No permission is granted here, so the denial must close the progress dialog, enqueue
        // nothing and save no row.
        item("LM317", R.id.datasheetView_list, 0).findViewById(R.id.ds_Image).performClick();
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(MainActivity.octo_progressBar.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        assertEquals(0, shadowOf(MainActivity.downloadManager).getRequestCount());
        assertTrue(savedRows().isEmpty());
    }

    @Test
    public void storagePermissionGrantedWhenAskedStartsTheDatasheetAndDocumentDownloads() throws Exception {
        View card = row(search("LM317"), 0);
        // A permission granted when the app asks must still start each download. The two rows are
        // saved in click order, with different kinds: the datasheet first, then the compliance
        // document.
        pressYesThenGrantStorage(row((RecyclerView) card.findViewById(R.id.datasheetView_list), 0).findViewById(R.id.ds_Image));
        pressYesThenGrantStorage(row((RecyclerView) card.findViewById(R.id.compdoc_list), 0).findViewById(R.id.ds_Image));
        assertTrue(MainActivity.octo_progressBar.isShowing());
        assertEquals(2, shadowOf(MainActivity.downloadManager).getRequestCount());
        assertTrue(savedRows().get(0).startsWith("LM317 | Datasheet (PDF) | "));
        assertTrue(savedRows().get(1).startsWith("LM317 | Compliance Documents (PDF) | "));
    }

    @Test
    public void nonPdfDatasheetOpensInTheBrowser() throws Exception {
        View datasheet = item("LM317", R.id.datasheetView_list, 1);
        // The second datasheet is not a PDF, so it shows the link icon, opens in the browser and
        // saves nothing.
        assertEquals(R.drawable.link, shadowOf(((ImageView) datasheet.findViewById(R.id.ds_Image)).getDrawable()).getCreatedFromResId());
        datasheet.findViewById(R.id.ds_Image).performClick();
        assertTrue(nextStarted().getDataString().endsWith("/files/LM317.html"));
        assertTrue(savedRows().isEmpty());
    }

    @Test
    public void complianceDocumentIsSavedAsComplianceDocuments() throws Exception {
        grantStorage();
        View doc = item("LM317", R.id.compdoc_list, 0);
        // Compliance document rows hide the file name view, and their dialog and saved kind name
        // compliance documents instead of a datasheet.
        assertEquals(View.GONE, doc.findViewById(R.id.ds_name).getVisibility());
        doc.findViewById(R.id.ds_Image).performClick();
        assertEquals("Will you download Compliance Document(PDF) now?", dialogMessage());
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, shadowOf(MainActivity.downloadManager).getRequestCount());
        assertTrue(savedRows().get(0).startsWith("LM317 | Compliance Documents (PDF) | Texas Instruments | "));
    }

    @Test
    public void imagesShowTheirNamesAndNoImgWhenAnImageFails() throws Exception {
        // The second image of the LM317T card fails to load, so after the asynchronous load the
        // no_img drawable is shown; the wait is on the drawable becoming non-null.
        RecyclerView images = row(search("LM317T"), 0).findViewById(R.id.imageView_list);
        ImageView missing = row(images, 1).findViewById(R.id.img_View);
        assertEquals("STMicroelectronics", text(row(images, 0), R.id.img_name));
        assertEquals("Farnell", text(row(images, 1), R.id.img_name));
        Host.idleUntil(() -> missing.getDrawable() != null);
        assertEquals(R.drawable.no_img, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadCompletionEndsTheProgressDialog() {
        // A fresh dialog is shown directly, and the broadcast carries no download id; the receiver
        // still dismisses the dialog and shows the completion toast.
        MainActivity.octo_progressBar = new ProgressDialog(main);
        MainActivity.octo_progressBar.show();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertFalse(MainActivity.octo_progressBar.isShowing());
        assertEquals("PDF Download Completed", ShadowToast.getTextOfLatestToast());
    }
}
